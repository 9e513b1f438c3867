/*
 * Runs SyncEngine.synchronization between two in-memory FakeSource objects and checks which
 * objects end up on each side and which sync dates are left in MemorySyncDates. Each run wraps the
 * shared syncDates map and FixedTime in a fresh LastSyncDateProviderImpl, so the tests can seed
 * and read the dates directly. The server FakeSource answers a list load with LOAD_NOW and each
 * write with WRITE_NOW, and the tests expect these values to become the sync dates of pulled and
 * pushed objects. FixedTime's NTP_NOW is the fallback when a run has no server time at all. The
 * last test drives LastSyncDateProviderEntries on its own, without the engine.
 */
package com.ixvivik.presence.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import com.ixvivik.presence.data.exception.SynchronizationMergeConflictException;
import com.ixvivik.presence.data.sync.report.ReportCollector;
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProviderEntries;
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProviderImpl;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.domain.model.Syncable;
import com.ixvivik.presence.time.NetworkTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.Instant;

/**
 * The merge rules of one SyncEngine run between a local source (A) and a server source (B).
 */
@RunWith(RobolectricTestRunner.class) // the app logs through slf4j to logback-android
public class SyncEngineTest {

    /**
     * Sync date seeded for objects that were synced before; each test sets creation and
     * modification times as offsets from it, so an object counts as new, deleted elsewhere or
     * changed by where its times fall relative to this value.
     */
    private static final Instant LAST_SYNC = Instant.parse("2024-01-10T00:00:00Z");
    /** X-NOW of the server's list answer. */
    private static final Instant LOAD_NOW = Instant.parse("2024-02-01T12:00:00Z");
    /** X-NOW of the server's answer to a write. */
    private static final Instant WRITE_NOW = Instant.parse("2024-02-01T12:00:05Z");
    /**
     * Kept far away from both server times, so an assertion equal to it can only be met through
     * FixedTime.
     */
    private static final Instant NTP_NOW = Instant.parse("2030-06-06T06:06:06Z");

    /**
     * The local side gives no X-NOW for loads or writes, so an object pulled from the server
     * cannot take its date from the local write and the tests expect LOAD_NOW instead.
     */
    private final FakeSource local = new FakeSource(null, null);
    private final FakeSource server = new FakeSource(LOAD_NOW, WRITE_NOW);
    /**
     * One map for the whole test; every provider built in sync() or in a test writes into it, and
     * the assertions read it directly.
     */
    private final MemorySyncDates syncDates = new MemorySyncDates();
    private final NetworkTime ntp = new FixedTime();
    private SyncEngine engine;

    @Before
    public void setUp() {
        // A new engine for each test; the sources and syncDates are instance fields, so JUnit's
        // new instance per test already resets them.
        engine = new SyncEngine(ntp, new ReportCollector());
    }

    @Test
    public void objectsOnOneSideAreCopiedWhenNewAndDeletedWhenSyncedBefore() throws Exception {
        // Created 60 seconds after LAST_SYNC and with no stored sync date (read as Instant.MIN),
        // so it is new here and the test expects it to be copied to the server.
        local.put(person("new-local", "Ann", LAST_SYNC.plusSeconds(60), LAST_SYNC.plusSeconds(60)));
        // Older than LAST_SYNC and synced at LAST_SYNC but missing on the server, so the test
        // expects it to be deleted locally rather than pushed again.
        local.put(person("gone-on-server", "Bob", LAST_SYNC.minusSeconds(3600), LAST_SYNC.minusSeconds(3600)));
        syncDates.dates.put("gone-on-server", LAST_SYNC);
        server.put(person("new-on-server", "Cid", LAST_SYNC.plusSeconds(90), LAST_SYNC.plusSeconds(90)));
        server.put(person("gone-locally", "Dee", LAST_SYNC.minusSeconds(3600), LAST_SYNC.minusSeconds(3600)));
        syncDates.dates.put("gone-locally", LAST_SYNC);

        sync();

        // LinkedHashMap keeps insertion order: the local source keeps new-local first and gets
        // new-on-server appended; the server gets new-local appended after new-on-server.
        assertEquals("[new-local, new-on-server]", local.ids());
        assertEquals("[new-on-server, new-local]", server.ids());
        // pushed: the X-NOW of the write; pulled: the local write has no date, so the X-NOW of the load
        assertEquals(WRITE_NOW, syncDates.dates.get("new-local"));
        assertEquals(LOAD_NOW, syncDates.dates.get("new-on-server"));
        // Both deleted objects must also lose their sync dates, not keep a stale LAST_SYNC.
        assertFalse(syncDates.dates.containsKey("gone-on-server"));
        assertFalse(syncDates.dates.containsKey("gone-locally"));
    }

