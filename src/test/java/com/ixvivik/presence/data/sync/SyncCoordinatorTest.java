/*
 * Runs SyncCoordinator.fullSynchronization on a Realm-backed PresliSyncDiskDataStore, set up as a
 * device that last synced at LAST_SYNC, against ScriptedServer. setUp wires the HTTP client with
 * fixed tokens, the REST API factory and a SyncSourceFactory for both sides. One
 * SyncDateProviderImpl is shared by the disk store and the coordinator, so the test can read the
 * stored last-sync dates after the run. In the scenario Ann's entry changed here after the last
 * sync and Bob's changed on the server. The run must make exactly one bulk POST and leave the
 * server's bulk answer in Realm.
 */
package com.ixvivik.presence.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.device.DeviceSettingsManager;
import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.mapper.AppointmentConverter;
import com.ixvivik.presence.data.mapper.EntryConverter;
import com.ixvivik.presence.data.mapper.GroupConverter;
import com.ixvivik.presence.data.mapper.PersonConverter;
import com.ixvivik.presence.data.model.net.TokenRestEntity;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;
import com.ixvivik.presence.data.net.connection.HttpClient;
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.data.sync.report.ReportCollector;
import com.ixvivik.presence.data.sync.report.TreeNullPrinter;
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProviderImpl;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProviderImpl;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.time.NetworkTime;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

