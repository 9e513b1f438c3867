/*
 * Adds a person to a group and gives them an ABSENT entry in the group's appointments. The person
 * is built first with a random id. If the group exists, each appointment dated on or after the
 * join date, or every appointment when no join date is given, gets a new entry and is saved with
 * update. The person is then attached through addPerson, and the updated group goes to the
 * callback on the main thread. If the group is not found, no entries are written but addPerson
 * still runs.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.AddPersonInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.threeten.bp.LocalDate;

import timber.log.Timber;

public class AddPersonInteractorImpl extends AbstractInteractor implements AddPersonInteractor {

    private final Callback mCallback;
    private final String mPersonTitle;
    private final LocalDate mJoinedAt;
    private final String mGroupIdToInsertInto;

    public AddPersonInteractorImpl(Callback callback, String personTitle, LocalDate joinedAt,
                                   String groupIdToInsertInto) {
        super(callback);
        mCallback = callback;
        mPersonTitle = personTitle;
        mJoinedAt = joinedAt;
        mGroupIdToInsertInto = groupIdToInsertInto;
    }

    @Override
    public void run() {
        PersonDomainEntity person = PersonDomainEntity.Companion.builder()
                .id(UUID.randomUUID().toString())
                .name(mPersonTitle)
                .joinedAt(mJoinedAt)
                .build();

        GroupDomainEntity group = mRepository.getGroupById(mGroupIdToInsertInto);
        if (group != null) {
            List<AppointmentDomainEntity> appointments = group.getAppointments();
            for (AppointmentDomainEntity appointment : appointments) {
                // Uses isBefore, so an appointment on the join day itself counts: with a join on
                // day 10, an appointment on day 10 gets an entry and one on day 9 is skipped.
                if (mJoinedAt != null && appointment.getDate().isBefore(mJoinedAt)) {
                    continue;
                }
                EntryDomainEntity entry = EntryDomainEntity.Companion.builder()
                        .id(UUID.randomUUID().toString())
                        .person(person)
                        .personId(person.getId())
                        .appointmentId(appointment.getId())
                        .state(EntryDomainEntity.PresenceStateDomainEntity.ABSENT)
                        .build();
                // A null list is replaced by a new one; otherwise the entry is added to the list
                // returned by getEntries before the copy is built.
                List<EntryDomainEntity> entries = appointment.getEntries();
                if (entries == null) {
                    entries = new ArrayList<>();
                }
                entries.add(entry);
                final AppointmentDomainEntity updatedAppointment = appointment.toBuilder().entries(entries).build();
                mRepository.update(updatedAppointment);
            }
        }

        Timber.d("Interactor tells the repo to update a group (inserting new person)!");
        final GroupDomainEntity updatedGroup = mRepository.addPerson(person, mGroupIdToInsertInto);
        mMainThread.post(() -> mCallback.onPersonAddedCallback(updatedGroup, mPersonTitle));
    }
}