    @Test
    public void objectsOnBothSidesTakeTheNewerChange() throws Exception {
        // p1 is modified 10 seconds after LAST_SYNC here but 5 seconds before it on the server, so
        // the local copy wins; p2 is the mirror case, and p3 has no change after LAST_SYNC on
        // either side.
        local.put(person("p1", "Ann (edited here)", LAST_SYNC.minusSeconds(99), LAST_SYNC.plusSeconds(10)));
        server.put(person("p1", "Ann", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        local.put(person("p2", "Bob", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        server.put(person("p2", "Bob (edited there)", LAST_SYNC.minusSeconds(99), LAST_SYNC.plusSeconds(20)));
        local.put(person("p3", "Cid", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        server.put(person("p3", "Cid", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        for (String id : new String[]{"p1", "p2", "p3"}) {
            syncDates.dates.put(id, LAST_SYNC);
        }

        sync();

        assertEquals("Ann (edited here)", server.name("p1"));
        assertEquals("Ann (edited here)", local.name("p1"));
        assertEquals("Bob (edited there)", local.name("p2"));
        assertEquals("Bob (edited there)", server.name("p2"));
        // p1 was pushed, so it takes the server's write time; p2 was pulled, so it takes the load
        // time.
        assertEquals(WRITE_NOW, syncDates.dates.get("p1"));
        assertEquals(LOAD_NOW, syncDates.dates.get("p2"));
        // unchanged on both sides: only its sync date moves on, to the X-NOW of the load
        assertEquals(LOAD_NOW, syncDates.dates.get("p3"));
    }

    @Test
    public void aConflictOnTheServerDropsTheLocalCopy() throws Exception {
        // Every server createOrUpdate now throws before storing, both for the new object and for
        // the locally newer p1.
        server.conflictOnWrite = true;
        local.put(person("new-local", "Ann", LAST_SYNC.plusSeconds(60), LAST_SYNC.plusSeconds(60)));
        local.put(person("p1", "Bob (edited here)", LAST_SYNC.minusSeconds(99), LAST_SYNC.plusSeconds(10)));
        server.put(person("p1", "Bob", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        syncDates.dates.put("p1", LAST_SYNC);

        sync();

        // The test expects both local copies removed, the server's p1 left as it was, and neither
        // object keeping a sync date.
        assertEquals("[]", local.ids());
        assertEquals("Bob", server.name("p1"));
        assertFalse(syncDates.dates.containsKey("new-local"));
        assertFalse(syncDates.dates.containsKey("p1"));
    }

    @Test
    public void withoutAnyServerTimeTheNetworkTimeBecomesTheSyncDate() throws Exception {
        // Neither the load nor any write of this server has an X-NOW, so the only time left is
        // FixedTime's NTP_NOW.
        final FakeSource serverWithoutXNow = new FakeSource(null, null);
        local.put(person("p1", "Ann", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        serverWithoutXNow.put(person("p1", "Ann", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        syncDates.dates.put("p1", LAST_SYNC);

        // Called directly instead of through sync(), which always uses the server field.
        engine.synchronization(new LastSyncDateProviderImpl(syncDates, ntp), local, serverWithoutXNow, null);

        assertEquals(NTP_NOW, syncDates.dates.get("p1"));
    }

    @Test
    public void syncingOneGroupLeavesTheOtherGroupsAlone() throws Exception {
        // g2 and g3 are created after LAST_SYNC and would be copied across in a full run;
        // SingleGroupSyncSource over "g1" on both sides must keep them out of this run.
        local.put(group("g1", "Team (renamed here)", LAST_SYNC.minusSeconds(99), LAST_SYNC.plusSeconds(10)));
        local.put(group("g2", "Only here", LAST_SYNC.plusSeconds(60), LAST_SYNC.plusSeconds(60)));
        server.put(group("g1", "Team", LAST_SYNC.minusSeconds(99), LAST_SYNC.minusSeconds(5)));
        server.put(group("g3", "Only there", LAST_SYNC.plusSeconds(60), LAST_SYNC.plusSeconds(60)));
        syncDates.dates.put("g1", LAST_SYNC);

        engine.synchronization(new LastSyncDateProviderImpl(syncDates, ntp),
                new SingleGroupSyncSource<>(local, "g1"), new SingleGroupSyncSource<>(server, "g1"), null);

        assertEquals("[g1, g2]", local.ids());
        assertEquals("[g1, g3]", server.ids());
        // Cast because name() only reads persons.
        assertEquals("Team (renamed here)", ((GroupDomainEntity) server.items.get("g1")).getTitle());
    }

    @Test
    public void entrySyncDatesAreFlushedWithTheXNowOfTheBulkAnswer() {
        // The assertions show that an entry's sync date is stored under its person id, here "p1".
        final LastSyncDateProviderEntries entries = new LastSyncDateProviderEntries(syncDates, ntp);
        final EntryDomainEntity entry = EntryDomainEntity.Companion.builder().id("e1").appointmentId("a1")
                .personId("p1").state(EntryDomainEntity.PresenceStateDomainEntity.PRESENT).note("").build();

        // Flushing before any entry was recorded writes nothing.
        entries.flush(WRITE_NOW);
        assertNull(syncDates.dates.get("p1"));

        // The LAST_SYNC passed here is not what ends up stored; the flush writes its own X-NOW.
        entries.updateLastSyncDateOf(entry, LAST_SYNC);
        entries.flush(WRITE_NOW);
        assertEquals(WRITE_NOW, syncDates.dates.get("p1"));

        // The third flush, with no further update, still writes p1; with a null X-NOW it falls
        // back to NTP_NOW.
        entries.flush(null);
        assertEquals(NTP_NOW, syncDates.dates.get("p1"));
    }

    private void sync() throws BaseCheckedException {
        // A fresh provider per run over the shared syncDates and ntp; the last argument is null in
        // every test here.
        engine.synchronization(new LastSyncDateProviderImpl(syncDates, ntp), local, server, null);
    }

    private static GroupDomainEntity group(String id, String title, Instant createdAt, Instant modifiedAt) {
        return GroupDomainEntity.Companion.builder().id(id).title(title).note("").createdAt(createdAt).modifiedAt(modifiedAt).build();
    }

    private static PersonDomainEntity person(String id, String name, Instant createdAt, Instant modifiedAt) {
        return PersonDomainEntity.Companion.builder().id(id).name(name).createdAt(createdAt).modifiedAt(modifiedAt).build();
    }

    /** An in-memory source; the dates stand for the X-NOW header of its answers (null: none). */
    public static final class FakeSource implements SyncSource<Syncable> {
        /**
         * Keyed by synchronization id in insertion order, which ids() prints; re-putting an
         * existing id replaces the value but keeps its place.
         */
        final Map<String, Syncable> items = new LinkedHashMap<>();
        final Instant loadNow;
        final Instant writeNow;
        /**
         * When set, every write fails with SynchronizationMergeConflictException and stores
         * nothing.
         */
        boolean conflictOnWrite;

        public FakeSource(Instant loadNow, Instant writeNow) {
            this.loadNow = loadNow;
            this.writeNow = writeNow;
        }

        public void put(Syncable syncable) {
            items.put(syncable.getSynchronizationId(), syncable);
        }

        public String ids() {
            return items.keySet().toString();
        }

        /**
         * Only for persons; a group here would make the cast fail.
         */
        String name(String id) {
            return ((PersonDomainEntity) items.get(id)).getName();
        }

        @Override
        public SyncSourceResult<Syncable> allObjects() {
            // Hands out a new list, so puts and removes made during the run do not change a list
            // the engine already holds.
            return new SyncSourceResult<>(new ArrayList<>(items.values()), new SyncSourceResult.SyncMeta(loadNow));
        }

        @Override
        public SyncSourceResult.SyncMeta createOrUpdate(Syncable obj) throws BaseCheckedException {
            // Checked before put(), so a conflicting write leaves the stored object untouched.
            if (conflictOnWrite) {
                throw new SynchronizationMergeConflictException("409");
            }
            put(obj);
            return new SyncSourceResult.SyncMeta(writeNow);
        }

        @Override
        public void delete(Syncable obj) {
            // Removes by synchronization id; an id that is not stored is ignored.
            items.remove(obj.getSynchronizationId());
        }
    }

    /** Sync dates by synchronization id; a missing one reads as Instant.MIN, as in the app's store. */
    public static final class MemorySyncDates implements SyncDateProvider {
        /**
         * Public so tests can seed dates before a run and check them after it.
         */
        public final Map<String, Instant> dates = new HashMap<>();

        @Override
        public Instant getLastSyncDate(Syncable syncable) {
            final Instant date = dates.get(syncable.getSynchronizationId());
            // Instant.MIN for an object never synced, so it is earlier than any real date.
            return date != null ? date : Instant.MIN;
        }

        @Override
        public void setLastSyncDate(Syncable syncable, Instant lastSyncDate) {
            dates.put(syncable.getSynchronizationId(), lastSyncDate);
        }

        @Override
        public void setLastSyncDates(Instant lastSyncDate, Collection<? extends Syncable> syncables) {
            for (Syncable syncable : syncables) {
                setLastSyncDate(syncable, lastSyncDate);
            }
        }

        @Override
        public void deleteAllSyncDates() {
            dates.clear();
        }

        @Override
        public void deleteSyncDate(Syncable syncable) {
            dates.remove(syncable.getSynchronizationId());
        }
    }

    /**
     * A NetworkTime that is always initialized, needs no init, and gives NTP_NOW from both now()
     * and nowFailSafe().
     */
    public static final class FixedTime implements NetworkTime {
        @Override
        public void init() {
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public Instant now() {
            return NTP_NOW;
        }

        @Override
        public Instant nowFailSafe() {
            return NTP_NOW;
        }
    }
}
