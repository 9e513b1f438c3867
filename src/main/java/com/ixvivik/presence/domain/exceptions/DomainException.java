/*
 * Checked exception that always carries the DOMAIN base code, 200, as its error code.
 */
package com.ixvivik.presence.domain.exceptions;

public class DomainException extends BaseCheckedException {
    private static final int ERROR_BASE = ErrorBaseCodes.DOMAIN.getErrorBaseCode();

    public DomainException(String s) {
        super(ERROR_BASE, s);
    }
}
