/*
 * Abstract checked exception that keeps a numeric error code and a correlation id and puts both in
 * front of its message.
 */
package com.ixvivik.presence.domain.exceptions;

import org.slf4j.MDC;

public abstract class BaseCheckedException extends Exception {

    private final String correlationId;

    private final int errorCode;

    public BaseCheckedException(int errorCode) {
        // Read from the logging MDC of the constructing thread under "log-id", so it is fixed when
        // the exception is built; MDC.get gives null if that key is unset.
        correlationId=MDC.get("log-id");
        this.errorCode = errorCode;
    }

    public BaseCheckedException(int errorCode, String message) {
        super(message);
        correlationId=MDC.get("log-id");
        this.errorCode = errorCode;
    }

    public BaseCheckedException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        correlationId=MDC.get("log-id");
        this.errorCode = errorCode;
    }

    public BaseCheckedException(int errorCode, Throwable cause) {
        super(cause);
        correlationId=MDC.get("log-id");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    @Override
    public String getMessage() {
        // Example: id abc, code 200, message x gives "[abc] Error-Code: 200: x".
        return "[" + correlationId + "] " + "Error-Code: " + getErrorCode() + ": " + super.getMessage();
    }
}
