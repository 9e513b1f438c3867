/*
 * Realm record keyed by id whose nullable Date column is exposed through synchronizationDate as an
 * Instant. It converts in both directions.
 */
package com.ixvivik.presence.data.sync.disk

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant

open class EntrySyncDate(
        @PrimaryKey
        override val id :String = "",

        private var lastSyncedAt :Date? = null

) : RealmObject(), SyncDateEntity {

    override var synchronizationDate: Instant?
        get() {
            return lastSyncedAt?.let { DateTimeUtils.toInstant(lastSyncedAt) }
        }
        set(syncDate) {
            // Assigning null clears the stored Date instead of writing a placeholder time.
            lastSyncedAt = syncDate?.let { DateTimeUtils.toDate(syncDate) }
        }
}
