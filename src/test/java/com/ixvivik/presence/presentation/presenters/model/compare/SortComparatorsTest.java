/*
 * Checks that each stored sort id, resolved with getById and comparatorForSortType, sorts
 * appointments and persons into a fixed expected order. It also checks that the entry comparator
 * puts the newest appointment first. Each loop sorts a fresh copy of one input list per id and
 * joins the resulting ids into a string, so one expected string per id describes the whole order.
 * The helpers build view entities through their builders, taking entry ids from one shared
 * counter.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import static org.junit.Assert.assertEquals;

import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PresenceStateViewEntity;
import com.ixvivik.presence.presentation.ui.adapters.EntryAdapterPersonBased.AppointmentForEntryView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.threeten.bp.LocalDate;

/**
 * Sort orders as the lists apply them: the stored sort id picks the comparator.
 */
public class SortComparatorsTest {

    /**
     * Dates are offsets from today, so only their relative order matters, not the day the test
     * runs.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Shared counter behind the entry ids "e0", "e1" and so on; it is never reset, so ids stay
     * distinct across every test in one run.
     */
    private static int entryIds;

    @Test
    public void appointmentSortTypesOrderByDateTitleOrPresenceInBothDirections() {
        // Dates: y is three days back, z two and x one. The titles mix case, so a case-sensitive
        // compare would put "beta" after "Gamma", since 'G' precedes 'b'.
        final AppointmentViewEntity x = appointment("x", TODAY.minusDays(1), "beta", 3, 0);
        final AppointmentViewEntity y = appointment("y", TODAY.minusDays(3), "Alpha", 2, 2);
        final AppointmentViewEntity z = appointment("z", TODAY.minusDays(2), "Gamma", 1, 0);
        final List<AppointmentViewEntity> all = Arrays.asList(x, y, z);

        // The index is the sort id. Ids 0 and 1 order by date old-to-new and back, 2 and 3 by
        // title A to Z and back, and 4 and 5 by presence. "zyx" fits the PRESENT counts (z 1, y 2,
        // x 3); counting y's two EXCUSED entries as well would give y 4 and move it after x.
        final String[] expected = {"yzx", "xzy", "yxz", "zxy", "zyx", "xyz"};
        for (int id = 0; id < expected.length; id++) {
            // A fresh copy per id, so every sort starts from the same x, y, z order.
            final List<AppointmentViewEntity> sorted = new ArrayList<>(all);
            Collections.sort(sorted, AppointmentSortType.comparatorForSortType(AppointmentSortType.getById(id)));
            final StringBuilder order = new StringBuilder();
            for (AppointmentViewEntity appointment : sorted) {
                order.append(appointment.getId());
            }
            assertEquals("sort id " + id, expected[id], order.toString());
        }
    }

    @Test
    public void personSortTypesOrderByNameOrPresenceInBothDirections() {
        // A null name sorts first ascending and last descending. Putting "bob" between "Ann" and
        // "Cid" needs a case-insensitive compare, since 'C' precedes 'b'.
        final PersonViewEntity noName = person("-", null, 5);
        final PersonViewEntity ann = person("a", "Ann", 1);
        final PersonViewEntity bob = person("b", "bob", 3);
        final PersonViewEntity cid = person("c", "Cid", 0);
        final List<PersonViewEntity> all = Arrays.asList(bob, cid, noName, ann);

        // Ids 2 and 3 order by presenceInGroupCnt: c 0, a 1, b 3, - 5.
        final String[] expected = {"-abc", "cba-", "cab-", "-bac"};
        for (int id = 0; id < expected.length; id++) {
            final List<PersonViewEntity> sorted = new ArrayList<>(all);
            Collections.sort(sorted, PersonSortType.comparatorForSortType(PersonSortType.getById(id)));
            final StringBuilder order = new StringBuilder();
            for (PersonViewEntity person : sorted) {
                order.append(person.getId());
            }
            assertEquals("sort id " + id, expected[id], order.toString());
        }
    }

    @Test
    public void entriesOfAPersonShowTheNewestAppointmentFirst() {
        final List<AppointmentForEntryView> appointments = Arrays.asList(
                AppointmentForEntryView.Companion.builder().appointmentId("a1").appointmentDate(TODAY.minusDays(5)).build(),
                AppointmentForEntryView.Companion.builder().appointmentId("a2").appointmentDate(TODAY.minusDays(1)).build(),
                AppointmentForEntryView.Companion.builder().appointmentId("a3").appointmentDate(TODAY.minusDays(3)).build());
        final EntryViewEntity e1 = entry("a1", PresenceStateViewEntity.PRESENT);
        final EntryViewEntity e2 = entry("a2", PresenceStateViewEntity.PRESENT);
        final EntryViewEntity e3 = entry("a3", PresenceStateViewEntity.PRESENT);
        // Entries reach their dates through this list by appointmentId: a2 is one day back, a3
        // three and a1 five, so newest first gives e2, e3, e1.
        final EntryAppointmentDateComparator comparator = new EntryAppointmentDateComparator(appointments);

        final List<EntryViewEntity> sorted = new ArrayList<>(Arrays.asList(e1, e2, e3));
        Collections.sort(sorted, comparator);

        assertEquals(Arrays.asList(e2, e3, e1), sorted);
        // An entry whose appointmentId is not in the list compares equal to e1 rather than
        // failing.
        assertEquals(0, comparator.compare(e1, entry("unknown", PresenceStateViewEntity.PRESENT)));
    }

    private static AppointmentViewEntity appointment(String id, LocalDate date, String name, int present, int excused) {
        final List<EntryViewEntity> entries = new ArrayList<>();
        for (int i = 0; i < present; i++) {
            entries.add(entry(id, PresenceStateViewEntity.PRESENT));
        }
        for (int i = 0; i < excused; i++) {
            entries.add(entry(id, PresenceStateViewEntity.EXCUSED));
        }
        // Every appointment also gets one ABSENT entry, so its total is present plus excused plus
        // one.
        entries.add(entry(id, PresenceStateViewEntity.ABSENT));
        return AppointmentViewEntity.Companion.builder().id(id).date(date).name(name).note("").category("")
                .entries(entries).build();
    }

    private static EntryViewEntity entry(String appointmentId, PresenceStateViewEntity state) {
        // The id comes from the shared counter, while appointmentId ties the entry to its
        // appointment.
        return EntryViewEntity.Companion.builder().id("e" + entryIds++).appointmentId(appointmentId)
                .state(state).note("").build();
    }

    private static PersonViewEntity person(String id, String name, int presence) {
        return PersonViewEntity.Companion.builder().id(id).name(name).presenceInGroupCnt(presence).build();
    }
}
