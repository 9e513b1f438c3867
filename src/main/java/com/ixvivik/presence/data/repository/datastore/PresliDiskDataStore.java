/*
 * Stores groups, persons, appointments and presence entries locally in the default Realm, and
 * keeps the logged-in flag in a credentials SharedPreferences file. Each Realm-backed method opens
 * the default Realm in try-with-resources and uses the converters to turn domain objects into
 * Realm entities, stamping times from NetworkTime. It converts results back to domain objects
 * before the Realm closes. Failures are sent to the crash report, logged and rethrown, and some
 * are wrapped in StorageException. Realm does not delete linked objects by itself, so deletions
 * remove entries, appointments and persons before their owner. Operations with no local meaning
 * either throw IllegalStateException or return a fixed value.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.mapper.AppointmentConverter;
import com.ixvivik.presence.data.mapper.EntryConverter;
import com.ixvivik.presence.data.mapper.GroupConverter;
import com.ixvivik.presence.data.mapper.PersonConverter;
import com.ixvivik.presence.data.model.disk.AppointmentRealmEntity;
import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.data.model.disk.EntryRealmEntity;
import com.ixvivik.presence.data.model.disk.GroupRealmEntity;
import com.ixvivik.presence.data.model.disk.PersonRealmEntity;
import com.ixvivik.presence.data.model.disk.SignUpCredentials;
import com.ixvivik.presence.data.model.net.InvitationRestEntity;
import com.ixvivik.presence.data.model.net.SignUpResponseEntity;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.ExportFormatType;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupExportSettings;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.PresenceCrashreport;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.Maps;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;

import timber.log.Timber;

public class PresliDiskDataStore implements PresliDataStore {

    /**
     * Used to resolve the string resources that name the preference keys and keystore files, and
     * to reach the default shared preferences.
     */
    private final Context mContext;
    /**
     * Source of modification timestamps through nowFailSafe(); it is also handed to every
     * converter call that builds a Realm entity.
     */
    protected final NetworkTime mNetworkTime;
    private final TokenManager mTokenManager;
    /**
     * Holds the cached logged-in flag; logout() clears this whole file, not just that key.
     */
    private final SharedPreferences mCredentialsSharedPreferences;
    /**
     * Sync dates kept here are wiped on logout through resetSynchronizationState().
     */
    private final SyncDateProvider mSyncDateProvider;

    /**
     * Converters are created once per data store; the entry converter is protected so subclasses
     * can reuse it.
     */
    protected final EntryConverter entryConverter = new EntryConverter();
    private final GroupConverter groupConverter = new GroupConverter();
    private final AppointmentConverter appointmentConverter = new AppointmentConverter();
    private final PersonConverter personConverter = new PersonConverter();
    /**
     * Holds the credential files that logout() deletes by their resource-defined names.
     */
    private final Keystore mKeystore;

    /**
     * Only stores collaborators; no Realm is opened here, because each operation opens and closes
     * its own instance.
     */
    public PresliDiskDataStore(final Context context,
                               final NetworkTime networkTime,
                               final TokenManager tokenManager,
                               final Keystore keystore,
                               final SyncDateProvider syncDateProvider,
                               @Named("com.ixvivik.presence.CREDENTIALS")
                               final SharedPreferences credentialsSharedPreferences) {
        this.mContext = context;

        this.mNetworkTime = networkTime;
        this.mTokenManager = tokenManager;
        this.mKeystore = keystore;
        this.mSyncDateProvider = syncDateProvider;
        this.mCredentialsSharedPreferences = credentialsSharedPreferences;
    }


    /**
     * No health check supported on disk.
     * @return nothing, always throws exception
     */
    @Override
    public boolean health() {
        throw new IllegalStateException("health check not supported for disk!");
    }

    /**
     * There is no login at disk, so this only caches the logged-in state and returns success.
     * @return true
     */
    @Override
    public boolean login(final Credentials credentials) {
        // The credentials are ignored; setting the flag is all that isUserLoggedIn() later reads
        // back.
        cacheUserLoggedInState(true);
        return true;
    }

    /**
     * Returns the cached logged-in state.
     * @return true if the user is marked as logged in
     */
    @Override
    public boolean isUserLoggedIn() {
        // Falls back to false when the key is absent, which is the state right after logout()
        // clears the file.
        return mCredentialsSharedPreferences
                .getBoolean(mContext.getString(R.string.prefs_key_credentials_logged_in), false);
    }

    @Override
    public SignUpResponseEntity signUpUser(SignUpCredentials credentials) {
        // Sign up has no local equivalent, so callers must not route it to this store.
        throw new IllegalStateException("user sign up not supported on disk!");
    }

    @Override
    public Collection<GroupDomainEntity> findAll() {
        // The Realm is closed when the block ends, so results are converted to domain objects
        // inside the block; managed Realm objects cannot be used after their instance closes.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Groups come back ordered by title, ascending.
            RealmResults<GroupRealmEntity> realmEntities = realm.where(GroupRealmEntity.class)
                    .sort("title", Sort.ASCENDING)
                    .findAll();

            return groupConverter.toDomainFromRealm(realmEntities, realm);
        } catch (Exception e) {
            // Reports and logs the exception, then rethrows it unchanged; most methods below
            // repeat this pattern.
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public String insertOrUpdate(final GroupDomainEntity group) {
        try (Realm realm = Realm.getDefaultInstance()) {

            // copyToRealmOrUpdate needs an open write transaction, and insertGroupInternal does
            // not open one itself.
            realm.beginTransaction();

            final GroupRealmEntity groupRealmEntity = insertGroupInternal(group, realm);

            realm.commitTransaction();

            Timber.d("inserted group '%s' into realm.", group.getTitle());
            // The id is read from the unmanaged entity the converter built, which holds the same
            // primary key as the stored copy.
            return groupRealmEntity.getId();
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Caller must already hold a write transaction; both insertOrUpdate(group) and
     * generateNewIdentifiersForAllEntities rely on this. An existing group with the same primary
     * key is overwritten, otherwise a new one is created.
     */
    private GroupRealmEntity insertGroupInternal(final GroupDomainEntity group, final Realm realm) {
        final GroupRealmEntity groupRealmEntity = groupConverter.toRealm(group, mNetworkTime);
        realm.copyToRealmOrUpdate(groupRealmEntity);

        return groupRealmEntity;
    }

    @Override
    public GroupDomainEntity addPerson(PersonDomainEntity person, String groupId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The person is converted before the transaction starts; adding it to the group's
            // managed list below is what stores it in Realm.
            final PersonRealmEntity personRealm = personConverter.toRealm(person, mNetworkTime);
            // Returns null for an unknown group id, in which case the list access below throws and
            // the error path reports and rethrows it.
            final GroupRealmEntity groupRealm = getGroupInternal(groupId, realm);

            realm.beginTransaction();

            // Adding the unmanaged person to the managed persons list writes it into Realm within
            // this transaction.
            groupRealm.getPersons().add(personRealm);

            realm.commitTransaction();

            Timber.d("added Person '%s'|'%s' to group '%s'|'%s'", personRealm.getId(), personRealm.getName(), groupId, groupRealm.getTitle());

            // Conversion happens after commit but still inside the try block, while the Realm is
            // open.
            return groupConverter.toDomainFromRealm(groupRealm, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }

    }

    @Override
    public GroupDomainEntity getGroupById(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // An unknown id is answered with null instead of an exception, unlike most other
            // lookups here.
            final GroupRealmEntity groupRealm = getGroupInternal(id, realm);

            if (groupRealm == null) {
                return null;
            }

            return groupConverter.toDomainFromRealm(groupRealm, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public List<GroupDomainEntity> deleteGroups(List<String> ids) {
        try (Realm realm = Realm.getDefaultInstance()) {
            List<GroupDomainEntity> removedGroups = new ArrayList<>();
            // All ids are deleted in one transaction; if any delete throws, commit is never
            // reached.
            realm.beginTransaction();

            for (String id : ids) {
                // The returned list holds the domain snapshots taken before each deletion, in the
                // same order as the ids.
                removedGroups.add(deleteGroupInternal(id, realm));
            }

            realm.commitTransaction();

            return removedGroups;
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Delete all groups which are not owned, together with their appointments, entries and persons.
     */
    @Override
    public void deleteNotOwnedGroups() {
        // The query runs inside the transaction so the matching groups can be deleted while
        // iterating them.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            final RealmResults<GroupRealmEntity> groupResults = realm
                    .where(GroupRealmEntity.class)
                    .equalTo("owner", false)
                    .findAll();
            for (final GroupRealmEntity groupRealmEntity : groupResults) {
                // Entries are removed first, then appointments and persons, and finally the group
                // itself, so no child object is left behind.
                for (AppointmentRealmEntity appointmentRealmEntity : groupRealmEntity.getAppointments()) {
                    appointmentRealmEntity.getEntries().deleteAllFromRealm();
                }
                groupRealmEntity.getAppointments().deleteAllFromRealm();
                groupRealmEntity.getPersons().deleteAllFromRealm();

                groupRealmEntity.deleteFromRealm();
            }
            realm.commitTransaction();
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Requires an open transaction and an id that exists. The group is converted to a domain
     * object first, because the managed object becomes invalid once it is deleted.
     */
    private GroupDomainEntity deleteGroupInternal(String id, Realm realm) {
        final GroupRealmEntity groupRealm = getGroupInternal(id, realm);
        final GroupDomainEntity group = groupConverter.toDomainFromRealm(groupRealm, realm);

        // Same cascade as deleteNotOwnedGroups: entries of each appointment, then appointments,
        // then persons, then the group.
        for (AppointmentRealmEntity appointmentRealmEntity : groupRealm.getAppointments()) {
            appointmentRealmEntity.getEntries().deleteAllFromRealm();
        }
        groupRealm.getAppointments().deleteAllFromRealm();
        groupRealm.getPersons().deleteAllFromRealm();

        // Logs from the domain copy, which stays readable after the Realm object is gone.
        Timber.i("deleting group '%s'|'%s'", group.getId(), group.getTitle());

        groupRealm.deleteFromRealm();
        return group;
    }

    @Override
    public GroupDomainEntity addAppointment(AppointmentDomainEntity appointment, String groupId) {
        // The transaction is opened before conversion and lookup, so everything up to commit
        // happens inside it.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();

            final AppointmentRealmEntity appointmentRealm = appointmentConverter.toRealm(appointment, mNetworkTime);
            // Each entry is stamped with its appointment's id so that lookups by appointmentId,
            // such as getEntryInternal and insertOrUpdate(entries), can find it.
            for (EntryRealmEntity entryRealmEntity : appointmentRealm.getEntries()) {
                entryRealmEntity.setAppointmentId(appointmentRealm.getId());
            }

            final GroupRealmEntity groupRealm = getGroupInternal(groupId, realm);

            // Adding to the group's managed list writes the appointment and its entries into
            // Realm.
            groupRealm.getAppointments().add(appointmentRealm);
            // Converted before commit so the returned group already contains the new appointment.
            final GroupDomainEntity groupDomainEntity = groupConverter.toDomainFromRealm(groupRealm, realm);

            realm.commitTransaction();

            Timber.d("Added appointment '%s'|'%s' to group '%s'|'%s'", appointmentRealm.getId(), appointmentRealm.getName(), groupId, groupRealm.getTitle());

            return groupDomainEntity;
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public void update(final AppointmentDomainEntity appointment) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // executeTransaction commits when execute returns and cancels the transaction if it
            // throws, so a failed update leaves the stored appointment unchanged.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // An unknown appointment id gives null here, and the first setter then throws,
                    // which cancels the transaction.
                    final AppointmentRealmEntity appointmentRealm = realm
                            .where(AppointmentRealmEntity.class)
                            .equalTo("id", appointment.getId())
                            .findFirst();

                    appointmentRealm.setDate(appointment.getDate());
                    appointmentRealm.setName(appointment.getName());
                    appointmentRealm.setNote(appointment.getNote());
                    appointmentRealm.setCategory(appointment.getCategory());
                    // The appointment's modifiedAt is refreshed on every call, even when none of
                    // its fields changed.
                    appointmentRealm.setModifiedAt(mNetworkTime.nowFailSafe());

                    // Indexes the stored entries by id so each incoming entry is matched with one
                    // map lookup instead of a scan.
                    final Map<String, EntryRealmEntity> entriesById = new HashMap<>();
                    for (EntryRealmEntity entryRealmEntity : appointmentRealm.getEntries()){
                        entriesById.put(entryRealmEntity.getId(), entryRealmEntity);
                    }

                    // Only updates and additions happen here; stored entries missing from the
                    // domain appointment stay in Realm untouched.
                    for (final EntryDomainEntity entry : appointment.getEntries()) {
                        if (entriesById.containsKey(entry.getId())) {
                            // This entry was already in realm, so we update its presence state and note.
                            final EntryRealmEntity entryRealmEntity = entriesById.get(entry.getId());
                            // Maps the domain state to the Realm enum by constant name; a domain
                            // state without a same-named Realm constant makes valueOf throw
                            // IllegalArgumentException.
                            final EntryRealmEntity.PresenceStateRealmEntity state =
                                    EntryRealmEntity.PresenceStateRealmEntity.valueOf(entry.getState().name());

                            // The entry timestamp moves only on a real change. If only the note
                            // differs, the state branch is skipped and the note branch sets
                            // modifiedAt once.
                            if (entryRealmEntity.getState() != state) {
                                entryRealmEntity.setState(state);
                                entryRealmEntity.setModifiedAt(mNetworkTime.nowFailSafe());
                            }

                            // StringUtils.equals treats two nulls as equal, so a null note
                            // replaced by null counts as no change.
                            if (!StringUtils.equals(entryRealmEntity.getNote(), entry.getNote())) {
                                entryRealmEntity.setNote(entry.getNote());
                                entryRealmEntity.setModifiedAt(mNetworkTime.nowFailSafe());
                            }
                        } else {
                            // this entry is new, so we add it to the realm
                            final EntryRealmEntity entryRealmEntity = entryConverter.toRealm(entry, mNetworkTime);

                            appointmentRealm.getEntries().add(entryRealmEntity);
                        }
                    }

                    Timber.d("Updated appointment '%s'|'%s'", appointmentRealm.getId(), appointmentRealm.getName());
                }
            });
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public AppointmentDomainEntity getAppointment(String appointmentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Returns whatever the converter yields for the Realm lookup, which is null when the
            // id is unknown.
            final AppointmentRealmEntity appointmentRealmEntity = getAppointmentInternal(appointmentId, realm);
            return appointmentConverter.toDomainFromRealm(appointmentRealmEntity, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public List<AppointmentDomainEntity> getAppointments(String... appointmentIds) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Ids with no stored appointment are simply absent from the result, and the result
            // follows Realm's order, not the order of the arguments.
            RealmResults<AppointmentRealmEntity> appointmentRealmEntityList = realm.where(AppointmentRealmEntity.class)
                    .in("id", appointmentIds)
                    .findAll();
            return appointmentConverter.toDomainFromRealm(appointmentRealmEntityList, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public List<AppointmentDomainEntity> getAppointmentsByDate(LocalDate date) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // LocalDate.toString produces the ISO-8601 year-month-day form, so the match is an
            // exact string comparison against the stored dateIso8601 value.
            final String dateIso = date.toString();
            RealmResults<AppointmentRealmEntity> appointmentRealmEntityList = realm.where(AppointmentRealmEntity.class)
                    .equalTo("dateIso8601", dateIso)
                    .findAll();
            return appointmentConverter.toDomainFromRealm(appointmentRealmEntityList, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public GroupDomainEntity getGroupContainingPersonId(String personId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The link query "persons.id" matches groups whose persons list contains that id; if
            // several groups do, only the first is returned.
            final GroupRealmEntity groupRealmEntity = realm
                    .where(GroupRealmEntity.class)
                    .equalTo("persons.id", personId)
                    .findFirst();

            return groupConverter.toDomainFromRealm(groupRealmEntity, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public void insertOrUpdate(final Collection<EntryDomainEntity> entries) {
        try (Realm realm = Realm.getDefaultInstance()) {

            // Entries are converted before the transaction so that no conversion work runs while
            // the write lock is held.
            final List<EntryRealmEntity> entryRealmEntities = entryConverter.toRealm(entries, mNetworkTime);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    for (EntryRealmEntity entryRealmEntity : entryRealmEntities) {

                        // Existing entries are matched on internalId rather than id.
                        final EntryRealmEntity existingEntry = realm.where(EntryRealmEntity.class)
                                .equalTo("internalId", entryRealmEntity.getInternalId())
                                .findFirst();

                        // For a stored entry, only its state is copied over; a new entry is
                        // inserted whole.
                        if (existingEntry != null) {
                            existingEntry.setState(entryRealmEntity.getState());
                            realm.insertOrUpdate(existingEntry);
                        } else {
                            realm.insert(entryRealmEntity);
                        }

                        // The entry's appointmentId must name a stored appointment, otherwise the
                        // loop below throws and the whole transaction is cancelled.
                        final AppointmentRealmEntity appointment = getAppointmentInternal(entryRealmEntity.getAppointmentId(), realm);

                        // Removes the first list element with the same internalId. Removing from a
                        // RealmList only unlinks the object and does not delete it. The break
                        // stops iteration right after the list is modified.
                        for (EntryRealmEntity entry : appointment.getEntries()) {
                            if (StringUtils.equals(entry.getInternalId(), entryRealmEntity.getInternalId())) {
                                appointment.getEntries().remove(entry);
                                break;
                            }
                        }

                        // Re-appends the converted entry so the appointment links the incoming
                        // version for this internalId.
                        appointment.getEntries().add(entryRealmEntity);
                        realm.insertOrUpdate(appointment);
                    }
                }
            });
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public EntryDomainEntity getEntry(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            final EntryRealmEntity entryRealmEntity = realm.where(EntryRealmEntity.class)
                    .equalTo("id", id)
                    .findFirst();

            // Looks up by id, unlike insertOrUpdate(entries), which matches on internalId.
            return entryConverter.toDomainFromRealm(entryRealmEntity, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Clears the cached credentials, synchronization state, stored credential files and tokens.
     */
    @Override
    public void logout() throws StorageException {

        // Clearing the whole credentials file also drops the logged-in flag, so isUserLoggedIn()
        // returns false afterwards; apply() updates memory at once and writes to disk in the
        // background.
        final SharedPreferences.Editor prefsEditor = mCredentialsSharedPreferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();

        // Runs before the keystore deletes, so the sync dates are gone even if a later step fails.
        resetSynchronizationState();

        // Any failure while deleting a credential file or removing tokens is wrapped in
        // StorageException. Steps after the failing one are skipped, while preferences and sync
        // dates stay cleared.
        try {
            mKeystore.delete(mContext.getString(R.string.key_credentials_last_username_file_name));
            mKeystore.delete(mContext.getString(R.string.key_credentials_username_file_name));
            mKeystore.delete(mContext.getString(R.string.key_credentials_password_file_name));

            mTokenManager.removeTokens();
        } catch (Exception e) {
            Timber.e(e);
            throw new StorageException(e);
        }

        Timber.i("Logged out current user.");
    }

    @Override
    public Uri downloadGroupExport(final String groupId, final String participationBaseUrl, final GroupExportSettings groupExportSettings) {
        // Exports are produced remotely only, so this store rejects the call.
        throw new IllegalStateException("download group export not supported for disk!");
    }

    @Override
    public GroupExportSettings loadExportSettings(String groupId, ExportFormatType formatType) {
        // Export settings cannot be produced by this store, so the call is rejected.
        throw new IllegalStateException("cannot generate export settings for disk!");
    }

    /**
     * Invitation is not supported for disk.
     * @return always false
     */
    @Override
    public boolean sendInvitation(final String invitedUser, InvitationRestEntity invitationRestEntity) {
        return false;
    }

    /**
     * Removes every stored sync date through the provider.
     */
    private void resetSynchronizationState() {
        mSyncDateProvider.deleteAllSyncDates();
    }

    @Override
    public void cacheUserLoggedInState(boolean isLoggedIn) {
        // Written with apply(), so the value is visible to getBoolean at once while the disk write
        // completes later.
        mCredentialsSharedPreferences.edit().putBoolean(mContext.getString(R.string.prefs_key_credentials_logged_in), isLoggedIn).apply();
        Timber.i("User is now logged in: %s", isLoggedIn);
    }

    /**
     * Returns null for an unknown id; it needs no transaction, since it only reads, and callers
     * decide how to treat null.
     */
    protected AppointmentRealmEntity getAppointmentInternal(String appointmentId, Realm realm) {
        return realm.where(AppointmentRealmEntity.class)
                .equalTo("id", appointmentId)
                .findFirst();
    }

    @Override
    public GroupDomainEntity update(GroupDomainEntity group) {
        // Conversion happens before the Realm is opened.
        GroupRealmEntity groupRealmEntity = groupConverter.toRealm(group, mNetworkTime);

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();

            // The converter's modifiedAt is overridden with the current time.
            groupRealmEntity.setModifiedAt(mNetworkTime.nowFailSafe());
            // Overwrites the stored group that has the same primary key, or creates it, and
            // returns the managed copy used for the result.
            final GroupRealmEntity saved = realm.copyToRealmOrUpdate(groupRealmEntity);
            realm.commitTransaction();

            Timber.d("Updated group '%s'|'%s'", saved.getId(), saved.getTitle());

            return groupConverter.toDomainFromRealm(saved, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public PersonDomainEntity getPersonById(String personId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            final PersonRealmEntity personRealmEntity = getPersonInternal(personId, realm);
            return personConverter.toDomainFromRealm(personRealmEntity, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns null when no person has that id; deletePeople turns that into a StorageException.
     */
    protected PersonRealmEntity getPersonInternal(String personId, Realm realm) {
        return realm.where(PersonRealmEntity.class)
                .equalTo("id", personId)
                .findFirst();
    }

    @Override
    public PersonDomainEntity update(final PersonDomainEntity person) {
        // Same flow as update(group): convert, stamp modifiedAt, copyToRealmOrUpdate, then convert
        // the managed copy back.
        PersonRealmEntity personRealmEntity = personConverter.toRealm(person, mNetworkTime);

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();

            personRealmEntity.setModifiedAt(mNetworkTime.nowFailSafe());
            final PersonRealmEntity saved = realm.copyToRealmOrUpdate(personRealmEntity);
            realm.commitTransaction();

            Timber.d("Updated person '%s'|'%s'", saved.getId(), saved.getName());

            return personConverter.toDomainFromRealm(saved, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public List<PersonDomainEntity> deletePeople(List<String> ids) throws StorageException {
        // All ids are handled in one transaction; the first unknown id throws before commit, so
        // none of the earlier deletes are committed.
        try (Realm realm = Realm.getDefaultInstance()) {
            final List<PersonDomainEntity> deletedPeople = new ArrayList<>();

            realm.beginTransaction();

            for (String id : ids) {
                final PersonRealmEntity personRealmEntity = getPersonInternal(id, realm);
                if (personRealmEntity == null) {
                    String message = String.format(Locale.US, "Person with ID '%s' not found in realm! can not delete the person", id);
                    throw new StorageException(message);
                }

                deletedPeople.add(personConverter.toDomainFromRealm(personRealmEntity, realm));
                // Entries that reference this person are deleted before the person, so no entry is
                // left pointing at a removed person id.
                realm.where(EntryRealmEntity.class)
                        .equalTo("personId", id)
                        .findAll()
                        .deleteAllFromRealm();

                Timber.d("deleting Person '%s'|'%s'", personRealmEntity.getId(), personRealmEntity.getName());

                personRealmEntity.deleteFromRealm();
            }

            realm.commitTransaction();

            return deletedPeople;
        } catch (StorageException e) {
            PresenceCrashreport.logException(e);
            Timber.w(e, "A storage error occurred: %s", e.getMessage());
            throw e;
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw new StorageException(e);
        }
    }

    @Override
    public List<AppointmentDomainEntity> deleteAppointments(List<String> appointmentIds) throws StorageException {
        // Mirrors deletePeople: one transaction, and any unknown id aborts the whole batch with a
        // StorageException.
        try (Realm realm = Realm.getDefaultInstance()) {

            final List<AppointmentDomainEntity> deletedAppointments = new ArrayList<>();

            realm.beginTransaction();

            for (String appointmentId : appointmentIds) {
                final AppointmentRealmEntity appointmentRealmEntity =
                        realm.where(AppointmentRealmEntity.class)
                                .equalTo("id", appointmentId)
                                .findFirst();
                if (appointmentRealmEntity == null) {
                    String message = String.format(Locale.US, "Appointment with ID %s not found in realm! can not delete the appointment", appointmentId);
                    throw new StorageException(message);
                }

                // Converted before deletion because the managed appointment is invalid afterwards;
                // its entries are deleted before the appointment itself.
                deletedAppointments.add(appointmentConverter.toDomainFromRealm(appointmentRealmEntity, realm));
                appointmentRealmEntity.getEntries().deleteAllFromRealm();

                Timber.d("deleting appointment '%s'|'%s'", appointmentRealmEntity.getId(), appointmentRealmEntity.getName());

                appointmentRealmEntity.deleteFromRealm();
            }

            realm.commitTransaction();

            return deletedAppointments;
        } catch (StorageException e) {
            PresenceCrashreport.logException(e);
            Timber.w(e, "A storage error occurred: %s", e.getMessage());
            throw e;
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw new StorageException(e);
        }
    }

    @Override
    public EntryDomainEntity update(EntryDomainEntity entry) {
        // Same pattern as the other update methods, keyed by the entry's primary key.
        final EntryRealmEntity entryRealmEntity = entryConverter.toRealm(entry, mNetworkTime);

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();

            entryRealmEntity.setModifiedAt(mNetworkTime.nowFailSafe());
            final EntryRealmEntity saved = realm.copyToRealmOrUpdate(entryRealmEntity);
            realm.commitTransaction();

            Timber.d("Updated entity '%s'", saved.getId());

            return entryConverter.toDomainFromRealm(saved, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    @Override
    public EntryDomainEntity addEntry(EntryDomainEntity entry, String appointmentId) {
        // Everything from lookup to commit runs in one transaction.
        try (Realm realm = Realm.getDefaultInstance()) {

            realm.beginTransaction();

            final EntryRealmEntity entryRealmEntity = entryConverter.toRealm(entry, mNetworkTime);
            final AppointmentRealmEntity appointmentRealmEntity = realm.where(AppointmentRealmEntity.class)
                    .equalTo("id", appointmentId)
                    .findFirst();

            // A missing appointment gives IllegalArgumentException, which the catch below reports
            // and rethrows unchanged.
            if (appointmentRealmEntity == null) {
                throw new IllegalArgumentException("Failed to add entry, " +
                        "appointment '" + appointmentId + "' not found.");
            }

            appointmentRealmEntity.getEntries().add(entryRealmEntity);
            // Converted inside the transaction, after the entry is linked to the appointment.
            final EntryDomainEntity savedEntry = entryConverter.toDomainFromRealm(entryRealmEntity, realm);

            realm.commitTransaction();

            Timber.d("Added entry '%s' to appointment '%s'|'%s'", entryRealmEntity.getId(), appointmentRealmEntity.getId(), appointmentRealmEntity.getName());

            return savedEntry;
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the first entry that matches both appointmentId and personId, or null; it depends on
     * entries carrying their appointment id, as addAppointment sets it.
     */
    protected EntryRealmEntity getEntryInternal(String appointmentId, String personId, Realm realm) {
        return realm.where(EntryRealmEntity.class)
                .equalTo("appointmentId", appointmentId)
                .equalTo("personId", personId)
                .findFirst();
    }

    @Override
    public void deleteEntries(List<String> ids) throws StorageException {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // Ids without a stored entry are ignored; any failure, including one from the query,
            // is wrapped in StorageException.
            realm.where(EntryRealmEntity.class)
                    .in("id", ids.toArray(new String[]{}))
                    .findAll()
                    .deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw new StorageException(e);
        }
    }

    @Override
    public void deleteEverything() throws StorageException {
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll removes every object of every class in the default Realm; preferences,
            // keystore files and sync dates are not touched.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.deleteAll();
                }
            });
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw new StorageException(e);
        }
    }

    @Override
    public void generateNewIdentifiersForAllEntities() throws StorageException {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // findAll opens its own default Realm on this thread. Realm counts such
                    // instances per thread, so closing that handle does not end this transaction.
                    final Collection<GroupDomainEntity> groups = PresliDiskDataStore.this.findAll();
                    for (final GroupDomainEntity group : groups) {
                        // Maps each old person id of this group to a fresh UUID so entries can be
                        // pointed at their person's new id. For example, a person with id p1 gets
                        // UUID X, and every entry with personId p1 then gets personId X and an
                        // embedded person with id X.
                        final Map<String, String> oldAndNewPersonIdsMap = Maps.newHashMap();
                        final List<PersonDomainEntity> updatedPersons = new ArrayList<>();
                        for (final PersonDomainEntity personEntity : group.getPersons()) {
                            oldAndNewPersonIdsMap.put(personEntity.getId(), UUID.randomUUID().toString());

                            // Each person keeps all its fields except the id.
                            updatedPersons.add(personEntity.toBuilder().id(oldAndNewPersonIdsMap.get(personEntity.getId())).build());
                        }

                        final List<AppointmentDomainEntity> updatedAppointments = new ArrayList<>();
                        for (AppointmentDomainEntity appointmentEntity : group.getAppointments()) {
                            final String newAppointmentId = UUID.randomUUID().toString();

                            final List<EntryDomainEntity> updatedEntries = new ArrayList<>();
                            for (EntryDomainEntity entryEntity : appointmentEntity.getEntries()) {
                                // The entry must carry its person, because its builder is used
                                // below; a personId missing from the map yields a null id.
                                final PersonDomainEntity person = entryEntity.getPerson();

                                updatedEntries.add(entryEntity.toBuilder()
                                        .id(UUID.randomUUID().toString())
                                        .appointmentId(newAppointmentId)
                                        .personId(oldAndNewPersonIdsMap.get(entryEntity.getPersonId()))
                                        .person(person.toBuilder().id(oldAndNewPersonIdsMap.get(entryEntity.getPersonId())).build())
                                        .build());
                            }

                            // The appointment gets a new id, which the entries above already carry
                            // as their appointmentId.
                            updatedAppointments.add(appointmentEntity.toBuilder()
                                    .id(newAppointmentId)
                                    .entries(updatedEntries)
                                    .build());
                        }

                        // The old id is kept so the original group can be deleted after its copy
                        // is stored.
                        String oldId = group.getId();
                        final GroupDomainEntity updatedGroup = group.toBuilder()
                                .id(UUID.randomUUID().toString())
                                .persons(updatedPersons)
                                .appointments(updatedAppointments)
                                .build();

                        // All ids are fresh UUIDs, so the insert creates new rows instead of
                        // overwriting the old ones. The delete then removes the old group together
                        // with its appointments, entries and persons. The whole loop is one
                        // transaction, so a failure leaves every group unchanged.
                        insertGroupInternal(updatedGroup, realm);
                        deleteGroupInternal(oldId, realm);
                    }
                }
            });
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw new StorageException(e);
        }
    }

    /**
     * Returns null for an unknown id; getGroupById checks for this, while several other callers
     * use the result directly.
     */
    protected GroupRealmEntity getGroupInternal(String id, Realm realm) {
        return realm.where(GroupRealmEntity.class)
                .equalTo("id", id)
                .findFirst();
    }

    @Override
    public boolean getBooleanFromDefaultSharedPreferences(final String key, final boolean defaultValue) {
        // Reads the app's default preferences, not the credentials file used for the logged-in
        // flag.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public List<EntryDomainEntity> getAllEntriesOfPerson(String personId) {
        try (Realm realm = Realm.getDefaultInstance()) {

            // Collects the person's entries across all appointments by matching the personId
            // field.
            final RealmResults<EntryRealmEntity> entryRealmEntities = realm
                    .where(EntryRealmEntity.class)
                    .equalTo("personId", personId)
                    .findAll();

            return entryConverter.toDomainFromRealm(entryRealmEntities, realm);
        } catch (Exception e) {
            PresenceCrashreport.logException(e);
            Timber.e(e, "An error occurred: %s", e.getMessage());
            throw e;
        }
    }
}
