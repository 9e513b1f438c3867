/*
 * Contract for reporting a failure as an exception, a numeric error code and a correlation id.
 */
package com.ixvivik.presence.domain.exceptions;

public interface ErrorBundle {
    Exception getException();

    int getErrorMessage();

    String getCorrelationId();
}
