/*
 * Declares the operations of a data store, grouped by groups, people, appointments and entries,
 * plus calls for accounts, invitations, exports and preferences. Several names are overloaded by
 * entity type: update for groups, people, appointments and entries, and insertOrUpdate for a
 * single group (returning a String) or for a collection of entries. The cloud store sends only the
 * account, invitation and export calls to a server.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.net.Uri;

import com.ixvivik.presence.data.exception.NetworkConnectionException;
import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.data.model.disk.SignUpCredentials;
import com.ixvivik.presence.data.model.net.InvitationRestEntity;
import com.ixvivik.presence.data.model.net.SignUpResponseEntity;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.ExportFormatType;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupExportSettings;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.Collection;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Interface for a data store with group and person objects.
 */
public interface PresliDataStore {

    /* groups specific */
    Collection<GroupDomainEntity> findAll();

    GroupDomainEntity getGroupById(String id);

    String insertOrUpdate(GroupDomainEntity group);

    List<GroupDomainEntity> deleteGroups(List<String> ids);

    void deleteNotOwnedGroups();

    GroupDomainEntity update(GroupDomainEntity entry);

    /* person specific */
    GroupDomainEntity addPerson(PersonDomainEntity person, String groupId);

    GroupDomainEntity getGroupContainingPersonId(String id);

    PersonDomainEntity getPersonById(String id);

    /**
     * Deleting people, appointments and entries may fail with the checked StorageException;
     * deleting groups declares no checked exception.
     */
    List<PersonDomainEntity> deletePeople(List<String> ids) throws StorageException;

    PersonDomainEntity update(PersonDomainEntity person);

    /* appointment specific */
    List<AppointmentDomainEntity> getAppointments(String... appointmentIds);

    AppointmentDomainEntity getAppointment(String appointmentId);

    void update(AppointmentDomainEntity appointment);

    GroupDomainEntity addAppointment(AppointmentDomainEntity appointment, String groupId);

    List<AppointmentDomainEntity> deleteAppointments(List<String> ids) throws StorageException;

    /* entry specific */
    EntryDomainEntity addEntry(EntryDomainEntity entry, String personId);

    void insertOrUpdate(Collection<EntryDomainEntity> entries);

    void deleteEntries(List<String> entryIds) throws StorageException;

    List<EntryDomainEntity> getAllEntriesOfPerson(String personId);

    EntryDomainEntity getEntry(String entryId);

    EntryDomainEntity update(EntryDomainEntity entry);

    /**
     * logout, generateNewIdentifiersForAllEntities and deleteEverything may throw
     * StorageException; the cloud store's logout throws IllegalStateException instead.
     */
    void logout() throws StorageException;

    void generateNewIdentifiersForAllEntities() throws StorageException;

    /**
     * The account and invitation calls declare BaseCheckedException, while loadExportSettings
     * declares the narrower NetworkConnectionException.
     */
    boolean health() throws BaseCheckedException;

    boolean login(Credentials credentials) throws BaseCheckedException;

    boolean sendInvitation(String groupId, InvitationRestEntity invitation) throws BaseCheckedException;

    boolean isUserLoggedIn() throws BaseCheckedException;

    SignUpResponseEntity signUpUser(SignUpCredentials signUpCredentials) throws BaseCheckedException;

    /**
     * In the cloud store, the settings object supplies both the export format and the selected
     * options sent with the request.
     */
    Uri downloadGroupExport(String groupId, String key, GroupExportSettings restEntity) throws BaseCheckedException;

    GroupExportSettings loadExportSettings(String groupId, ExportFormatType exportFormatType) throws
            NetworkConnectionException;

    List<AppointmentDomainEntity> getAppointmentsByDate(LocalDate date);

    void deleteEverything() throws StorageException;

    boolean getBooleanFromDefaultSharedPreferences(String key, boolean defaultValue);

    void cacheUserLoggedInState(boolean booleanResponse);
}
