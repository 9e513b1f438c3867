/*
 * Wraps an optional BaseCheckedException as an ErrorBundle, passing on its error code and
 * correlation id.
 */
package com.ixvivik.presence.domain.exceptions;

public class DefaultErrorBundle implements ErrorBundle {

    /**
     * Returned by getErrorMessage when the no-argument constructor left no exception.
     */
    private static final int DEFAULT_ERROR_MSG = -1;

    private final BaseCheckedException exception;

    public DefaultErrorBundle(BaseCheckedException exception) {
        this.exception = exception;
    }

    public DefaultErrorBundle() {
        exception = null;
    }

    @Override
    public BaseCheckedException getException() {
        return exception;
    }

    @Override
    public int getErrorMessage() {
        return exception != null ? exception.getErrorCode() : DEFAULT_ERROR_MSG;
    }

    @Override
    public String getCorrelationId() {
        // Null when there is no wrapped exception.
        return exception != null ? exception.getCorrelationId() : null;
    }
}
