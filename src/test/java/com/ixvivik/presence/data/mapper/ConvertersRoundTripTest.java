/*
 * Checks that each converter pair gives back the domain entities it was fed. A group goes into
 * Realm and back, persons, entries, appointments and groups go through REST entities and their
 * JSON, a group goes to view entities and back, and an appointment view goes through a Parcel.
 * Each test instance builds one fixture graph: group "g-1" holds persons Ann and Bob and one
 * appointment with an entry for each, and every timestamp sits a different number of seconds after
 * T. Results are compared through describe, which flattens a group into one string so a failure
 * names the differing field. Realm is emptied around each test so the disk round trip sees only
 * its own rows.
 */
package com.ixvivik.presence.data.mapper;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.ixvivik.presence.data.model.disk.GroupRealmEntity;
import com.ixvivik.presence.data.model.net.AppointmentRestEntity;
import com.ixvivik.presence.data.model.net.EntryRestEntity;
import com.ixvivik.presence.data.model.net.GroupRestEntity;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.model.net.PersonRestEntity;
import com.ixvivik.presence.data.sync.SyncEngineTest;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupStatisticsDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.ImmutableList;
import com.squareup.moshi.JsonAdapter;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

/**
 * Round trips through the converters between domain, disk (Realm), REST (with its JSON) and view
 * entities, each field set to a value of its own so that a dropped or swapped field shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertersRoundTripTest {

    /**
     * Base instant for every fixture timestamp. Offsets are Ann 0/1, Bob 2/3, Ann's entry 4/5,
     * Bob's entry 6/7, the appointment 8/9 and the group 10/11, so swapping createdAt with
     * modifiedAt, or one entity's times with another's, changes the compared text.
     */
    private static final Instant T = Instant.parse("2024-03-01T08:15:30.123Z");
    /**
     * Passed to every toRealm call; the fill test compares against two calls of nowFailSafe, so it
     * relies on this clock giving the same instant each time.
     */
    private final NetworkTime ntp = new SyncEngineTest.FixedTime();

    /**
     * Ann sets every optional person field, joinedAt and leftAt included, so each must survive
     * every round trip.
     */
    private final PersonDomainEntity ann = PersonDomainEntity.Companion.builder().id("p-ann").name("Ann").note("ann's note")
            .tag("A-team").joinedAt(LocalDate.of(2023, 9, 1)).leftAt(LocalDate.of(2024, 6, 30))
            .createdAt(T).modifiedAt(T.plusSeconds(1)).build();
    /**
     * Bob covers the empty case: blank note and tag and no joined or left date.
     */
    private final PersonDomainEntity bob = PersonDomainEntity.Companion.builder().id("p-bob").name("Bob").note("")
            .tag("").createdAt(T.plusSeconds(2)).modifiedAt(T.plusSeconds(3)).build();
    /**
     * Entries carry only the person's id here; the view and parcel tests attach the person objects
     * through toBuilder.
     */
    private final EntryDomainEntity annExcused = entry("e-ann", "p-ann", PresenceStateDomainEntity.EXCUSED, "sick", 4);
    private final EntryDomainEntity bobPresent = entry("e-bob", "p-bob", PresenceStateDomainEntity.PRESENT, "late", 6);
    private final AppointmentDomainEntity training = AppointmentDomainEntity.Companion.builder().id("a-1").name("Training")
            .date(LocalDate.of(2024, 2, 14)).note("bring balls").category("Outdoor")
            .entries(Arrays.asList(annExcused, bobPresent)).createdAt(T.plusSeconds(8)).modifiedAt(T.plusSeconds(9)).build();
    /**
     * owner and shared get different values, so exchanging the two flags in a converter shows up.
     */
    private final GroupDomainEntity group = GroupDomainEntity.Companion.builder().id("g-1").title("Team").note("group note")
            .owner(false).shared(true).persons(Arrays.asList(ann, bob)).appointments(Arrays.asList(training))
            .createdAt(T.plusSeconds(10)).modifiedAt(T.plusSeconds(11)).build();

    @Before
    @After
    public void clearRealm() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll is a write, so it runs inside a transaction.
            realm.executeTransaction(r -> r.deleteAll());
        }
    }

    @Test
    public void diskRoundTripKeepsEveryField() {
        final GroupDomainEntity read;
        try (Realm realm = Realm.getDefaultInstance()) {
            // Written and read back through one open instance; the read happens before the try
            // closes the Realm, because the Realm object found and the Realm passed for person
            // lookups are used only while it is open.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(new GroupConverter().toRealm(group, ntp)));
            read = new GroupConverter().toDomainFromRealm(realm.where(GroupRealmEntity.class).equalTo("id", "g-1").findFirst(), realm);
        }

        // Timestamps are part of this comparison, so the disk side keeps both of them for every
        // entity.
        assertEquals(describe(group, true), describe(read, true));
        // the entry's person is looked up by its id
        assertEquals("Ann", read.getAppointments().get(0).getEntries().get(0).getPerson().getName());
    }

    @Test
    public void diskFillsMissingTimestampsWithTheNetworkTime() {
        // Both timestamps are cleared so the converter has nothing to copy and must fill them in.
        final PersonDomainEntity undated = ann.toBuilder().createdAt(null).modifiedAt(null).build();

        final PersonDomainEntity read = new PersonConverter().toDomainFromRealm(new PersonConverter().toRealm(undated, ntp), null);

        assertEquals(Arrays.asList(ntp.nowFailSafe(), ntp.nowFailSafe()), Arrays.asList(read.getCreatedAt(), read.getModifiedAt()));
    }

    @Test
    public void restRoundTripThroughJsonKeepsEveryField() throws IOException {
        final PersonConverter persons = new PersonConverter();
        final EntryConverter entries = new EntryConverter();
        final AppointmentConverter appointments = new AppointmentConverter();
        final GroupConverter groups = new GroupConverter();

        // Each entity is serialised to JSON and parsed back before converting, so a field the JSON
        // mapping drops also fails the comparison.
        assertEquals(ann, persons.toDomainFromRest(viaJson(persons.toRest(ann), PersonRestEntity.class)));
        assertEquals(annExcused, entries.toDomainFromRest(viaJson(entries.toRest(annExcused), EntryRestEntity.class)));
        // an appointment is sent without its entries, they go in the entries' bulk call
        final AppointmentRestEntity appointmentRest = viaJson(appointments.toRest(training), AppointmentRestEntity.class);
        assertEquals(training.toBuilder().entries(null).build(), appointments.toDomainFromRest(appointmentRest));

        // a group is sent with its own fields only; owner/shared and the members come from the server
        final GroupRestEntity groupRest = viaJson(groups.toRest(group), GroupRestEntity.class).toBuilder()
                .isOwner(false).isShared(true)
                .persons(ImmutableList.of(persons.toRest(ann), persons.toRest(bob)))
                .appointments(ImmutableList.of(appointmentRest.toBuilder()
                        .entries(ImmutableList.of(entries.toRest(annExcused), entries.toRest(bobPresent))).build()))
                .build();
        // The built REST group carries the owner and shared flags and the members that the server
        // would add. The comparison then needs every nested field to come back, timestamps
        // included.
        assertEquals(describe(group, true), describe(groups.toDomainFromRest(groupRest), true));
    }

    @Test
    public void viewRoundTripKeepsEveryField() {
        // Each statistic gets a value of its own, such as 1.5 against 2.5 and 0.25 against 0.75,
        // so mixing the per-appointment and per-person figures is caught.
        final GroupStatisticsDomainEntity stats = GroupStatisticsDomainEntity.Companion.builder().appointmentCnt(7).personCnt(3)
                .avgAttendancePerAppointment(1.5f).avgPercentageAttendancePerAppointment(0.25f)
                .avgAttendancePerPerson(2.5f).avgPercentageAttendancePerPerson(0.75f)
                .bestAttendedAppointments(Arrays.asList(LocalDate.of(2024, 1, 1))).bestAttendedAppointmentCnt(4)
                .worstAttendedAppointments(Arrays.asList(LocalDate.of(2024, 1, 8))).worstAttendedAppointmentCnt(1).build();
        // Only the view side carries Ann's attendance figures and the entries' person objects, so
        // they are added here; Bob keeps the figures his builder left unset.
        final GroupDomainEntity shown = group.toBuilder().groupStatistics(stats)
                .persons(Arrays.asList(ann.toBuilder().attendanceInGroupCnt(5).percentageAttendanceInGroup(0.625f)
                        .lastTimePresentInGroup(LocalDate.of(2024, 2, 7)).build(), bob))
                .appointments(Arrays.asList(training.toBuilder().entries(Arrays.asList(
                        annExcused.toBuilder().person(ann).build(), bobPresent.toBuilder().person(bob).build())).build()))
                .build();

        // Named in full because GroupConverter in this package is the data-layer one.
        final GroupDomainEntity back = com.ixvivik.presence.presentation.mapper.GroupConverter.toDomainModel(
                com.ixvivik.presence.presentation.mapper.GroupConverter.toViewModel(shown));

        // false puts "-" in place of timestamps and adds the attendance figures, which is the
        // shape this round trip is checked in.
        assertEquals(describe(shown, false), describe(back, false));
        assertEquals(stats, back.getGroupStatistics());
    }

    @Test
    public void appointmentViewSurvivesTheSavedInstanceState() {
        final AppointmentViewEntity view = com.ixvivik.presence.presentation.mapper.AppointmentConverter.toViewModel(
                training.toBuilder().entries(Arrays.asList(annExcused.toBuilder().person(ann).build(),
                        bobPresent.toBuilder().person(bob).build())).build());
        final Parcel parcel = Parcel.obtain();
        // Writing with flags 0 leaves the write position at the end of the data.
        parcel.writeParcelable(view, 0);
        // Rewinding to 0 is required; without it the read would start after the written data.
        parcel.setDataPosition(0);

        // The test class loader is what lets the reader find the Parcelable's creator.
        final AppointmentViewEntity restored = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();

        assertEquals(view, restored);
        // On the view side the tag is an object with a title; this checks that the nested person's
        // tag text came through the parcel.
        assertEquals("A-team", restored.getEntries().get(0).getPerson().getTag().getTitle());
    }

    /**
     * Uses the app's configured Moshi, so the JSON names and adapters are the ones the network
     * layer uses; a field the adapter skips comes back at its default.
     */
    private static <T> T viaJson(T rest, Class<T> type) throws IOException {
        final JsonAdapter<T> adapter = JsonConfiguration.provideMoshi().adapter(type);
        return adapter.fromJson(adapter.toJson(rest));
    }

    /**
     * createdAt is T plus seconds and modifiedAt one second later, so seconds 4 gives T+4 and T+5.
     */
    private static EntryDomainEntity entry(String id, String personId, PresenceStateDomainEntity state, String note, int seconds) {
        return EntryDomainEntity.Companion.builder().id(id).appointmentId("a-1").personId(personId).state(state).note(note)
                .createdAt(T.plusSeconds(seconds)).modifiedAt(T.plusSeconds(seconds + 1)).build();
    }

    /** Every field the converters carry, in one text; timestamps only where the target keeps them. */
    private static String describe(GroupDomainEntity group, boolean withTimestamps) {
        // Collects group fields first, then one list per person and per appointment and per entry
        // in list order, so reordering a list also breaks equality.
        final List<Object> fields = new ArrayList<>(Arrays.asList(group.getId(), group.getTitle(), group.getNote(),
                group.isOwner(), group.isShared(), dates(group.getCreatedAt(), group.getModifiedAt(), withTimestamps)));
        for (PersonDomainEntity person : group.getPersons()) {
            fields.add(Arrays.asList(person.getId(), person.getName(), person.getNote(), person.getTag(), person.getJoinedAt(),
                    person.getLeftAt(), dates(person.getCreatedAt(), person.getModifiedAt(), withTimestamps)));
            // Attendance figures are added only in the view comparison, the one call that passes
            // false.
            if (!withTimestamps) {
                fields.add(Arrays.asList(person.getAttendanceInGroupCnt(), person.getPercentageAttendanceInGroup(),
                        person.getLastTimePresentInGroup()));
            }
        }
        for (AppointmentDomainEntity appointment : group.getAppointments()) {
            fields.add(Arrays.asList(appointment.getId(), appointment.getName(), appointment.getDate(), appointment.getNote(),
                    appointment.getCategory(), dates(appointment.getCreatedAt(), appointment.getModifiedAt(), withTimestamps)));
            // The entry's person object is not part of the text; the disk test checks Ann's name
            // separately.
            for (EntryDomainEntity entry : appointment.getEntries()) {
                fields.add(Arrays.asList(entry.getId(), entry.getAppointmentId(), entry.getPersonId(), entry.getState(),
                        entry.getNote(), dates(entry.getCreatedAt(), entry.getModifiedAt(), withTimestamps)));
            }
        }
        // List.toString gives bracketed text, so two graphs match only if every value prints the
        // same.
        return fields.toString();
    }

    private static Object dates(Instant createdAt, Instant modifiedAt, boolean withTimestamps) {
        // "-" stands in for both timestamps when the compared side is the view.
        return withTimestamps ? Arrays.asList(createdAt, modifiedAt) : "-";
    }
}
