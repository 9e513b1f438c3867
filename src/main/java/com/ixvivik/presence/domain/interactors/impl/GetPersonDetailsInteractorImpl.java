/*
 * Gathers the data for a person's detail view. It finds the group that contains the person, picks
 * the person out of that group, and builds one entry for each of the group's appointments.
 * Appointments without an entry for the person get an unsaved ABSENT placeholder, so the entry
 * list lines up with the group's appointments in order. Results are posted on the main thread, and
 * a missing group posts the no-details callback.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.GetPersonDetailsInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class GetPersonDetailsInteractorImpl extends AbstractInteractor implements GetPersonDetailsInteractor {

	private Callback mCallback;
	private final String mPersonIdToShowDetails;


	public GetPersonDetailsInteractorImpl(Callback callback, String personIdToShowDetails) {
		super(callback);
		mCallback = callback;
		mPersonIdToShowDetails = personIdToShowDetails;
	}


	@Override
	public void run() {
		final GroupDomainEntity groupWithPerson = mRepository.getGroupContainingPersonId(mPersonIdToShowDetails);

		if (groupWithPerson != null) {
			// The placeholder branch below reads person.getId(), so it relies on the person being
			// found in this loop.
			PersonDomainEntity person = null;
			for (PersonDomainEntity currentPerson : groupWithPerson.getPersons()) {
				if (mPersonIdToShowDetails.equals(currentPerson.getId())) {
					person = currentPerson;
					break;
				}
			}

			List<EntryDomainEntity> allEntriesOfPerson = Lists.newArrayList();
			for (AppointmentDomainEntity appointment : groupWithPerson.getAppointments()) {
				boolean entryFound = false;
				// Only the first matching entry per appointment is taken. For example, three
				// appointments where the person has entries in the first and third yield real,
				// placeholder, real, in appointment order.
				for (EntryDomainEntity entry : appointment.getEntries()) {
					if (StringUtils.equals(entry.getPersonId(), mPersonIdToShowDetails)) {
						allEntriesOfPerson.add(entry);
						entryFound = true;
						break;
					}
				}
				// Placeholders get random UUIDs and are never saved, so each run creates new ids
				// for them.
				if (!entryFound) {
					allEntriesOfPerson.add(EntryDomainEntity.Companion.builder()
							.id(UUID.randomUUID().toString())
							.person(person)
							.personId(person.getId())
							.appointmentId(appointment.getId())
							.state(EntryDomainEntity.PresenceStateDomainEntity.ABSENT)
							.build());
				}
			}

			// person is reassigned in the loop, so it is copied into a final local that the lambda
			// can capture.
			final PersonDomainEntity foundPerson = person;
			mMainThread.post(() -> mCallback.onPersonDetailsAvailableCallback(foundPerson, allEntriesOfPerson, groupWithPerson.getAppointments())); // person, all entries of person, all appointments of group

		} else {
			mMainThread.post(() -> mCallback.noPersonDetailsAvailableCallback());
		}
	}
}
