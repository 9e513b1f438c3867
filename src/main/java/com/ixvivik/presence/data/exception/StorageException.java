/*
 * Checked exception for storage failures; every constructor reports the storage base code, except
 * the int constructor, which reports the code it is given.
 */
package com.ixvivik.presence.data.exception;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.ErrorBaseCodes;

public class StorageException extends BaseCheckedException {

    private static final int ERROR_BASE = ErrorBaseCodes.STORAGE.getErrorBaseCode();

    public StorageException() {
        super(ERROR_BASE);
    }

    public StorageException(int errorCode) {
        super(errorCode);
    }

    public StorageException(String message) {
        super(ERROR_BASE, message);
    }

    public StorageException(Throwable cause) {
        super(ERROR_BASE, cause);
    }
}
