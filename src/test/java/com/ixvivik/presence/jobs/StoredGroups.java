/*
 * Builds an in-memory group the way a user would have made it: every id is a random UUID, each
 * appointment is one day further back, and each appointment has one entry per person, linked by
 * both appointment id and person id. Nothing is stored here; callers insert the result themselves.
 * Example: group("Choir", [Ann, Ben], 2, 0) gives yesterday's appointment with both present and
 * the day before's with both absent.
 */
package com.ixvivik.presence.jobs;

import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.threeten.bp.LocalDate;

/** Groups as a user would have made them: persons, and appointments with an entry for each person. */
final class StoredGroups {

    /** One appointment a day back from yesterday; the i-th marks its first present[i] persons present. */
    static GroupDomainEntity group(String title, List<String> names, int... present) {
        // The persons are built first, so the entries can refer to their ids.
        List<PersonDomainEntity> persons = new ArrayList<>();
        for (String name : names) {
            persons.add(PersonDomainEntity.Companion.builder().id(UUID.randomUUID().toString()).name(name).build());
        }
        List<AppointmentDomainEntity> appointments = new ArrayList<>();
        // There are as many appointments as present counts; with no counts the group has persons
        // but no appointments.
        for (int i = 0; i < present.length; i++) {
            String appointmentId = UUID.randomUUID().toString();
            List<EntryDomainEntity> entries = new ArrayList<>();
            for (int p = 0; p < persons.size(); p++) {
                // A person counts as present when their position is below present[i]. A count
                // above the number of persons marks everyone present, and zero or less marks
                // everyone absent.
                entries.add(EntryDomainEntity.Companion.builder().id(UUID.randomUUID().toString())
                        .appointmentId(appointmentId).personId(persons.get(p).getId()).person(persons.get(p)).note("")
                        .state(p < present[i] ? EntryDomainEntity.PresenceStateDomainEntity.PRESENT
                                : EntryDomainEntity.PresenceStateDomainEntity.ABSENT)
                        .build());
            }
            // Appointment i is dated i + 1 days back, so i = 0 is yesterday. Text fields are empty
            // strings rather than null.
            appointments.add(AppointmentDomainEntity.Companion.builder().id(appointmentId).name("").note("").category("")
                    .date(LocalDate.now().minusDays(i + 1)).entries(entries).build());
        }
        return GroupDomainEntity.Companion.builder().id(UUID.randomUUID().toString()).title(title).note("")
                .persons(persons).appointments(appointments).build();
    }

    private StoredGroups() {
    }
}
