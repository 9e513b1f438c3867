/*
 * Keeps one last-synchronization date per syncable object in Realm, with one table per kind
 * (group, appointment, person, entry), each looked up by an "id" field. Every public method opens
 * the default Realm, works inside `use` so the instance is closed afterwards, and wraps any writes
 * in a single transaction. The `when` dispatch in `getSyncDateEntity` picks the table and key for
 * reads and updates, and `createNewSyncEntity` builds missing rows. Any exception is reported to
 * the crash log and Timber, then rethrown to the caller.
 */
package com.ixvivik.presence.data.sync.synchronizationdate

import com.ixvivik.presence.data.sync.disk.AppointmentSyncDate
import com.ixvivik.presence.data.sync.disk.EntrySyncDate
import com.ixvivik.presence.data.sync.disk.GroupSyncDate
import com.ixvivik.presence.data.sync.disk.PersonSyncDate
import com.ixvivik.presence.data.sync.disk.SyncDateEntity
import com.ixvivik.presence.domain.model.AppointmentDomainEntity
import com.ixvivik.presence.domain.model.EntryDomainEntity
import com.ixvivik.presence.domain.model.GroupDomainEntity
import com.ixvivik.presence.domain.model.PersonDomainEntity
import com.ixvivik.presence.domain.model.Syncable
import com.ixvivik.presence.presentation.PresenceCrashreport
import io.realm.Realm
import io.realm.RealmModel
import io.realm.kotlin.deleteFromRealm
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import timber.log.Timber

class SyncDateProviderImpl : SyncDateProvider {
    /**
     * Returns Instant.MIN when no row exists, the syncable is of an unhandled type, or the stored
     * date is null, so callers treat it as never synced.
     */
    override fun getLastSyncDate(syncable: Syncable): Instant {
        try {
            return Realm.getDefaultInstance().use { realm ->
                getSyncDateEntity(syncable, realm)?.synchronizationDate ?: Instant.MIN
            }
        } catch (exception: Exception) {
            PresenceCrashreport.logException(exception)
            Timber.e(exception, "An error occurred: %s", exception.message)
            throw exception
        }
    }

    /**
     * Entries are keyed by their appointmentId rather than their own id, so all entries of one
     * appointment share a single sync date.
     */
    private fun getSyncDateEntity(syncable: Syncable, realm: Realm): SyncDateEntity? = when (syncable) {
        is GroupDomainEntity -> getSyncDateInternal(syncable.synchronizationId, GroupSyncDate::class.java, realm)
        is AppointmentDomainEntity -> getSyncDateInternal(syncable.synchronizationId, AppointmentSyncDate::class.java, realm)
        is PersonDomainEntity -> getSyncDateInternal(syncable.synchronizationId, PersonSyncDate::class.java, realm)
        is EntryDomainEntity -> getSyncDateInternal(syncable.appointmentId, EntrySyncDate::class.java, realm)
        else -> null
    }

    /**
     * findFirst returns null when no row has this id.
     */
    private fun <E : RealmModel> getSyncDateInternal(id: String?, clazz: Class<E>, realm: Realm): E? {
        return realm.where(clazz)
            .equalTo("id", id)
            .findFirst()
    }

    /**
     * Each item opens its own Realm and transaction, so an exception partway through leaves the
     * earlier dates already committed.
     */
    override fun setLastSyncDates(lastSyncDate: Instant?, syncables: Collection<Syncable>) {
        syncables.forEach { setLastSyncDate(it, lastSyncDate) }
    }

    /**
     * Writes null as well as a real date; for an unhandled syncable type the transaction commits
     * with no change.
     */
    override fun setLastSyncDate(syncable: Syncable, lastSyncDate: Instant?) {
        try {
            Realm.getDefaultInstance().use { realm ->
                val syncEntity = getSyncDateEntity(syncable, realm)
                realm.beginTransaction()
                if (syncEntity != null) {
                    // The entity was fetched through this Realm, so it is a managed object and
                    // this assignment is persisted when the transaction commits.
                    syncEntity.synchronizationDate = lastSyncDate
                } else {
                    val model = createNewSyncEntity(syncable, lastSyncDate)
                    if (model != null)
                        // copyToRealmOrUpdate overwrites any row with the same primary key instead
                        // of failing on a duplicate.
                        realm.copyToRealmOrUpdate(model)
                }
                realm.commitTransaction()
            }
        } catch (exception: Exception) {
            PresenceCrashreport.logException(exception)
            Timber.e(exception, "An error occurred: %s", exception.message)
            throw exception
        }
    }

    /**
     * The stored model takes a java.util.Date, so the Instant is converted here; null stays null.
     */
    private fun createNewSyncEntity(syncable: Syncable, lastSyncDate: Instant?): RealmModel? {
        val date = if (lastSyncDate != null) DateTimeUtils.toDate(lastSyncDate) else null
        return when (syncable) {
            is GroupDomainEntity -> GroupSyncDate(syncable.synchronizationId, date)
            is AppointmentDomainEntity -> AppointmentSyncDate(syncable.synchronizationId, date)
            is PersonDomainEntity -> PersonSyncDate(syncable.synchronizationId, date)
            is EntryDomainEntity -> EntrySyncDate(syncable.appointmentId, date)
            else -> null
        }
    }

    override fun deleteSyncDate(syncable: Syncable) {
        try {
            Realm.getDefaultInstance().use { realm ->
                realm.beginTransaction()
                deleteSyncDateInternal(syncable, realm)
                realm.commitTransaction()
            }
        } catch (exception: Exception) {
            PresenceCrashreport.logException(exception)
            Timber.e(exception, "An error occurred: %s", exception.message)
            throw exception
        }
    }

    /**
     * Recurses over a group's appointments and persons, so a group deletes its own date together
     * with those of all its children.
     */
    private fun deleteSyncDateInternal(syncable: Syncable, realm: Realm) {
        val syncEntity = when (syncable) {
            // delete the group and all children sync entities
            is GroupDomainEntity -> {
                syncable.appointments.map { deleteSyncDateInternal(it, realm) }
                syncable.persons.map { deleteSyncDateInternal(it, realm) }
                getSyncDateInternal(syncable.synchronizationId, GroupSyncDate::class.java, realm)
            }
            // an appointment also drops the entry sync date stored under its id
            is AppointmentDomainEntity -> {
                // This uses the appointment's synchronizationId because entry dates are stored
                // under their appointmentId.
                getSyncDateInternal(syncable.synchronizationId, EntrySyncDate::class.java, realm)?.deleteFromRealm()
                getSyncDateInternal(syncable.synchronizationId, AppointmentSyncDate::class.java, realm)
            }
            is PersonDomainEntity -> getSyncDateInternal(syncable.synchronizationId, PersonSyncDate::class.java, realm)
            else -> null
        }
        // Entries passed in directly, or unknown types, end with a null entity here, and nothing
        // is deleted.
        syncEntity?.deleteFromRealm()
    }

    /**
     * Clears all four tables in one transaction, so either every sync date is removed or none are.
     */
    override fun deleteAllSyncDates() {
        try {
            Realm.getDefaultInstance().use { realm ->
                realm.beginTransaction()
                realm.delete(GroupSyncDate::class.java)
                realm.delete(AppointmentSyncDate::class.java)
                realm.delete(PersonSyncDate::class.java)
                realm.delete(EntrySyncDate::class.java)
                realm.commitTransaction()
            }
        } catch (exception: Exception) {
            PresenceCrashreport.logException(exception)
            Timber.e(exception, "An error occurred: %s", exception.message)
            throw exception
        }
    }
}
