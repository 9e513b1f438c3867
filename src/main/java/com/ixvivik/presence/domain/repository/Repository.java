/*
 * Declares the persistence and account contract the domain layer works against. It covers
 * creating, reading, updating and deleting groups, people, appointments and entries, plus building
 * group exports, logging users in and out, signing up, posting group invitations and synchronizing
 * data. Identifiers are passed as strings and entities as domain models. Failures surface as
 * checked exceptions such as StorageException, NetworkConnectionException or BaseCheckedException,
 * while several methods declare none.
 */
package com.ixvivik.presence.domain.repository;

import android.net.Uri;

import com.ixvivik.presence.data.exception.NetworkConnectionException;
import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.data.model.disk.SignUpCredentials;
import com.ixvivik.presence.data.model.net.SignUpResponseEntity;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.LastUserConflictException;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.ExportFormatType;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupExportSettings;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;

public interface Repository {

	/**
	 * Both add methods take the owning group's id and return a GroupDomainEntity rather than the
	 * added appointment or person.
	 */
	GroupDomainEntity addAppointment(AppointmentDomainEntity appointment, String groupId);

	GroupDomainEntity addPerson(PersonDomainEntity person, String groupId);

	List<AppointmentDomainEntity> deleteAppointments(final List<String> appointmentIds) throws StorageException;

	void deleteEntries(List<String> entryIds) throws StorageException;

	void deleteEverything() throws StorageException;

	List<GroupDomainEntity> deleteGroups(final List<String> appointmentIds);

	void deleteNotOwnedGroups();

	List<PersonDomainEntity> deletePeople(List<String> personIds) throws StorageException;

	void deleteSyncDates();

	Collection<GroupDomainEntity> findAll();

	Uri generateGroupExport(final String groupId, final GroupExportSettings settings) throws BaseCheckedException;

	void generateNewIdentifiersForAllEntities() throws StorageException;

	/**
	 * @return All non-deleted entries of a given person.
	 */
	List<EntryDomainEntity> getAllEntriesOfPerson(final String personId);

	AppointmentDomainEntity getAppointment(String appointmentId);

	@Deprecated
	List<AppointmentDomainEntity> getAppointments(Set<String> appointmentIds);

	List<AppointmentDomainEntity> getAppointmentsOfDay(LocalDate date);

	EntryDomainEntity getEntry(String entryId);

	GroupDomainEntity getGroupById(String groupId);

	GroupDomainEntity getGroupContainingPersonId(String personId);

	PersonDomainEntity getPersonById(String personId);

	boolean hasGroupBeenSynchronized(String groupId);

	/**
	 * insertOrUpdate is overloaded: the group variant returns a String, while the entry variant
	 * takes a whole collection and returns nothing.
	 */
	String insertOrUpdate(GroupDomainEntity group);

	void insertOrUpdate(Collection<EntryDomainEntity> entries);

	GroupExportSettings loadGroupExportSettings(String groupId, ExportFormatType exportFormatType) throws NetworkConnectionException;

	/**
	 * LastUserConflictException is declared next to BaseCheckedException, so callers can name that
	 * case in its own catch; setCurrentUser is handed to the implementation unchanged.
	 */
	boolean loginUser(Credentials credentials, boolean setCurrentUser) throws BaseCheckedException, LastUserConflictException;

	void logoutCurrentUser() throws StorageException;

	boolean postInvitationForGroup(String groupId, String invitationLinkWeb, String invitationLinkPlayStore) throws BaseCheckedException;

	SignUpResponseEntity signUpUser(SignUpCredentials signUpCredentials) throws BaseCheckedException;

	/**
	 * Both synchronization calls report a Duration and may fail with BaseCheckedException; the
	 * group variant is limited to the given group id.
	 */
	Duration synchronizeData() throws BaseCheckedException;

	Duration synchronizeGroup(String id) throws BaseCheckedException;

	/**
	 * The update overloads differ in what they return: group and person updates hand back an
	 * entity, appointment and entry updates return nothing.
	 */
	GroupDomainEntity update(GroupDomainEntity group);

	PersonDomainEntity update(PersonDomainEntity person);

	void update(AppointmentDomainEntity appointment);

	void update(EntryDomainEntity entry);

}
