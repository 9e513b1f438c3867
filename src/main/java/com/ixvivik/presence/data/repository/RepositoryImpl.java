/*
 * Implements the app's domain repository. Most reads and writes on groups, people, appointments
 * and entries go straight to the on-disk data store. Login, sign-up, invitations and group exports
 * go to the cloud data store. Synchronization is handed to either a full or a per-group
 * synchronization repository, behind a static in-progress flag and checks for login state and
 * network time. Login also uses the keystore to keep the last username and refuses to mix a
 * different user's data with existing local groups.
 */
package com.ixvivik.presence.data.repository;

import android.content.Context;
import android.net.Uri;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.exception.NetworkConnectionException;
import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.exception.SynchronizationException;
import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.data.model.disk.SignUpCredentials;
import com.ixvivik.presence.data.model.net.InvitationRestEntity;
import com.ixvivik.presence.data.model.net.SignUpResponseEntity;
import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore;
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.di.module.SynchronizationModule;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.LastUserConflictException;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.ExportFormatType;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupExportSettings;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.SynchronizationRepository;
import com.ixvivik.presence.domain.repository.UserRepository;
import com.ixvivik.presence.time.NetworkTime;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import timber.log.Timber;

/**
 * Holds no mutable state of its own except the static synchronization flag; every collaborator is
 * injected once through the constructor.
 */
public class RepositoryImpl implements Repository {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(RepositoryImpl.class);

    private final Context mContext;
    private final NetworkTime mNetworkTime;

    private final PresliDiskDataStore mDiskDataStore;
    private final PresliCloudDataStore mCloudDataStore;
    private final SynchronizationModule.FullSynchronizationRepository mFullSynchronizationRepository;
    private final SynchronizationModule.GroupBasedSynchronizationRepository mGroupBasedSynchronizationRepository;
    /**
     * Holds the last logged-in username, lowercased, under a key name read from string resources;
     * loginUser both reads and rewrites it.
     */
    private final Keystore mKeystore;
    /**
     * Keeps the per-group last synchronization dates; loginUser and deleteSyncDates clear all of
     * them, and hasGroupBeenSynchronized reads them.
     */
    private final SyncDateProvider mSyncDateProvider;
    private final UserRepository mUserRepository;

    /**
     * Static, so every instance shares it. synchronization() locks only its own instance, so a
     * second call on the same instance waits for the lock and then finds the flag already cleared.
     * A call through another instance that arrives meanwhile sees true and is rejected.
     */
    private static boolean synchronizationInProgress = false;

    public RepositoryImpl(Context context, NetworkTime networkTime, PresliDiskDataStore diskDataStore,
                          PresliCloudDataStore cloudDataStore, SynchronizationModule.FullSynchronizationRepository fullSynchronizationRepository,
                          SynchronizationModule.GroupBasedSynchronizationRepository groupBasedSynchronizationRepository,
                          Keystore keystore, SyncDateProvider syncDateProvider, UserRepository userRepository) {
        this.mContext = context;
        this.mNetworkTime = networkTime;
        this.mDiskDataStore = diskDataStore;
        this.mCloudDataStore = cloudDataStore;
        this.mFullSynchronizationRepository = fullSynchronizationRepository;
        this.mGroupBasedSynchronizationRepository = groupBasedSynchronizationRepository;
        this.mKeystore = keystore;
        this.mSyncDateProvider = syncDateProvider;
        this.mUserRepository = userRepository;
    }

    @Override
    public Collection<GroupDomainEntity> findAll() {
        // loginUser also calls this to decide whether local data exists, so its emptiness check
        // depends on what the disk store returns here.
        final Collection<GroupDomainEntity> groups = mDiskDataStore.findAll();
        Timber.d("selected %d groups from realm.", groups.size());
        return groups;
    }

    @Override
    public String insertOrUpdate(GroupDomainEntity group) {
        return mDiskDataStore.insertOrUpdate(group);
    }

    @Override
    public GroupDomainEntity addPerson(final PersonDomainEntity person,
                                       final String groupId) {
        return mDiskDataStore.addPerson(person, groupId);
    }

