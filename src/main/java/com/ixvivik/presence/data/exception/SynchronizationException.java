/*
 * Checked exception for synchronisation failures; constructors without a code report the
 * synchronisation base, and only the (int, String) constructor carries a specific code.
 */
package com.ixvivik.presence.data.exception;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.ErrorBaseCodes;

public class SynchronizationException extends BaseCheckedException {
    private static final int ERROR_BASE = ErrorBaseCodes.SYNCHRONIZATION.getErrorBaseCode();

    /**
     * Specific codes use base+10 to base+12, clear of base+500, which
     * SynchronizationMergeConflictException uses.
     */
    public static final int ERROR_SYNC_NOT_LOGGED_IN = ERROR_BASE + 10;
    public static final int ERROR_SYNC_NTP_TIME = ERROR_BASE + 11;
    public static final int ERROR_SYNC_IN_PROGRESS = ERROR_BASE + 12;
    /**
     * Reuses the network no-internet code, so this value lies in the network range rather than the
     * synchronisation one.
     */
    public static final int ERROR_NO_CONNECTION = NetworkConnectionException.ERROR_NO_INTERNET;


    public SynchronizationException(String message) {
        super(ERROR_BASE, message);
    }

    public SynchronizationException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SynchronizationException(String message, Throwable cause) {
        super(ERROR_BASE, message, cause);
    }

    public SynchronizationException(Throwable cause) {
        super(ERROR_BASE, cause);
    }
}