/**
 * A full synchronization of a device that synced before: its Realm store against a scripted
 * server. Entries are merged per appointment and pushed in one bulk call whose answer is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncCoordinatorTest {

    /**
     * The timeline runs OLD, LAST_SYNC, CHANGED_THERE, CHANGED_HERE, then the groups X-NOW and,
     * seven seconds later, the bulk X-NOW; only the order matters for which side's copy is newer.
     */
    private static final Instant OLD = Instant.parse("2024-04-01T08:00:00.000Z");
    private static final Instant LAST_SYNC = Instant.parse("2024-04-20T08:00:00.000Z");
    private static final Instant CHANGED_THERE = Instant.parse("2024-04-21T08:00:00.000Z");
    private static final Instant CHANGED_HERE = Instant.parse("2024-04-22T08:00:00.000Z");
    private static final String X_NOW_GROUPS = "2024-05-01T10:00:00Z";
    private static final String X_NOW_BULK = "2024-05-01T10:00:07Z";

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the dispatcher with each bulk request body, so the test can count the bulk calls
     * and inspect them.
     */
    private final List<String> bulkBodies = new ArrayList<>();
    /**
     * The disk store, the last-sync provider and the coordinator all get this one instance, and
     * the assertions read from it.
     */
    private final SyncDateProviderImpl syncDates = new SyncDateProviderImpl();
    private PresliSyncDiskDataStore disk;
    private SyncCoordinator coordinator;

    @Before
    public void setUp() throws Exception {
        // Cleared first as well, so rows left by an aborted run cannot take part in the merge.
        clearRealm();
        // The dispatcher is set before start so every request, the first included, goes through
        // the script.
        server.setDispatcher(new ScriptedServer());
        server.start();
        final Context context = RuntimeEnvironment.getApplication();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(context.getString(R.string.pref_dev_key_change_api_endpoint), server.url("/api/v2/").toString()).commit();
        final NetworkTime ntp = new SyncEngineTest.FixedTime();
        // Fixed tokens and no-op storage keep authentication out of this test.
        final TokenManager tokens = new TokenManager() {
            @Override public String getAccessToken() { return "token"; }
            @Override public String getRefreshToken() { return "refresh"; }
            @Override public void storeTokens(TokenRestEntity tokenRestEntity) { }
            @Override public void removeTokens() { }
        };
        final LogSettingsManager logSettings = () -> "installation-1";
        final DeviceSettingsManager deviceSettings = settings -> { };
        final SynchronizationRestApi.SynchronizationRestApiFactory apis = new SynchronizationRestApi.SynchronizationRestApiFactory(
                context, new HttpClient(tokens, logSettings, deviceSettings).createClient(), new ApiEndpointFactory(preferences));
        disk = new PresliSyncDiskDataStore(context, ntp, tokens, null, syncDates, preferences);
        final SyncSourceFactory sources = new SyncSourceFactory(context, disk, apis,
                new GroupConverter(), new AppointmentConverter(), new PersonConverter(), new EntryConverter());
        final ReportCollector report = new ReportCollector();
        // Both group sources come from the same factory as the per-group sources the coordinator
        // creates.
        coordinator = new SyncCoordinator(new SyncEngine(ntp, report), ntp, new LastSyncDateProviderImpl(syncDates, ntp), sources,
                sources.createForRestGroup(), sources.createForRealmGroup(), report, new TreeNullPrinter(), syncDates);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        clearRealm();
    }

    @Test
    public void entriesChangedOnEitherSideMeetAndTheBulkAnswerIsStoredWithItsXNow() throws Exception {
        final PersonDomainEntity ann = person("p1", "Ann");
        final PersonDomainEntity bob = person("p2", "Bob");
        // Locally Ann's entry has id e1-here, while the server knows her entry as e1; both belong
        // to person p1 in appointment a1.
        final AppointmentDomainEntity training = AppointmentDomainEntity.Companion.builder().id("a1").name("Training")
                .date(LocalDate.of(2024, 4, 1)).note("").category("").createdAt(OLD).modifiedAt(OLD)
                .entries(Arrays.asList(entry("e1-here", "p1", PresenceStateDomainEntity.PRESENT, CHANGED_HERE),
                        entry("e2", "p2", PresenceStateDomainEntity.PRESENT, OLD)))
                .build();
        final GroupDomainEntity group = GroupDomainEntity.Companion.builder().id("g1").title("Team").note("")
                .persons(Arrays.asList(ann, bob)).appointments(Arrays.asList(training)).createdAt(OLD).modifiedAt(OLD).build();
        disk.insertOrUpdate(group);
        // Last-sync dates are recorded for the group, both persons, the appointment and Ann's
        // entry, but not for Bob's entry.
        syncDates.setLastSyncDates(LAST_SYNC, Arrays.asList(group, ann, bob, training, training.getEntries().get(0)));

        coordinator.fullSynchronization();

        // Ann's entry changed here went up (with all entries of the appointment), Bob's changed there came down
        assertEquals(1, bulkBodies.size());
        // [^}]* keeps the match inside one JSON object, so e1-here must itself be sent as PRESENT.
        assertTrue(bulkBodies.get(0), bulkBodies.get(0).matches(".*\"id\":\"e1-here\"[^}]*\"presence\":\"PRESENT\".*"));
        // the server's answer is what stays: its id and time for Ann's entry
        final Map<String, List<Object>> entries = new TreeMap<>();
        for (EntryDomainEntity entry : disk.getAppointment("a1").getEntries()) {
            entries.put(entry.getPersonId(), Arrays.asList(entry.getId(), entry.getState(), entry.getModifiedAt()));
        }
        // p1 now has the server's id e1 and the bulk X-NOW as modifiedAt, and p2 has the server's
        // EXCUSED at CHANGED_THERE.
        assertEquals("{p1=[e1, PRESENT, " + X_NOW_BULK + "], p2=[e2, EXCUSED, " + CHANGED_THERE + "]}", entries.toString());
        // The date is looked up with the original entry object, id e1-here, and holds the bulk
        // answer's X-NOW.
        assertEquals(Instant.parse(X_NOW_BULK), syncDates.getLastSyncDate(training.getEntries().get(0)));
        // The group's date comes from the X-NOW of the group listing, not from the bulk call.
        assertEquals(Instant.parse(X_NOW_GROUPS), syncDates.getLastSyncDate(group));
    }

    private static PersonDomainEntity person(String id, String name) {
        return PersonDomainEntity.Companion.builder().id(id).name(name).note("").tag("").createdAt(OLD).modifiedAt(OLD).build();
    }

    private static EntryDomainEntity entry(String id, String personId, PresenceStateDomainEntity state, Instant modifiedAt) {
        return EntryDomainEntity.Companion.builder().id(id).appointmentId("a1").personId(personId).state(state).note("")
                .createdAt(OLD).modifiedAt(modifiedAt).build();
    }

    private static void clearRealm() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.deleteAll());
        }
    }

    /** The server as it stands: Ann's entry (e1, from another device) unchanged since before the last sync, Bob's excused after it. */
    private final class ScriptedServer extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Method and path are joined into one key, for example "POST
            // /api/v2/appointments/a1/entries/bulk".
            final String call = request.getMethod() + " " + request.getPath();
            switch (call) {
                // Lists group g1 with both persons and appointment a1 in included, the appointment
                // without its entries.
                case "GET /api/v2/groups":
                    return jsonApi(X_NOW_GROUPS, "[{\"type\":\"groups\",\"id\":\"g1\",\"attributes\":{\"name\":\"Team\",\"note\":\"\","
                            + "\"is_owner\":true,\"is_shared\":false" + dates(OLD) + "},\"relationships\":{"
                            + "\"persons\":{\"data\":[{\"type\":\"persons\",\"id\":\"p1\"},{\"type\":\"persons\",\"id\":\"p2\"}]},"
                            + "\"appointments\":{\"data\":[{\"type\":\"appointments\",\"id\":\"a1\"}]}}}]",
                            "[" + personJson("p1", "Ann") + "," + personJson("p2", "Bob") + "," + appointmentJson(false) + "]");
                // Ann's entry e1 is ABSENT and unchanged since OLD; Bob's e2 is EXCUSED at
                // CHANGED_THERE, after the last sync.
                case "GET /api/v2/groups/g1/appointments":
                    return jsonApi(X_NOW_GROUPS, "[" + appointmentJson(true) + "]",
                            "[" + entryJson("e1", "p1", "ABSENT", OLD) + "," + entryJson("e2", "p2", "EXCUSED", CHANGED_THERE) + "]");
                // Records the body, then answers with e1 as PRESENT stamped with the bulk X-NOW
                // and e2 unchanged.
                case "POST /api/v2/appointments/a1/entries/bulk":
                    bulkBodies.add(request.getBody().readUtf8());
                    return jsonApi(X_NOW_BULK, "[" + entryJson("e1", "p1", "PRESENT", Instant.parse(X_NOW_BULK)) + ","
                            + entryJson("e2", "p2", "EXCUSED", CHANGED_THERE) + "]", "[]");
                // Any call outside the script gets 404.
                default:
                    return new MockResponse().setResponseCode(404);
            }
        }

        /**
         * Wraps resources in a JSON:API envelope with data and included, under the JSON:API media
         * type.
         */
        private MockResponse jsonApi(String xNow, String data, String included) {
            return new MockResponse().setHeader("X-NOW", xNow).setHeader("Content-Type", "application/vnd.api+json")
                    .setBody("{\"data\":" + data + ",\"included\":" + included + "}");
        }

        private String dates(Instant modifiedAt) {
            // created_at is always OLD; only updated_at differs between resources.
            return ",\"created_at\":\"" + OLD + "\",\"updated_at\":\"" + modifiedAt + "\"";
        }

        private String personJson(String id, String name) {
            return "{\"type\":\"persons\",\"id\":\"" + id + "\",\"attributes\":{\"name\":\"" + name + "\",\"note\":\"\",\"tag\":\"\""
                    + dates(OLD) + "}}";
        }

        private String appointmentJson(boolean withEntries) {
            // The entries relationship, naming e1 and e2, is added only for the appointment
            // listing.
            return "{\"type\":\"appointments\",\"id\":\"a1\",\"attributes\":{\"name\":\"Training\",\"date\":\"2024-04-01\","
                    + "\"note\":\"\",\"category\":\"\"" + dates(OLD) + "}"
                    + (withEntries ? ",\"relationships\":{\"entries\":{\"data\":[{\"type\":\"entries\",\"id\":\"e1\"},"
                    + "{\"type\":\"entries\",\"id\":\"e2\"}]}}" : "") + "}";
        }

        private String entryJson(String id, String personId, String presence, Instant modifiedAt) {
            return "{\"type\":\"entries\",\"id\":\"" + id + "\",\"attributes\":{\"presence\":\"" + presence + "\",\"person_id\":\""
                    + personId + "\",\"appointment_id\":\"a1\",\"note\":\"\"" + dates(modifiedAt) + "}}";
        }
    }
}
