/*
 * Runs GroupStatisticsService.calculateStatisticsForGroupAndTheirPersons on small groups built in
 * memory with the Companion builders, with no Android or storage involved. The helpers person,
 * appointment and group build a GroupDomainEntity whose appointment dates and membership windows
 * are set relative to one shared TODAY. Each test hands that group to the service, then reads
 * per-person figures from the returned persons and group figures from getGroupStatistics. Expected
 * values are worked out by hand and compared as floats within D.
 */
package com.ixvivik.presence.domain.services;

import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.ABSENT;
import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.EXCUSED;
import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.PRESENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupStatisticsDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.threeten.bp.LocalDate;

public class GroupStatisticsServiceTest {

    /**
     * Tolerance for float comparisons; fractions such as 2/3 are not exact in a float, so plain
     * equality would fail.
     */
    private static final float D = 1e-4f;
    /**
     * Read once when the class loads, so every fixture date and every expected date is measured
     * from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private final GroupStatisticsService service = new GroupStatisticsService();

    /**
     * The four fixtures cover no bounds, joined in the past, already left, and joining only in the
     * future. dee never gets an entry, because appointment gives states only to ann, bob and cid.
     */
    private final PersonDomainEntity ann = person("ann", null, null);
    private final PersonDomainEntity bob = person("bob", TODAY.minusDays(20), null);
    private final PersonDomainEntity cid = person("cid", null, TODAY.minusDays(5));
    private final PersonDomainEntity dee = person("dee", TODAY.plusDays(3), null);

    @Test
    public void onlyPresencesWithinMembershipAndUpToTodayCount() {
        final GroupDomainEntity group = group(Arrays.asList(ann, bob, cid, dee),
                appointment("a1", TODAY.minusDays(30), PRESENT, PRESENT, ABSENT),   // bob had not joined yet
                appointment("a2", TODAY.minusDays(10), PRESENT, PRESENT, PRESENT),
                appointment("a3", TODAY, EXCUSED, PRESENT, PRESENT),               // cid had left
                appointment("a4", TODAY.plusDays(7), PRESENT, PRESENT, PRESENT));  // still to come

        final GroupDomainEntity result = service.calculateStatisticsForGroupAndTheirPersons(group);

        final Map<String, PersonDomainEntity> people = new HashMap<>();
        for (PersonDomainEntity person : result.getPersons()) {
            people.put(person.getId(), person);
        }
        assertEquals(Arrays.asList("ann", "bob", "cid", "dee"), idsOf(result.getPersons()));
        // Only PRESENT entries within membership and up to today count, so EXCUSED at a3 counts as
        // absent. ann is a member at a1 to a3 and present at two of them: 2 and 2/3. bob is a
        // member at a2 and a3 and present at both: 2 and 1. cid is a member at a1 and a2 and
        // present only at a2: 1 and 0.5.
        assertPerson(people.get("ann"), 2, 2f / 3, TODAY.minusDays(10));
        assertPerson(people.get("bob"), 2, 1f, TODAY);
        assertPerson(people.get("cid"), 1, 0.5f, TODAY.minusDays(10));

        final GroupStatisticsDomainEntity stats = result.getGroupStatistics();
        assertEquals(3, stats.getAppointmentCnt());
        assertEquals(2, stats.getPersonCnt()); // cid has left, dee has not joined yet
        // Five counted presences (ann 2, bob 2, cid 1) over the three past appointments give 5/3.
        assertEquals(5f / 3, stats.getAvgAttendancePerAppointment(), D);
        // a1: 1 of ann+cid, a2: 3 of 3, a3: 1 of ann+bob
        assertEquals((0.5f + 1f + 0.5f) / 3, stats.getAvgPercentageAttendancePerAppointment(), D);
        // The same five presences are divided by three persons, ann, bob and cid; counting dee as
        // well would give 5/4.
        assertEquals(5f / 3, stats.getAvgAttendancePerPerson(), D);
        assertEquals((2f / 3 + 1f + 0.5f) / 3, stats.getAvgPercentageAttendancePerPerson(), D);
    }

