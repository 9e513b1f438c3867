/*
 * Delivers an appointment of a group for editing. A null appointment id produces a fresh
 * appointment dated today, with one ABSENT entry per group member. A given id loads the stored
 * appointment and reconciles its entries against the group's current members. Nothing is saved
 * here: the built or verified appointment is only posted to the callback on the main thread. A
 * stored id that is not found posts the no-appointment callback.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.GetAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;

public class GetAppointmentInteractorImpl extends AbstractInteractor implements GetAppointmentInteractor {

	private final Callback mCallback;
	private final String mAppointmentId;
	private final String mGroupIdToInsertInto;

	public GetAppointmentInteractorImpl(Callback callback, String appointmentId, String groupIdToInsertInto) {
		super(callback);
		mCallback = callback;
		mAppointmentId = appointmentId;
		mGroupIdToInsertInto = groupIdToInsertInto;
	}

	/**
	 * Builds an unsaved appointment with a random UUID and today's date. It then appends one
	 * ABSENT entry per person in the target group, each linked to that person and to the new
	 * appointment's id. It expects the group to exist and to have a person list.
	 */
	private AppointmentDomainEntity createNewAppointment() {
		final GroupDomainEntity groupDomainEntity = mRepository.getGroupById(mGroupIdToInsertInto);
		// entries is set to a mutable ArrayList so that the loop below can add to it through
		// getEntries().
		final AppointmentDomainEntity appointmentDomainEntity = AppointmentDomainEntity.Companion.builder()
				.id(UUID.randomUUID().toString())
				.date(LocalDate.now())
				.entries(new ArrayList<>())
				.build();
		for (PersonDomainEntity domainEntity : groupDomainEntity.getPersons()) {
			final EntryDomainEntity entryDomainEntity = EntryDomainEntity.Companion.builder()
					.id(UUID.randomUUID().toString())
					.personId(domainEntity.getId())
					.person(domainEntity)
					.appointmentId(appointmentDomainEntity.getId())
					.state(EntryDomainEntity.PresenceStateDomainEntity.ABSENT)
					.build();
			appointmentDomainEntity.getEntries().add(entryDomainEntity);
		}
		return appointmentDomainEntity;
	}

	@Override
	public void run() {
		final AppointmentDomainEntity appointment;
		// A null id is the signal to create a new appointment instead of loading one.
		if (mAppointmentId == null) {
			appointment = createNewAppointment();
			mMainThread.post(() -> mCallback.onAppointmentRetrievedCallback(appointment));
		} else {
			appointment = mRepository.getAppointment(mAppointmentId);
			if (appointment == null) {
				mMainThread.post(() -> mCallback.onNoAppointmentFoundCallback());
			} else {
				// Only loaded appointments are verified, because a newly built one already matches
				// the group.
				final AppointmentDomainEntity verifiedAppointment = verifyAppointmentEntryPersonList(appointment);
				mMainThread.post(() -> mCallback.onAppointmentRetrievedCallback(verifiedAppointment));
			}
		}
	}

	/**
	 * Reconciles a loaded appointment with the group in three passes. First it adds ABSENT entries
	 * for members who have no entry. Next it fills in missing person objects by matching person
	 * ids against the group. Last it drops entries whose person cannot be resolved. Example: the
	 * group has P1 and P2, and the appointment holds E1 with only personId P1 and E3 with only
	 * personId P3. The result holds E1 with P1 set and a new ABSENT entry for P2, while E3 is
	 * dropped.
	 */
	private AppointmentDomainEntity verifyAppointmentEntryPersonList(AppointmentDomainEntity appointment) {
		// loop through group to detect which entries are missing
		final GroupDomainEntity groupDomainEntity = mRepository.getGroupById(mGroupIdToInsertInto);
		// Keys are person ids. A value may be null, because only the presence of a key is checked
		// below.
		Map<String, PersonDomainEntity> allPeopleFromAppointment = new HashMap<>();
		// Entries count as covering a person by their person object, or else by their person id.
		for (EntryDomainEntity entryDomainEntity : appointment.getEntries()) {
			if (entryDomainEntity.getPerson() == null) {
				if (!StringUtils.isBlank(entryDomainEntity.getPersonId())) {
					allPeopleFromAppointment.put(entryDomainEntity.getPersonId(), null);
				}
				continue;
			}
			allPeopleFromAppointment.put(entryDomainEntity.getPerson().getId(), entryDomainEntity.getPerson());
		}
		for (PersonDomainEntity personDomainEntity : groupDomainEntity.getPersons()) {
			if (!allPeopleFromAppointment.containsKey(personDomainEntity.getId())) {
				final EntryDomainEntity entryDomainEntity = EntryDomainEntity.Companion.builder()
						.id(UUID.randomUUID().toString())
						.personId(personDomainEntity.getId())
						.person(personDomainEntity)
						.appointmentId(appointment.getId())
						.state(EntryDomainEntity.PresenceStateDomainEntity.ABSENT)
						.build();
				// New entries are appended to the list returned by the loaded appointment's
				// getEntries().
				appointment.getEntries().add(entryDomainEntity);
			}
		}

		// set 'person' in every 'EntryDomainEntity' where it is missing
		List<EntryDomainEntity> entriesWithPersonSet = new ArrayList<>();
		for (EntryDomainEntity currentEntry : appointment.getEntries()) {
			// An entry that already has a person, or that has no person id to look up, is kept at
			// this step. The second kind is removed just below because its person stays null.
			if (currentEntry.getPerson() != null || StringUtils.isBlank(currentEntry.getPersonId())) {
				entriesWithPersonSet.add(currentEntry);
				continue;
			}
			// An entry whose person id matches no group member is never added, which drops the
			// entries of people no longer in the group.
			for (PersonDomainEntity currentPerson : groupDomainEntity.getPersons()) {
				if (StringUtils.equals(currentEntry.getPersonId(), currentPerson.getId())) {
					entriesWithPersonSet.add(currentEntry.toBuilder().person(currentPerson).build());
				}
			}
		}
		// Collects the entries that still have no person, meaning those with neither a person
		// object nor a person id. removeAll matches them by equals.
		Set<EntryDomainEntity> entriesToRemoveBecauseOfMissingPerson = new HashSet<>();
		for (EntryDomainEntity domainEntity : entriesWithPersonSet) {
			if (domainEntity.getPerson() == null) {
				entriesToRemoveBecauseOfMissingPerson.add(domainEntity);
			}
		}
		entriesWithPersonSet.removeAll(entriesToRemoveBecauseOfMissingPerson);

		// Returns a copy of the appointment that holds the reconciled list.
		return appointment.toBuilder().entries(entriesWithPersonSet).build();
	}

}
