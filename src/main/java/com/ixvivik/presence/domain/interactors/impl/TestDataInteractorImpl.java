/*
 * Generates a synthetic group, stores it with the repository's insertOrUpdate and reports the
 * returned group ID with the appointment and person counts. buildTestDataGraph first creates the
 * requested persons. It then builds appointments with one randomly stated entry per person, and
 * finally wraps both lists in a group marked as owned. All IDs are freshly generated random UUIDs.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.TestDataInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;

public class TestDataInteractorImpl extends AbstractInteractor implements TestDataInteractor {

    private final Callback mCallback;
    private final String mGroupTitle;
    private final int mPersons;
    private final int mAppintments;

    public TestDataInteractorImpl(final Callback callback, String groupTitle, int persons, int appintments) {
        super(callback);
        this.mCallback = callback;
        this.mGroupTitle = groupTitle;
        this.mPersons = persons;
        this.mAppintments = appintments;
    }

    @Override
    public void run() {
        final GroupDomainEntity addedGroup = buildTestDataGraph();
        // The counts passed to the callback come from the in-memory graph, not from what the
        // repository stored.
        final String groupId = mRepository.insertOrUpdate(addedGroup);

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onTestDataAddedCallback(groupId, addedGroup.getAppointments().size(), addedGroup.getPersons().size());
            }
        });
    }

    private GroupDomainEntity buildTestDataGraph() {
        final List<PersonDomainEntity> persons = Lists.newArrayList();
        // A zero or negative count yields no persons, and then every appointment has no entries.
        for (int i = 0; i < mPersons; i++) {
            final String personUuid = UUID.randomUUID().toString();
            // Names are zero-padded to three digits, e.g. i = 7 gives "Person 007". From 1000
            // onward the name just grows, since leftPad does not truncate.
            persons.add(PersonDomainEntity
                    .Companion.builder()
                    .id(personUuid)
                    .name("Person " + StringUtils.leftPad("" + i, 3, '0'))
                    .build()
            );
        }

        final List<AppointmentDomainEntity> appointmentDomainEntities = Lists.newArrayList();
        LocalDate now = LocalDate.now();
        final Random random = new Random();
        final int minRandomIndex = 0;
        // Highest valid enum index. With, say, three states this is 2, so nextInt(2 - 0 + 1) + 0
        // below picks 0, 1 or 2 uniformly.
        final int maxRandomIndex = EntryDomainEntity.PresenceStateDomainEntity.values().length - 1;
        for (int i = 0; i < mAppintments; i++) {
            // Generated first so each entry can refer to the appointment before the appointment is
            // built.
            final String appointmentUuid = UUID.randomUUID().toString();

            final List<EntryDomainEntity> entryDomainEntities = Lists.newArrayList();
            for (PersonDomainEntity person : persons) {
                final int randomIndex = random.nextInt(maxRandomIndex - minRandomIndex + 1) + minRandomIndex;
                entryDomainEntities.add(
                        EntryDomainEntity
                                .Companion.builder()
                                .id(UUID.randomUUID().toString())
                                .appointmentId(appointmentUuid)
                                .person(person)
                                .personId(person.getId())
                                .state(EntryDomainEntity.PresenceStateDomainEntity.values()[randomIndex])
                                .build()
                );
            }
            // Decremented before the appointment is built, so appointment i is dated i + 1 days
            // before today, e.g. i = 0 on the 10th gets the 9th.
            now = now.minusDays(1);

            appointmentDomainEntities.add(
                    AppointmentDomainEntity
                            .Companion.builder()
                            .id(appointmentUuid)
                            .name("Appointment " + StringUtils.leftPad("" + i, 3, '0'))
                            .date(now)
                            .entries(entryDomainEntities)
                            .build()
            );
        }


        // The group gets a new random ID, the owned flag and a fixed note.
        return GroupDomainEntity
                .Companion.builder()
                .id(UUID.randomUUID().toString())
                .title(mGroupTitle)
                .persons(persons)
                .appointments(appointmentDomainEntities)
                .owner(true)
                .note("Created by system.")
                .build();
    }

}