    @Override
    public GroupDomainEntity getGroupById(String id) {
        return mDiskDataStore.getGroupById(id);
    }

    @Override
    public List<GroupDomainEntity> deleteGroups(final List<String> groupIds) {
        return mDiskDataStore.deleteGroups(groupIds);
    }

    @Override
    public void deleteNotOwnedGroups() {
        mDiskDataStore.deleteNotOwnedGroups();
    }

    @Override
    public GroupDomainEntity addAppointment(AppointmentDomainEntity appointment, String groupId) {
        return mDiskDataStore.addAppointment(appointment, groupId);
    }

    @Override
    public void update(AppointmentDomainEntity appointment) {
        mDiskDataStore.update(appointment);
    }

    @Override
    public AppointmentDomainEntity getAppointment(String id) {
        return mDiskDataStore.getAppointment(id);
    }

    @Override
    public List<AppointmentDomainEntity> getAppointmentsOfDay(LocalDate today) {
        return mDiskDataStore.getAppointmentsByDate(today);
    }

    @Override
    public List<AppointmentDomainEntity> getAppointments(Set<String> appointmentIds) {
        // An empty set becomes an empty array and is passed on unchanged.
        return mDiskDataStore.getAppointments(appointmentIds.toArray(new String[0]));
    }

    @Override
    public GroupDomainEntity update(GroupDomainEntity group) {
        return mDiskDataStore.update(group);
    }

    @Override
    public PersonDomainEntity getPersonById(String personId) {
        return mDiskDataStore.getPersonById(personId);
    }

    @Override
    public PersonDomainEntity update(PersonDomainEntity person) {
        return mDiskDataStore.update(person);
    }

    @Override
    public List<PersonDomainEntity> deletePeople(List<String> peopleIds) throws StorageException {
        return mDiskDataStore.deletePeople(peopleIds);
    }

    @Override
    public List<AppointmentDomainEntity> deleteAppointments(List<String> appointments) throws StorageException {
        return mDiskDataStore.deleteAppointments(appointments);
    }

    @Override
    public void deleteEverything() throws StorageException {
        mDiskDataStore.deleteEverything();
        Timber.i("Deleted everything.");
    }

    @Override
    public Duration synchronizeData() throws BaseCheckedException {
        // A null group id is what selects the full synchronization repository in
        // synchronization().
        return synchronization(null);
    }

    @Override
    public Duration synchronizeGroup(String groupId) throws BaseCheckedException {
        return synchronization(groupId);
    }

    /**
     * Returns the elapsed time of a successful run. It checks in a fixed order: the in-progress
     * flag, then login, then trusted network time, and only then starts the actual sync. Network
     * failures become ERROR_NO_CONNECTION; other checked exceptions from the sync propagate
     * unchanged.
     */
    private synchronized Duration synchronization(String groupId) throws BaseCheckedException {
        Timber.i("starting synchronization");
        if (synchronizationInProgress) {
            Timber.i("Another synchronization is running - aborting!");
            throw new SynchronizationException(SynchronizationException.ERROR_SYNC_IN_PROGRESS, "another synchronization is running");
        } else {
            // The flag is set before the outer try, so the rejection at the throw above never
            // reaches the finally that clears it and cannot clear the flag of the run that is
            // still going.
            synchronizationInProgress = true;
        }
        try {
            Duration syncDuration = null;
            Instant start = Instant.now();
            try {
                if (!mUserRepository.isUserLoggedIn(false)) {
                    Timber.i("user is not logged in - aborting!");
                    throw new SynchronizationException(SynchronizationException.ERROR_SYNC_NOT_LOGGED_IN, "login check via API not passed!");
                }

                // Time is checked after login, so a logged-out user gets the not-logged-in error
                // even when network time is also uninitialized.
                if (!mNetworkTime.isInitialized()) {
                    Timber.w("NetworkTime is not initialized - aborting and enqueuing new time-sync-job");
                    // abort, but init mNetworkTime so that a later retry can succeed
                    mNetworkTime.init();
                    // Throws only after init() has been started, so this attempt fails while a
                    // later retry may find the time initialized.
                    throw new SynchronizationException(SynchronizationException.ERROR_SYNC_NTP_TIME, "we can not trust our time - no NTP!");
                }

                // A group id produces a repository created for that one group, while null uses the
                // injected full one; either way fullSynchronization() runs on it.
                SynchronizationRepository synchronizationRepository = groupId == null ? mFullSynchronizationRepository :
                        mGroupBasedSynchronizationRepository.createFor(groupId);

                // full sync, either of everything or of the given group
                synchronizationRepository.fullSynchronization();
            } catch (NetworkConnectionException e) {
                // Only NetworkConnectionException is translated here; a SynchronizationException
                // thrown by the checks above passes through this catch untouched.
                Timber.w(e);
                throw new SynchronizationException(SynchronizationException.ERROR_NO_CONNECTION, "no network connection!");
            } finally {
                // Computed in a finally so it runs on failure too, but the value is returned only
                // when no exception escaped.
                syncDuration = Duration.between(start, Instant.now());
            }
            // With the "s.S" pattern, a run of 1234 ms is logged as "1.234".
            Timber.v("synchronization successfully finished in %s seconds", DurationFormatUtils.formatDuration(syncDuration.toMillis(), "s.S"));
            return syncDuration;
        } finally {
            // Clears the flag on every exit after it was set, whether the run returned or threw.
            synchronizationInProgress = false;
        }
    }

