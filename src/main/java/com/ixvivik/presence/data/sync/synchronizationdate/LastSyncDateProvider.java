/*
 * Declares how the last synchronization Instant recorded for a given Syncable is stored, read and
 * removed.
 */
package com.ixvivik.presence.data.sync.synchronizationdate;

import com.ixvivik.presence.domain.model.Syncable;

import org.threeten.bp.Instant;

public interface LastSyncDateProvider {

	void updateLastSyncDateOf(final Syncable syncable, final Instant lastSyncDate);

	Instant getLastSyncDateOf(final Syncable syncable);

	void removeLastSyncDateOf(final Syncable syncable);
}
