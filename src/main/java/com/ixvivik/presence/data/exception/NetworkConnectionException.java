/*
 * Checked exception for network failures, whose error codes are offsets from the network base
 * code. Constructors without an explicit code report the base itself, so the specific codes below
 * appear only when passed to an int constructor.
 */
package com.ixvivik.presence.data.exception;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.ErrorBaseCodes;

public class NetworkConnectionException extends BaseCheckedException {
    private static final int ERROR_BASE = ErrorBaseCodes.NETWORK.getErrorBaseCode();

    /**
     * Codes run from base+1 to base+5; a new code needs a fresh offset so it does not clash with
     * these.
     */
    public static final int ERROR_NO_INTERNET = ERROR_BASE + 1;
    public static final int ERROR_URL = ERROR_BASE + 2;
    public static final int ERROR_SERVER_FAIL = ERROR_BASE + 3;
    public static final int ERROR_CLIENT_FAIL = ERROR_BASE + 4;
    public static final int ERROR_EXPORT_SETTINGS_FAIL = ERROR_BASE + 5;

    public NetworkConnectionException(String message) {
        super(ERROR_BASE, message);
    }

    public NetworkConnectionException(int errorCode) {
        super(errorCode);
    }

    public NetworkConnectionException(String message, Throwable cause) {
        super(ERROR_BASE, message, cause);
    }

    public NetworkConnectionException(Throwable cause) {
        super(ERROR_BASE, cause);
    }

    public NetworkConnectionException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}