    /**
     * When ignoreUserConflict is false, it refuses to log in a different user while local groups
     * exist. Otherwise it stores the username, logs in on the cloud, caches the result on disk and
     * clears all sync dates. Keystore and I/O failures are wrapped in StorageException.
     */
    @Override
    public boolean loginUser(final Credentials credentials, final boolean ignoreUserConflict) throws BaseCheckedException, LastUserConflictException {
        try {
            if (!ignoreUserConflict) { // check whether the user differs from the last one

                // The keystore can return null, which counts as no previous user and therefore as
                // no conflict.
                String previousUsername = "";
                try {
                    previousUsername = mKeystore.get(mContext.getString(R.string.key_credentials_username_file_name));
                } catch (final Exception e) {
                    Timber.w(e, "Can not decrypt last user. Will now reset keystore.");
                    mKeystore.resetKeystore();
                    // A text that is not a real username is substituted, so the comparison below
                    // treats the user as changed, and a conflict is raised if groups exist.
                    previousUsername = "failed to check - but we assume that there are possible ID conflicts";
                }
                // The comparison ignores case, so "user1" stored and "USER1" entered count as the
                // same user; the stored name is lowercased anyway.
                final boolean isUserChanged = previousUsername != null && !StringUtils.equalsIgnoreCase(previousUsername, credentials.getUsername());

                // Switching users is allowed freely when the local store holds no groups; only
                // existing data makes a changed user a conflict.
                if (isUserChanged && !findAll().isEmpty()) {
                    Timber.i("Not logged in! Conflict w/ last user.");
                    throw new LastUserConflictException();
                }
            }

            // save the new user name
            mKeystore.put(StringUtils.lowerCase(credentials.getUsername(), Locale.getDefault()),
                    mContext.getString(R.string.key_credentials_username_file_name));

            // request the login on the cloud service
            final boolean isLoggedIn = mCloudDataStore.login(credentials);

            // cache the login state on local storage
            mDiskDataStore.cacheUserLoggedInState(isLoggedIn);

            // Runs whatever the cloud login returned, so sync dates are cleared even when
            // isLoggedIn is false; the username above has likewise already been saved before the
            // cloud call.
            resetSynchronizationState();

            return isLoggedIn;

        } catch (GeneralSecurityException | IOException e) {
            // Exceptions from reading the keystore are caught by the inner block, so this catch
            // handles failures from put, the cloud login and the disk cache;
            // LastUserConflictException is not caught and reaches the caller.
            Timber.e(e);
            throw new StorageException(e);
        }
    }

    @Override
    public void logoutCurrentUser() throws StorageException {
        mDiskDataStore.logout();
        Timber.i("Logged out current user.");
    }

