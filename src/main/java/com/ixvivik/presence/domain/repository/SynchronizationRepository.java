/*
 * Declares a single full-synchronization operation that can fail with BaseCheckedException.
 */
package com.ixvivik.presence.domain.repository;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;

public interface SynchronizationRepository {

    void fullSynchronization() throws BaseCheckedException;
}