    @Test
    public void bestAndWorstAttendedAppointmentsLeaveOutFutureOnes() {
        final GroupDomainEntity group = group(Arrays.asList(ann, bob, cid),
                appointment("a1", TODAY.minusDays(3), PRESENT, PRESENT, ABSENT),
                appointment("a2", TODAY.minusDays(2), ABSENT, PRESENT, EXCUSED),
                appointment("a3", TODAY.minusDays(1), PRESENT, ABSENT, PRESENT),
                appointment("a4", TODAY.plusDays(1), PRESENT, PRESENT, PRESENT));

        // Best and worst take every PRESENT entry, membership aside. a1 and a3 have two each, a2
        // has one because EXCUSED does not count, and a4 with three lies in the future. cid left
        // before all three, so a3 ties a1 only because cid's PRESENT is counted.
        final GroupStatisticsDomainEntity stats = service.calculateStatisticsForGroupAndTheirPersons(group).getGroupStatistics();

        assertEquals(2, stats.getBestAttendedAppointmentCnt());
        // Copying into an ArrayList lets List.equals compare in order, so the dates must come back
        // oldest first.
        assertEquals(Arrays.asList(TODAY.minusDays(3), TODAY.minusDays(1)), new ArrayList<>(stats.getBestAttendedAppointments()));
        assertEquals(1, stats.getWorstAttendedAppointmentCnt());
        assertEquals(Arrays.asList(TODAY.minusDays(2)), new ArrayList<>(stats.getWorstAttendedAppointments()));
    }

    @Test
    public void aGroupWithoutAppointmentsHasZeroStatistics() {
        // With no appointments the averages must come out as zero rather than dividing by zero,
        // while the person count still holds ann and bob, both members today.
        final GroupDomainEntity result = service.calculateStatisticsForGroupAndTheirPersons(group(Arrays.asList(ann, bob)));

        final GroupStatisticsDomainEntity stats = result.getGroupStatistics();
        assertEquals(0, stats.getAppointmentCnt());
        assertEquals(2, stats.getPersonCnt());
        assertEquals(0f, stats.getAvgAttendancePerAppointment(), 0f);
        assertEquals(0f, stats.getAvgPercentageAttendancePerAppointment(), 0f);
        assertEquals(0f, stats.getAvgPercentageAttendancePerPerson(), 0f);
        assertTrue(stats.getBestAttendedAppointments().isEmpty());
        assertTrue(stats.getWorstAttendedAppointments().isEmpty());
        assertPerson(result.getPersons().get(0), 0, 0f, null);
    }

    /**
     * The id goes into each message so that a failure names the person; a null lastPresent expects
     * no date at all.
     */
    private static void assertPerson(PersonDomainEntity person, int count, float percentage, LocalDate lastPresent) {
        assertEquals(person.getId() + " count", count, person.getAttendanceInGroupCnt());
        assertEquals(person.getId() + " percentage", percentage, person.getPercentageAttendanceInGroup(), D);
        if (lastPresent == null) {
            assertNull(person.getLastTimePresentInGroup());
        } else {
            assertEquals(person.getId() + " last present", lastPresent, person.getLastTimePresentInGroup());
        }
    }

    private static List<String> idsOf(List<PersonDomainEntity> persons) {
        final List<String> ids = new ArrayList<>();
        for (PersonDomainEntity person : persons) {
            ids.add(person.getId());
        }
        return ids;
    }

    private static PersonDomainEntity person(String id, LocalDate joinedAt, LocalDate leftAt) {
        return PersonDomainEntity.Companion.builder().id(id).name(id).joinedAt(joinedAt).leftAt(leftAt).build();
    }

    /** States are given for ann, bob and cid, in that order. */
    private AppointmentDomainEntity appointment(String id, LocalDate date, PresenceStateDomainEntity... states) {
        // Entry i goes to persons[i], so more than three states would run past the array, and
        // fewer leave the later persons without an entry. Entry ids join the appointment id and
        // the person id.
        final PersonDomainEntity[] persons = {ann, bob, cid};
        final List<EntryDomainEntity> entries = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            entries.add(EntryDomainEntity.Companion.builder().id(id + "-" + persons[i].getId()).appointmentId(id)
                    .personId(persons[i].getId()).person(persons[i]).state(states[i]).note("").build());
        }
        return AppointmentDomainEntity.Companion.builder().id(id).name(id).note("").category("").date(date).entries(entries).build();
    }

    private static GroupDomainEntity group(List<PersonDomainEntity> persons, AppointmentDomainEntity... appointments) {
        return GroupDomainEntity.Companion.builder().id("g").title("G").note("")
                .persons(persons).appointments(Arrays.asList(appointments)).build();
    }
}