    private void resetSynchronizationState() {
        mSyncDateProvider.deleteAllSyncDates();
    }

    @Override
    public SignUpResponseEntity signUpUser(final SignUpCredentials credentials) throws BaseCheckedException {
        final SignUpResponseEntity entity = mCloudDataStore.signUpUser(credentials);
        // Logs the username together with the response's toString for every attempt, successful or
        // not.
        Timber.i(credentials.getUsername() + ": Tried to sign up user. Result is " + entity.toString());
        return entity;
    }

    @Override
    public void generateNewIdentifiersForAllEntities() throws StorageException {
        mDiskDataStore.generateNewIdentifiersForAllEntities();
        Timber.i("Generated new identifiers for all Entities");
    }

    @Override
    public List<EntryDomainEntity> getAllEntriesOfPerson(String personId) {
        return mDiskDataStore.getAllEntriesOfPerson(personId);
    }

    @Override
    public GroupDomainEntity getGroupContainingPersonId(String personId) {
        return mDiskDataStore.getGroupContainingPersonId(personId);
    }

    @Override
    public void insertOrUpdate(Collection<EntryDomainEntity> entries) {
        mDiskDataStore.insertOrUpdate(entries);
    }

    @Override
    public EntryDomainEntity getEntry(String entryId) {
        return mDiskDataStore.getEntry(entryId);
    }

    @Override
    public void update(EntryDomainEntity entry) {
        mDiskDataStore.update(entry);
    }

    @Override
    public void deleteEntries(List<String> entries) throws StorageException {
        mDiskDataStore.deleteEntries(entries);
    }

    @Override
    public boolean postInvitationForGroup(String groupId, String username, String email) throws BaseCheckedException {
        // Wraps username and email into the request body posted for the given group.
        final InvitationRestEntity invitationRestEntity = new InvitationRestEntity(username, email);
        return mCloudDataStore.sendInvitation(groupId, invitationRestEntity);
    }

    @Override
    public void deleteSyncDates() {
        // Same effect as the private resetSynchronizationState used by loginUser.
        mSyncDateProvider.deleteAllSyncDates();
    }

    @Override
    public Uri generateGroupExport(final String groupId, final GroupExportSettings exportSettings) throws BaseCheckedException {
        // The file name is built from local data before any network call, so the group must exist
        // locally.
        final String fileName = buildReportFileName(groupId, exportSettings);
        return mCloudDataStore.downloadGroupExport(groupId, fileName, exportSettings);
    }

    /**
     * Produces a name of the form timestamp, then cleaned group title, then a dot and the export
     * format's extension. The timestamp uses the current local time with pattern
     * "yyyyMMdd_HHmmss-", so its trailing hyphen separates it from the title.
     */
    private String buildReportFileName(String groupId, GroupExportSettings exportSettings) {
        final GroupDomainEntity group = getGroupById(groupId);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss-", Locale.getDefault()).format(new Date());
        // we need to replace "/" to not cause issues w/ directory names!!!
        String groupName = StringUtils.replaceChars(group.getTitle(), '/', '-');
        // strip every character that is not a word character, "!" or "-"
        groupName = groupName.replaceAll("[^\\w!-]+", "");
        // After stripping, "A-B Team" has become "A-BTeam", because spaces are removed; Java's \w
        // matches only ASCII letters, digits and underscore here, so non-ASCII letters are removed
        // too.
        final String extension = exportSettings.getFormat().getFileExtension();
        return timeStamp + groupName + "." + extension;
    }

    @Override
    public boolean hasGroupBeenSynchronized(String groupId) {
        final GroupDomainEntity group = getGroupById(groupId);
        // The check is false only when the provider returns the Instant.MIN constant; any other
        // instant counts as a completed sync.
        return mSyncDateProvider.getLastSyncDate(group) != Instant.MIN;
    }

    @Override
    public GroupExportSettings loadGroupExportSettings(String groupId, ExportFormatType exportFormatType) throws NetworkConnectionException {
        // Passes straight to the cloud store; without a connection it can throw
        // NetworkConnectionException.
        return mCloudDataStore.loadExportSettings(groupId, exportFormatType);
    }
}
