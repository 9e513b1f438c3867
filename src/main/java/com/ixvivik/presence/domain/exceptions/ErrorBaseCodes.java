package com.ixvivik.presence.domain.exceptions;

/**
 * This contains the main error codes, which mark the base for the actual
 * error codes derived from them.
 *
 */
public enum ErrorBaseCodes {
    /**
     * Bases step by 100 up to DOMAIN, then by 1,000 from NETWORK on.
     */
    DATA(100),
    DOMAIN(200),
    NETWORK(1_000),
    SYNCHRONIZATION(2_000),
    STORAGE(3_000),
    CLIENT(4_000);

    private int errorBaseCode;

    ErrorBaseCodes(int errorBaseCode) {
        this.errorBaseCode = errorBaseCode;
    }

    public int getErrorBaseCode() {
        return errorBaseCode;
    }
}
