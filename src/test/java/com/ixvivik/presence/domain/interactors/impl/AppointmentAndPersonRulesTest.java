package com.ixvivik.presence.domain.interactors.impl;

import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.ABSENT;
import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.EXCUSED;
import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.PRESENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.di.ApplicationGraph;
import com.ixvivik.presence.domain.interactors.AddAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.AddPersonInteractor;
import com.ixvivik.presence.domain.interactors.EditAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.EditPersonInteractor;
import com.ixvivik.presence.domain.interactors.GetAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.GetPersonDetailsInteractor;
import com.ixvivik.presence.domain.interactors.SetPeopleLeftGroupInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor_MembersInjector;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.domain.repository.Repository;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

/**
 * The person and appointment rules of the interactors, run through an in-memory repository with
 * the executor and main thread inline.
 */
@RunWith(RobolectricTestRunner.class) // the app logs through slf4j to logback-android
public class AppointmentAndPersonRulesTest {

    /**
     * All appointment and membership dates are built relative to this, since the tests expect a
     * new appointment to get today's date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private final Store store = new Store();
    /**
     * Arguments of the last call of each callback method, keyed by method name; a later call of
     * the same method overwrites an earlier one.
     */
    private final Map<String, Object[]> delivered = new HashMap<>();

    @Before
    public void setUp() {
        // Repository calls reach Store through reflection. Store must declare each Repository
        // method the interactors use as public with exactly the same parameter types; otherwise
        // getMethod throws NoSuchMethodException.
        final Repository repository = (Repository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Repository.class},
                (proxy, method, args) -> {
                    try {
                        return Store.class.getMethod(method.getName(), method.getParameterTypes()).invoke(store, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapped so the interactor sees the Store's own exception instead of a
                        // reflection wrapper.
                        throw e.getCause();
                    }
                });
        // inject() on an interactor sets its three members by hand; any other graph call does
        // nothing and returns null.
        AppBeans.INSTANCE.setGraph((ApplicationGraph) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ApplicationGraph.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("inject") && args[0] instanceof AbstractInteractor) {
                        final AbstractInteractor interactor = (AbstractInteractor) args[0];
                        // The executor calls the interactor's run() straight away on the calling
                        // thread, with no queue.
                        AbstractInteractor_MembersInjector.injectMThreadExecutor(interactor, AbstractInteractor::run);
                        // Runnables posted to the main thread also run at once, so callbacks are
                        // already recorded when execute() returns.
                        AbstractInteractor_MembersInjector.injectMMainThread(interactor, Runnable::run);
                        AbstractInteractor_MembersInjector.injectMRepository(interactor, repository);
                    }
                    return null;
                }));
        // The persons list is a new ArrayList, so Store.addPerson can copy and extend it.
        store.groups.put("g", GroupDomainEntity.Companion.builder().id("g").title("G").note("")
                .persons(new ArrayList<>(Arrays.asList(person("ann"), person("bob")))).build());
    }

    @Test
    public void aNewPersonGetsAnAbsentEntryInEveryAppointmentFromTheJoinDayOn() {
        // These appointments fall 3 days before, on, and 2 days after today, and start with no
        // entries.
        store.addAppointment(appointment("past", TODAY.minusDays(3)), "g");
        store.addAppointment(appointment("today", TODAY), "g");
        store.addAppointment(appointment("later", TODAY.plusDays(2)), "g");

        new AddPersonInteractorImpl(callback(AddPersonInteractor.Callback.class), "Cid", TODAY, "g").execute();
        // Dee is given no join date, while Cid joins today.
        new AddPersonInteractorImpl(callback(AddPersonInteractor.Callback.class), "Dee", null, "g").execute();

        // Maps name to id for all members, including the generated ids of Cid and Dee, so the
        // states can be shown by name.
        final Map<String, String> ids = new HashMap<>();
        for (PersonDomainEntity person : store.group("g").getPersons()) {
            ids.put(person.getName(), person.getId());
        }
        // Dee, with no join date, gets an entry even in the past appointment; Cid only from today
        // on. ann and bob get no new entries, so they are absent from the maps.
        assertEquals("{Dee=ABSENT}", statesByPerson(store.getAppointment("past"), ids));
        assertEquals("{Cid=ABSENT, Dee=ABSENT}", statesByPerson(store.getAppointment("today"), ids));
        assertEquals("{Cid=ABSENT, Dee=ABSENT}", statesByPerson(store.getAppointment("later"), ids));
        assertEquals(TODAY, store.getPersonById(ids.get("Cid")).getJoinedAt());
    }

    @Test
    public void aNewAppointmentHasAnEntryForEveryMemberAndIsStoredWithThem() {
        // A null appointment id asks for a new appointment for group "g", which the test expects
        // to come back dated today with an ABSENT entry per member.
        new GetAppointmentInteractorImpl(callback(GetAppointmentInteractor.Callback.class), null, "g").execute();
        final AppointmentDomainEntity created = (AppointmentDomainEntity) delivered.get("onAppointmentRetrievedCallback")[0];
        assertEquals(TODAY, created.getDate());
        assertEquals("{ann=ABSENT, bob=ABSENT}", statesByPerson(created, null));

        final List<EntryDomainEntity> entries = new ArrayList<>();
        for (EntryDomainEntity entry : created.getEntries()) {
            // Marks bob PRESENT and keeps ann ABSENT before the new appointment is saved.
            entries.add(entry.toBuilder().state(entry.getPersonId().equals("bob") ? PRESENT : ABSENT).build());
        }
        new AddAppointmentInteractorImpl(callback(AddAppointmentInteractor.Callback.class),
                created.toBuilder().name("Training").note("").category("").entries(entries).build(), "g").execute();

        // Reads the raw stored group; index 0 because this is the group's only appointment.
        final AppointmentDomainEntity stored = store.group("g").getAppointments().get(0);
        assertEquals("Training", stored.getName());
        assertEquals("{ann=ABSENT, bob=PRESENT}", statesByPerson(stored, null));
        for (EntryDomainEntity entry : stored.getEntries()) {
            assertEquals(created.getId(), entry.getAppointmentId());
            assertNull(entry.getPerson()); // stored by person id only
        }
    }

    @Test
    public void openingAnAppointmentAddsMissingMembersAndDropsEntriesOfUnknownPeople() {
        // as read from disk: the entry's person is there for members, missing for a deleted one
        store.addAppointment(appointment("a1", TODAY, entry("a1", "ann", PRESENT).toBuilder().person(person("ann")).build(),
                entry("a1", "ghost", EXCUSED)), "g");

        new GetAppointmentInteractorImpl(callback(GetAppointmentInteractor.Callback.class), "a1", "g").execute();

        final AppointmentDomainEntity shown = (AppointmentDomainEntity) delivered.get("onAppointmentRetrievedCallback")[0];
        assertEquals("{ann=PRESENT, bob=ABSENT}", statesByPerson(shown, null));
        // ghost's entry is dropped and bob gets a new ABSENT one, leaving one entry per member.
        assertEquals(2, shown.getEntries().size());
        for (EntryDomainEntity entry : shown.getEntries()) {
            // Every shown entry must have its person attached, and it must match the person id.
            assertEquals(entry.getPersonId(), entry.getPerson().getId());
        }
    }

    @Test
    public void savingAnAppointmentDeletesTheEntriesItNoLongerHas() {
        store.addAppointment(appointment("a1", TODAY, entry("a1", "ann", ABSENT), entry("a1", "bob", ABSENT)), "g");

        // Store.update keeps stored entries that are not given, and put() is private so the proxy
        // cannot reach it; bob's entry can only disappear through deleteEntries.
        new EditAppointmentInteractorImpl(callback(EditAppointmentInteractor.Callback.class),
                appointment("a1", TODAY, entry("a1", "ann", PRESENT))).execute();

        assertEquals("{ann=PRESENT}", statesByPerson(store.getAppointment("a1"), null));
    }

    @Test
    public void editingAPersonSavesItsDatesAndKeepsOnlyTheGivenEntries() {
        // a1 is a week ago with bob and ann PRESENT; a2 is today with bob ABSENT.
        store.addAppointment(appointment("a1", TODAY.minusDays(7), entry("a1", "bob", PRESENT), entry("a1", "ann", PRESENT)), "g");
        store.addAppointment(appointment("a2", TODAY, entry("a2", "bob", ABSENT)), "g");

        // The given entries are bob's a2 entry as EXCUSED and an a1 entry of ann, not of the
        // edited person.
        new EditPersonInteractorImpl(callback(EditPersonInteractor.Callback.class), "bob", "Bobby", "note", "tag",
                TODAY.minusDays(1), TODAY.plusDays(30),
                Arrays.asList(entry("a2", "bob", EXCUSED), entry("a1", "ann", ABSENT))).execute();

        final PersonDomainEntity bob = store.getPersonById("bob");
        assertEquals(Arrays.asList("Bobby", "note", "tag", TODAY.minusDays(1), TODAY.plusDays(30)),
                Arrays.asList(bob.getName(), bob.getNote(), bob.getTag(), bob.getJoinedAt(), bob.getLeftAt()));
        // bob's a1 entry was not given, so it is deleted; ann's given entry is not applied, so ann
        // stays PRESENT.
        assertEquals("{ann=PRESENT}", statesByPerson(store.getAppointment("a1"), null));
        assertEquals("{bob=EXCUSED}", statesByPerson(store.getAppointment("a2"), null));
    }

    @Test
    public void markingPeopleAsLeftKeepsAnEarlierDateAndDropsTheirLaterEntries() {
        // leftAt is two days ago; bob already left 10 days ago, cid is a third member with no
        // leave date, and "out" belongs to another group.
        final LocalDate leftAt = TODAY.minusDays(2);
        store.update(person("bob").toBuilder().leftAt(TODAY.minusDays(10)).build());
        store.addPerson(person("cid"), "g");
        store.groups.put("other", GroupDomainEntity.Companion.builder().id("other").title("O").note("")
                .persons(new ArrayList<>(Arrays.asList(person("out")))).build());
        // Appointments the day before leftAt, on leftAt, and 1 and 3 days after it, each with ann,
        // bob and cid PRESENT, use the date string as their id.
        for (LocalDate date : Arrays.asList(leftAt.minusDays(1), leftAt, leftAt.plusDays(1), leftAt.plusDays(3))) {
            store.addAppointment(appointment(date.toString(), date,
                    entry(date.toString(), "ann", PRESENT), entry(date.toString(), "bob", PRESENT), entry(date.toString(), "cid", PRESENT)), "g");
        }

        // Names ann, bob and the non-member "out" for group "g".
        new SetPeopleLeftGroupInteractorImpl(callback(SetPeopleLeftGroupInteractor.Callback.class), "g",
                Arrays.asList("ann", "bob", "out"), leftAt).execute();

        assertEquals(leftAt, store.getPersonById("ann").getLeftAt());
        // bob keeps his earlier leave date instead of taking the later leftAt.
        assertEquals(TODAY.minusDays(10), store.getPersonById("bob").getLeftAt());
        assertNull(store.getPersonById("cid").getLeftAt());
        // "out" is named but belongs to another group, so its leave date is untouched.
        assertNull(store.getPersonById("out").getLeftAt());
        // Entries on the leave day itself stay; from the day after, ann's and bob's entries are
        // removed, and bob's too although his own leave date is earlier.
        assertEquals("{ann=PRESENT, bob=PRESENT, cid=PRESENT}", statesByPerson(store.getAppointment(leftAt.toString()), null));
        assertEquals("{cid=PRESENT}", statesByPerson(store.getAppointment(leftAt.plusDays(1).toString()), null));
        assertEquals("{cid=PRESENT}", statesByPerson(store.getAppointment(leftAt.plusDays(3).toString()), null));
        assertNotNull(delivered.get("onPeopleLeftGroup"));
    }

    @Test
    public void personDetailsShowOneEntryPerAppointmentOfTheGroup() {
        // bob has an entry only in a1, yesterday; a2, today, has only ann.
        store.addAppointment(appointment("a1", TODAY.minusDays(1), entry("a1", "bob", PRESENT)), "g");
        store.addAppointment(appointment("a2", TODAY, entry("a2", "ann", PRESENT)), "g");

        new GetPersonDetailsInteractorImpl(callback(GetPersonDetailsInteractor.Callback.class), "bob").execute();

        // The callback's second argument holds the entries.
        @SuppressWarnings("unchecked") final List<EntryDomainEntity> entries =
                new ArrayList<>((Collection<EntryDomainEntity>) delivered.get("onPersonDetailsAvailableCallback")[1]);
        assertEquals(2, entries.size());
        // One entry per appointment in date order: bob's stored PRESENT for a1, and an ABSENT
        // entry made for a2, where he has none.
        assertEquals(Arrays.asList("a1", "bob", PRESENT), Arrays.asList(entries.get(0).getAppointmentId(), entries.get(0).getPersonId(), entries.get(0).getState()));
        assertEquals(Arrays.asList("a2", "bob", ABSENT), Arrays.asList(entries.get(1).getAppointmentId(), entries.get(1).getPersonId(), entries.get(1).getState()));
    }

    /** Entry states of an appointment by person name (names from {@code ids}) or by person id. */
    private static String statesByPerson(AppointmentDomainEntity appointment, Map<String, String> ids) {
        // A TreeMap sorts by key, so the printed string does not depend on entry order, for
        // example "{ann=ABSENT, bob=PRESENT}"; two entries with the same key leave only the later
        // state.
        final Map<String, PresenceStateDomainEntity> states = new TreeMap<>();
        for (EntryDomainEntity entry : appointment.getEntries()) {
            String key = entry.getPersonId();
            // With ids given, the person id is replaced by the name mapped to it; an id with no
            // name stays as it is.
            if (ids != null) {
                for (Map.Entry<String, String> id : ids.entrySet()) {
                    if (id.getValue().equals(entry.getPersonId())) {
                        key = id.getKey();
                    }
                }
            }
            states.put(key, entry.getState());
        }
        return states.toString();
    }

    /** A callback that keeps what each of its methods was given. */
    private <T> T callback(Class<T> type) {
        final InvocationHandler handler = (proxy, method, args) -> {
            // equals, hashCode and toString on the proxy are answered by the test object and are
            // not recorded.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // args is null for a method without parameters, and that null is stored as the value.
            delivered.put(method.getName(), args);
            return null;
        };
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, handler));
    }

    private static PersonDomainEntity person(String id) {
        // Name equals id; no join or leave date is set.
        return PersonDomainEntity.Companion.builder().id(id).name(id).build();
    }

    private static EntryDomainEntity entry(String appointmentId, String personId, PresenceStateDomainEntity state) {
        // The id "appointmentId/personId" gives one entry per person per appointment, which lets
        // Store.update replace an entry by id.
        return EntryDomainEntity.Companion.builder().id(appointmentId + "/" + personId).appointmentId(appointmentId)
                .personId(personId).state(state).note("").build();
    }

    private static AppointmentDomainEntity appointment(String id, LocalDate date, EntryDomainEntity... entries) {
        // Entries go into a new ArrayList so later copies made by the Store build on a list of
        // their own.
        return AppointmentDomainEntity.Companion.builder().id(id).name(id).note("").category("").date(date)
                .entries(new ArrayList<>(Arrays.asList(entries))).build();
    }

    /**
     * The Repository methods these interactors use, over groups held in memory. Reads hand out
     * copies with fresh lists, as the disk store does.
     */
    public static final class Store {
        /**
         * Group id to stored group, in insertion order; each change replaces the group with a
         * rebuilt one.
         */
        final Map<String, GroupDomainEntity> groups = new LinkedHashMap<>();

        GroupDomainEntity group(String id) {
            return groups.get(id);
        }

        /**
         * Returns a rebuilt group whose persons list and appointments (each with its own entries
         * list) are new, so changes by the caller do not reach the stored group.
         */
        public GroupDomainEntity getGroupById(String groupId) {
            final GroupDomainEntity group = groups.get(groupId);
            if (group == null) {
                return null;
            }
            final List<AppointmentDomainEntity> appointments = new ArrayList<>();
            for (AppointmentDomainEntity appointment : group.getAppointments()) {
                appointments.add(copy(appointment));
            }
            return group.toBuilder().persons(new ArrayList<>(group.getPersons())).appointments(appointments).build();
        }

        /**
         * Returns a copy of the first group, in insertion order, that lists the person, or null.
         */
        public GroupDomainEntity getGroupContainingPersonId(String personId) {
            for (GroupDomainEntity group : groups.values()) {
                for (PersonDomainEntity person : group.getPersons()) {
                    if (person.getId().equals(personId)) {
                        return getGroupById(group.getId());
                    }
                }
            }
            return null;
        }

        /**
         * Builds a new persons list with the person appended, stores the rebuilt group, and
         * returns a fresh copy of it.
         */
        public GroupDomainEntity addPerson(PersonDomainEntity person, String groupId) {
            final GroupDomainEntity group = groups.get(groupId);
            final List<PersonDomainEntity> persons = new ArrayList<>(group.getPersons());
            persons.add(person);
            groups.put(groupId, group.toBuilder().persons(persons).build());
            return getGroupById(groupId);
        }

        public GroupDomainEntity addAppointment(AppointmentDomainEntity appointment, String groupId) {
            final GroupDomainEntity group = groups.get(groupId);
            final List<AppointmentDomainEntity> appointments = new ArrayList<>(group.getAppointments());
            // The copy keeps later changes to the caller's entries list out of the store.
            appointments.add(copy(appointment));
            groups.put(groupId, group.toBuilder().appointments(appointments).build());
            return getGroupById(groupId);
        }

        public AppointmentDomainEntity getAppointment(String appointmentId) {
            for (GroupDomainEntity group : groups.values()) {
                for (AppointmentDomainEntity appointment : group.getAppointments()) {
                    if (appointment.getId().equals(appointmentId)) {
                        // A copy, so the interactor may change the entries list without changing
                        // the stored appointment.
                        return copy(appointment);
                    }
                }
            }
            return null;
        }

        /** As the disk store: fields and given entries are written, stored entries not given stay. */
        public void update(AppointmentDomainEntity changed) {
            // Stored entries go in first and given ones then replace them by id; e.g. stored ann
            // and bob plus given ann leaves ann's new state and bob unchanged, with new ids added
            // at the end.
            final Map<String, EntryDomainEntity> entries = new LinkedHashMap<>();
            for (EntryDomainEntity entry : getAppointment(changed.getId()).getEntries()) {
                entries.put(entry.getId(), entry);
            }
            for (EntryDomainEntity entry : changed.getEntries()) {
                entries.put(entry.getId(), entry);
            }
            put(changed.toBuilder().entries(new ArrayList<>(entries.values())).build());
        }

        private void put(AppointmentDomainEntity changed) {
            // Walks a snapshot because groups.put in the loop replaces values of the map being
            // walked; every group is rebuilt, including those without the appointment.
            for (GroupDomainEntity group : new ArrayList<>(groups.values())) {
                final List<AppointmentDomainEntity> appointments = new ArrayList<>();
                for (AppointmentDomainEntity appointment : group.getAppointments()) {
                    appointments.add(appointment.getId().equals(changed.getId()) ? copy(changed) : appointment);
                }
                groups.put(group.getId(), group.toBuilder().appointments(appointments).build());
            }
        }

        public PersonDomainEntity getPersonById(String personId) {
            for (GroupDomainEntity group : groups.values()) {
                for (PersonDomainEntity person : group.getPersons()) {
                    if (person.getId().equals(personId)) {
                        // Returns the stored object itself, not a copy.
                        return person;
                    }
                }
            }
            return null;
        }

        public PersonDomainEntity update(PersonDomainEntity changed) {
            for (GroupDomainEntity group : new ArrayList<>(groups.values())) {
                final List<PersonDomainEntity> persons = new ArrayList<>();
                for (PersonDomainEntity person : group.getPersons()) {
                    // The person is replaced by id in every group that lists it.
                    persons.add(person.getId().equals(changed.getId()) ? changed : person);
                }
                groups.put(group.getId(), group.toBuilder().persons(persons).build());
            }
            return changed;
        }

        /**
         * Collects the stored entry objects of the person over all groups and appointments, in
         * stored order.
         */
        public List<EntryDomainEntity> getAllEntriesOfPerson(String personId) {
            final List<EntryDomainEntity> entries = new ArrayList<>();
            for (GroupDomainEntity group : groups.values()) {
                for (AppointmentDomainEntity appointment : group.getAppointments()) {
                    for (EntryDomainEntity entry : appointment.getEntries()) {
                        if (entry.getPersonId().equals(personId)) {
                            entries.add(entry);
                        }
                    }
                }
            }
            return entries;
        }

        public void insertOrUpdate(Collection<EntryDomainEntity> changedEntries) {
            for (EntryDomainEntity changed : changedEntries) {
                final AppointmentDomainEntity appointment = getAppointment(changed.getAppointmentId());
                // Each entry is written through update() with an appointment built from the stored
                // one, so its other fields stay and only that entry is replaced or added by id.
                update(appointment.toBuilder().entries(Arrays.asList(changed)).build());
            }
        }

        public void deleteEntries(List<String> entryIds) {
            // Removes the listed ids from every appointment of every group and rewrites each
            // appointment through put(), even when nothing was removed.
            for (GroupDomainEntity group : new ArrayList<>(groups.values())) {
                for (AppointmentDomainEntity appointment : group.getAppointments()) {
                    final List<EntryDomainEntity> entries = new ArrayList<>();
                    for (EntryDomainEntity entry : appointment.getEntries()) {
                        if (!entryIds.contains(entry.getId())) {
                            entries.add(entry);
                        }
                    }
                    put(appointment.toBuilder().entries(entries).build());
                }
            }
        }

        private static AppointmentDomainEntity copy(AppointmentDomainEntity appointment) {
            // Same fields, but with a new entries list.
            return appointment.toBuilder().entries(new ArrayList<>(appointment.getEntries())).build();
        }
    }
}
