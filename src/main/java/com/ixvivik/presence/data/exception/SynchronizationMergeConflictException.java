/*
 * Checked exception for a synchronisation merge conflict; its only constructor always reports
 * base+500 within the synchronisation range that SynchronizationException also uses.
 */
package com.ixvivik.presence.data.exception;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.ErrorBaseCodes;

public class SynchronizationMergeConflictException extends BaseCheckedException {
    private static final int ERROR_BASE = ErrorBaseCodes.SYNCHRONIZATION.getErrorBaseCode();

    public static final int ERROR_MERGE_CONFLICT = ERROR_BASE + 500;

    public SynchronizationMergeConflictException(final String message) {
        super(ERROR_MERGE_CONFLICT, message);
    }
}
