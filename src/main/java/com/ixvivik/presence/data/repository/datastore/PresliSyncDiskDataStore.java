/*
 * Writes records received during synchronization into the local Realm database, using helpers
 * inherited from PresliDiskDataStore: insertOrUpdate, addAppointment, addPerson, addEntry, the
 * get…Internal lookups and entryConverter. The group and appointment inserts empty the child
 * collections before storing, so children reach the database through their own calls with the
 * parent id. insertEntriesDuringSynchronization only attaches entries to an appointment that is
 * already stored, so that appointment has to be inserted first. The update methods copy fields
 * onto an existing Realm object and only log a warning when it is missing, and every caught
 * exception is reported, logged and rethrown.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.model.disk.AppointmentRealmEntity;
import com.ixvivik.presence.data.model.disk.EntryRealmEntity;
import com.ixvivik.presence.data.model.disk.GroupRealmEntity;
import com.ixvivik.presence.data.model.disk.PersonRealmEntity;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.PresenceCrashreport;
import com.ixvivik.presence.time.NetworkTime;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

import timber.log.Timber;

public class PresliSyncDiskDataStore extends PresliDiskDataStore {

    /**
     * Passes every dependency unchanged to the parent store; the credentials preferences are the
     * ones bound under the named qualifier.
     */
    public PresliSyncDiskDataStore(Context context,
                                   NetworkTime networkTime,
                                   TokenManager tokenManager,
                                   Keystore keystore,
                                   SyncDateProvider syncDateProvider,
                                   @Named("com.ixvivik.presence.CREDENTIALS") SharedPreferences credentials) {
        super(context, networkTime, tokenManager, keystore, syncDateProvider, credentials);
    }

    // ----------------------------------------
    // INSERT
    // ----------------------------------------

    public void insertGroupDuringSynchronization(final GroupDomainEntity group) {
        // The group is stored with empty appointment and person lists, so only its own fields are
        // written here; appointments and persons come through the insert methods below, which take
        // this group's id.
        insertOrUpdate(group.toBuilder()
                .appointments(new ArrayList<>())
                .persons(new ArrayList<>())
                .build());
    }

    public void insertAppointmentDuringSynchronization(final AppointmentDomainEntity appointment,
                                                       final String groupId) {
        // Entries are set to null rather than to an empty list before the appointment is added
        // under groupId; its entries are expected through the entry insert methods, keyed by this
        // appointment's id.
        addAppointment(appointment.toBuilder()
                .entries(null)
                .build(), groupId);
    }

    /**
     * The person and the entry inserts hand their objects to the inherited add methods as given,
     * with the parent id.
     */
    public void insertPersonDuringSynchronization(final PersonDomainEntity person,
                                                  final String groupId) {
        addPerson(person, groupId);
    }

    public void insertEntryDuringSynchronization(final EntryDomainEntity entry,
                                                 final String appointmentId) {
        addEntry(entry, appointmentId);
    }

    public void insertEntriesDuringSynchronization(final List<EntryDomainEntity> entries,
                                                   final String appointmentId) {
        // One Realm instance and one transaction cover the whole list, so all entries land in a
        // single commit; try-with-resources closes the instance even when the exception is
        // rethrown.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();

            // The parent is found by its "id" field, and findFirst yields null when no appointment
            // matches.
            final AppointmentRealmEntity appointment = realm.where(AppointmentRealmEntity.class)
                    .equalTo("id", appointmentId).findFirst();

            if (appointment != null) {
                for (final EntryDomainEntity entry : entries) {
                    // Each entry goes through the inherited converter, which also receives the
                    // network time source, and is linked by adding it to the appointment's entry
                    // list inside the open transaction.
                    final EntryRealmEntity realmEntry = entryConverter.toRealm(entry, mNetworkTime);
                    appointment.getEntries().add(realmEntry);
                    Timber.d("Added entry '%s' to appointment '%s'|'%s'", realmEntry.getId(), appointment.getId(), appointment.getName());
                }
            } else {
                // With no matching appointment the whole list is dropped with only a warning, and
                // the empty transaction is still committed below; an empty entries list likewise
                // commits nothing.
                Timber.w("Appointment that needs to be present (for insert) not found! ID %s", appointmentId);
            }

            realm.commitTransaction();
        } catch (final Exception ex) {
            // Each caught exception is sent to the crash reporter and logged, then rethrown
            // unchanged so the calling synchronization sees the failure.
            PresenceCrashreport.logException(ex);
            Timber.e(ex, "An error occurred: %s", ex.getMessage());
            throw ex;
        }
    }

    // ----------------------------------------
    // UPDATE
    // ----------------------------------------

    public void updateGroupDuringSynchronization(final GroupDomainEntity groupDomainEntity) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The lookup runs before beginTransaction, so a missing group opens no transaction at
            // all.
            final GroupRealmEntity groupRealmEntity = getGroupInternal(groupDomainEntity.getId(), realm);
            if (groupRealmEntity != null) {
                realm.beginTransaction();
                // Only title, note, both timestamps and the owner and shared flags are
                // overwritten; the id and the group's appointment and person lists keep their
                // local values.
                groupRealmEntity.setTitle(groupDomainEntity.getTitle());
                groupRealmEntity.setNote(groupDomainEntity.getNote());
                groupRealmEntity.setCreatedAt(groupDomainEntity.getCreatedAt());
                groupRealmEntity.setModifiedAt(groupDomainEntity.getModifiedAt());
                groupRealmEntity.setOwner(groupDomainEntity.isOwner());
                groupRealmEntity.setShared(groupDomainEntity.isShared());
                realm.insertOrUpdate(groupRealmEntity);
                realm.commitTransaction();

                Timber.d("updated group '%s'|'%s'", groupRealmEntity.getId(), groupRealmEntity.getTitle());
            } else {
                Timber.w("Group who needs to be present (update) not found! ID %s", groupDomainEntity.getId());
            }
        } catch (final Exception ex) {
            PresenceCrashreport.logException(ex);
            Timber.e(ex, "An error occurred: %s", ex.getMessage());
            throw ex;
        }
    }

    public void updateAppointmentDuringSynchronization(final AppointmentDomainEntity appointmentDomainEntity) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Same pattern as the group update: the lookup comes first, then name, date, note,
            // category and both timestamps are copied, while the id and the entry list are left as
            // they are.
            final AppointmentRealmEntity appointmentRealmEntity = getAppointmentInternal(appointmentDomainEntity.getId(), realm);
            if (appointmentRealmEntity != null) {
                realm.beginTransaction();
                appointmentRealmEntity.setName(appointmentDomainEntity.getName());
                appointmentRealmEntity.setDate(appointmentDomainEntity.getDate());
                appointmentRealmEntity.setNote(appointmentDomainEntity.getNote());
                appointmentRealmEntity.setCategory(appointmentDomainEntity.getCategory());
                appointmentRealmEntity.setCreatedAt(appointmentDomainEntity.getCreatedAt());
                appointmentRealmEntity.setModifiedAt(appointmentDomainEntity.getModifiedAt());
                realm.insertOrUpdate(appointmentRealmEntity);
                realm.commitTransaction();

                Timber.d("updated appointment '%s'|'%s'", appointmentRealmEntity.getId(), appointmentRealmEntity.getName());
            } else {
                Timber.w("Appointment who needs to be present (update) not found! ID %s", appointmentDomainEntity.getId());
            }
        } catch (final Exception ex) {
            PresenceCrashreport.logException(ex);
            Timber.e(ex, "An error occurred: %s", ex.getMessage());
            throw ex;
        }
    }

    public void updatePersonDuringSynchronization(final PersonDomainEntity personDomainEntity) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The person update copies name, note, tag, both timestamps and the joined and left
            // times; the id stays unchanged.
            final PersonRealmEntity personRealmEntity = getPersonInternal(personDomainEntity.getId(), realm);
            if (personRealmEntity != null) {
                realm.beginTransaction();
                personRealmEntity.setName(personDomainEntity.getName());
                personRealmEntity.setNote(personDomainEntity.getNote());
                personRealmEntity.setTag(personDomainEntity.getTag());
                personRealmEntity.setCreatedAt(personDomainEntity.getCreatedAt());
                personRealmEntity.setModifiedAt(personDomainEntity.getModifiedAt());
                personRealmEntity.setJoinedAt(personDomainEntity.getJoinedAt());
                personRealmEntity.setLeftAt(personDomainEntity.getLeftAt());
                realm.insertOrUpdate(personRealmEntity);
                realm.commitTransaction();

                Timber.d("updated person '%s'|'%s'", personRealmEntity.getId(), personRealmEntity.getName());
            } else {
                Timber.w("Person who needs to be present (update) not found! ID %s", personDomainEntity.getId());
            }
        } catch (final Exception ex) {
            PresenceCrashreport.logException(ex);
            Timber.e(ex, "An error occurred: %s", ex.getMessage());
            throw ex;
        }
    }

    public void updateEntryDuringSynchronization(final EntryDomainEntity entryDomainEntity) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // An entry is located by the pair of appointment id and person id, not by its own id,
            // so a local entry whose id differs from the incoming one is still found.
            final EntryRealmEntity entryRealmEntity = getEntryInternal(entryDomainEntity.getAppointmentId(), entryDomainEntity.getPersonId(), realm);
            if (entryRealmEntity != null) {
                realm.beginTransaction();
                entryRealmEntity.setAppointmentId(entryDomainEntity.getAppointmentId());
                entryRealmEntity.setPersonId(entryDomainEntity.getPersonId());
                // The state is stored as the enum constant's name; a null state throws a
                // NullPointerException here, which is reported and rethrown by the catch below.
                entryRealmEntity.setStateRaw(entryDomainEntity.getState().name());
                entryRealmEntity.setNote(entryDomainEntity.getNote());
                entryRealmEntity.setCreatedAt(entryDomainEntity.getCreatedAt());
                entryRealmEntity.setModifiedAt(entryDomainEntity.getModifiedAt());
                realm.insertOrUpdate(entryRealmEntity);
                realm.commitTransaction();

                Timber.d("updated entry '%s'", entryRealmEntity.getId());
            } else {
                // The warning shows the incoming entry id, although the lookup used the
                // appointment and person ids.
                Timber.w("Entry who needs to be present (update) not found! ID %s", entryDomainEntity.getId());
            }
        } catch (final Exception ex) {
            PresenceCrashreport.logException(ex);
            Timber.e(ex, "An error occurred: %s", ex.getMessage());
            throw ex;
        }
    }

    public void updateEntriesDuringSynchronization(final List<EntryDomainEntity> entryList) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The whole batch shares one transaction, so either every found entry is updated in
            // one commit or, on an exception, none is.
            realm.beginTransaction();
            try {
                for (final EntryDomainEntity entry : entryList) {
                    final EntryRealmEntity entryRealmEntity = getEntryInternal(entry.getAppointmentId(), entry.getPersonId(), realm);
                    if (entryRealmEntity != null) {
                        // Unlike the single-entry update, this one also copies the incoming id,
                        // because the local row was matched by appointment and person id and may
                        // carry a different id.
                        entryRealmEntity.setId(entry.getId());
                        entryRealmEntity.setAppointmentId(entry.getAppointmentId());
                        entryRealmEntity.setPersonId(entry.getPersonId());
                        entryRealmEntity.setStateRaw(entry.getState().name());
                        entryRealmEntity.setNote(entry.getNote());
                        entryRealmEntity.setCreatedAt(entry.getCreatedAt());
                        entryRealmEntity.setModifiedAt(entry.getModifiedAt());

                        realm.insertOrUpdate(entryRealmEntity);
                        Timber.d("updated entry '%s'", entryRealmEntity.getId());
                    } else {
                        // A missing entry is skipped with a warning and the loop goes on, so the
                        // rest of the batch is still committed.
                        Timber.w("Entry who needs to be present (update) not found! ID %s", entry.getId());
                    }
                }

                realm.commitTransaction();
            } finally {
                // This runs only when commitTransaction was not reached, for example after an
                // exception inside the loop, and cancels the transaction so no partial batch
                // remains; after a successful commit isInTransaction is false and nothing is
                // cancelled.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        } catch (final Exception ex) {
            PresenceCrashreport.logException(ex);
            Timber.e(ex, "An error occurred: %s", ex.getMessage());
            throw ex;
        }
    }

}
