/*
 * Checked exception with no message, unlike BaseCheckedException, and with no error code or
 * correlation id.
 */
package com.ixvivik.presence.domain.exceptions;

public class LastUserConflictException extends Exception {

    public LastUserConflictException() {
        super();
    }
}
