/*
 * Runs the app's HTTP client, built by HttpClient with an in-memory token store, against a local
 * MockWebServer whose URL is written into the endpoint preference that ApiEndpointFactory reads.
 * Tests either queue responses, which are served in order, or install a dispatcher that answers by
 * method, path and body. They then call createOrUpdate or run one SyncEngine pass, and check the
 * stored tokens, the applied device settings, the recorded requests, and the exceptions and their
 * mapping in ErrorHelper.
 */
package com.ixvivik.presence.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.device.DeviceSettingsManager;
import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.exception.NetworkConnectionException;
import com.ixvivik.presence.data.exception.SynchronizationException;
import com.ixvivik.presence.data.exception.UpgradeRequiredException;
import com.ixvivik.presence.data.mapper.PersonConverter;
import com.ixvivik.presence.data.model.net.PersonRestEntity;
import com.ixvivik.presence.data.model.net.TokenRestEntity;
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;
import com.ixvivik.presence.data.net.connection.HttpClient;
import com.ixvivik.presence.data.sync.SyncEngine;
import com.ixvivik.presence.data.sync.SyncEngineTest;
import com.ixvivik.presence.data.sync.SyncSource;
import com.ixvivik.presence.data.sync.net.RestPersonCachedSyncSource;
import com.ixvivik.presence.data.sync.report.ReportCollector;
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProviderImpl;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.domain.model.Syncable;
import com.ixvivik.presence.presentation.exceptions.ErrorHelper;

import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.Instant;

/**
 * The app's HTTP client against a local server: token refresh on 401, the 426 update path, 5xx,
 * and a sync push that meets 409 or is answered with X-NOW.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    /**
     * Value the server sends in the X-NOW header; the tests expect its parsed instant as the
     * synchronization date.
     */
    private static final String X_NOW = "2024-05-01T10:00:00Z";
    /**
     * Refresh answer; the tests check its tokens, new and r2, and that log_level WARN reaches the
     * device settings callback.
     */
    private static final String TOKEN_JSON = "{\"access_token\":\"new\",\"refresh_token\":\"r2\",\"token_type\":\"Bearer\","
            + "\"expires\":3600,\"ntp_server_urls\":[\"127.0.0.1\"],\"log_level\":\"WARN\"}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Plain fields, so assertions can read the tokens directly after the client stores or removes
     * them.
     */
    private final Tokens tokens = new Tokens();
    /**
     * Set by the deviceSettings lambda and stays null until the client hands over settings.
     */
    private DeviceSettingsManager.DeviceSettings applied;
    private Context context;
    private SynchronizationRestApiImpl<PersonRestEntity> api;

    @Before
    public void setUp() throws Exception {
        // Started first so the URL written below holds the server's actual port.
        server.start();
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the endpoint is in place before ApiEndpointFactory and
        // the API are built.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_dev_key_change_api_endpoint), server.url("/api/v2/").toString())
                .commit();
        final LogSettingsManager logSettings = () -> "installation-1";
        final DeviceSettingsManager deviceSettings = settings -> applied = settings;
        api = new SynchronizationRestApiImpl<>(context, new HttpClient(tokens, logSettings, deviceSettings).createClient(),
                new ApiEndpointFactory(PreferenceManager.getDefaultSharedPreferences(context)));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeatedWithTheNewOne() throws Exception {
        // The constructor order is refresh then access: the test expects "Bearer old" on the first
        // call and "Bearer r1" on the refresh call.
        tokens.storeTokens(new TokenRestEntity("r1", "old"));
        // Three queued answers in order: 401 for the first call, the token body for the refresh,
        // and 201 with X-NOW for the repeated call.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody(TOKEN_JSON));
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("X-NOW", X_NOW));

        final SynchronizationRestApi.SyncResponse.SyncMeta meta = api.createOrUpdate("groups", "{}");

        assertEquals(Instant.parse(X_NOW), meta.getDateOfSynchronization());
        assertEquals(Arrays.asList("new", "r2"), Arrays.asList(tokens.access, tokens.refresh));
        assertEquals("WARN", applied.getLogLevel());
        // takeRequest returns requests in arrival order, so these three are the first call, the
        // refresh and the repeat.
        final RecordedRequest first = server.takeRequest();
        final RecordedRequest refresh = server.takeRequest();
        final RecordedRequest repeated = server.takeRequest();
        assertEquals("Bearer old", first.getHeader("Authorization"));
        assertEquals("/api/v2/users/authenticate", refresh.getPath());
        assertEquals("Bearer r1", refresh.getHeader("Authorization"));
        assertEquals("/api/v2/groups", repeated.getPath());
        assertEquals("Bearer new", repeated.getHeader("Authorization"));
    }

    @Test
    public void aRejectedRefreshLogsOut() throws Exception {
        tokens.storeTokens(new TokenRestEntity("r1", "old"));
        // The second 401 answers the refresh call itself, so there is no token to retry with.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(401));

        try {
            api.createOrUpdate("groups", "{}");
            fail("a 401 must not pass as success");
        } catch (SynchronizationException e) {
            // The failure reaches the caller as a SynchronizationException carrying the
            // client-fail code.
            assertEquals(NetworkConnectionException.ERROR_CLIENT_FAIL, e.getErrorCode());
        }
        // Both tokens end up null, which the Tokens store does only in removeTokens.
        assertNull(tokens.access);
        assertNull(tokens.refresh);
    }

    @Test
    public void anOutdatedAppIsAskedToUpdateButAServerFailureIsNoModalError() throws Exception {
        // The 426 and 503 are used in this order by the two failureOf calls below, so those calls
        // must keep their order.
        server.enqueue(new MockResponse().setResponseCode(426));
        server.enqueue(new MockResponse().setResponseCode(503));
        final DefaultErrorBundle upgrade = new DefaultErrorBundle(failureOf(UpgradeRequiredException.class));
        final DefaultErrorBundle serverFail = new DefaultErrorBundle(failureOf(SynchronizationException.class));

        assertTrue(ErrorHelper.isModalError(upgrade));
        assertEquals(R.string.app_update_required, ErrorHelper.getModalErrorTitle(upgrade));
        assertEquals(Integer.valueOf(R.string.__update), ErrorHelper.getModalErrorPositiveButtonLabel(upgrade));
        // A server failure's message is the server-fail code, and it is shown without a modal.
        assertEquals(NetworkConnectionException.ERROR_SERVER_FAIL, serverFail.getErrorMessage());
        assertFalse(ErrorHelper.isModalError(serverFail));

        // The positive button handler needs a real Activity to start from.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorHelper.getModalErrorPositiveButtonHandler(upgrade, activity).onClick(null);
        // The test environment has no app to open the update listing, so the handler shows the
        // no_market_app toast.
        assertEquals(activity.getString(R.string.no_market_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushMetByAConflictIsDroppedLocallyAndAnAcceptedOneTakesTheServersTime() throws Exception {
        // Answers by content: any POST of persons to g1 whose body names p-conflict gets 409,
        // other such POSTs get 201 with X-NOW, and everything else gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("POST") && request.getPath().equals("/api/v2/groups/g1/persons")) {
                    return request.getBody().readUtf8().contains("p-conflict")
                            ? new MockResponse().setResponseCode(409)
                            : new MockResponse().setResponseCode(201).setHeader("X-NOW", X_NOW);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        final Instant created = Instant.parse("2024-04-30T09:00:00Z");
        final SyncEngineTest.FakeSource local = new SyncEngineTest.FakeSource(null, null);
        local.put(PersonDomainEntity.Companion.builder().id("p-ok").name("Ann").createdAt(created).modifiedAt(created).build());
        local.put(PersonDomainEntity.Companion.builder().id("p-conflict").name("Bob").createdAt(created).modifiedAt(created).build());
        // The group that the pushed persons belong to; the remote source posts under its id.
        final GroupDomainEntity serverGroup = GroupDomainEntity.Companion.builder().id("g1").title("G").note("").build();
        final SyncEngineTest.MemorySyncDates syncDates = new SyncEngineTest.MemorySyncDates();
        final SyncEngineTest.FixedTime ntp = new SyncEngineTest.FixedTime();

        // Raw cast so the person source can be passed where a SyncSource of Syncable is expected.
        @SuppressWarnings({"unchecked", "rawtypes"}) final SyncSource<Syncable> remote = (SyncSource) new RestPersonCachedSyncSource(
                context, api, new PersonConverter(), serverGroup, new SyncSource.SyncSourceResult.SyncMeta(Instant.parse("2024-05-01T09:59:00Z")));
        // One engine pass pushes both local persons, which the server did not list, and sends each
        // one as a separate POST.
        new SyncEngine(ntp, new ReportCollector()).synchronization(new LastSyncDateProviderImpl(syncDates, ntp), local, remote, serverGroup);

        // The person answered with 409 is gone from the local source; only p-ok stays.
        assertEquals("[p-ok]", local.ids());
        // p-ok's last sync date is the server's X-NOW and not the local clock.
        assertEquals(Instant.parse(X_NOW), syncDates.dates.get("p-ok"));
    }

    /**
     * Returns the exception so the caller can wrap it. The class must match exactly, a subclass
     * fails, and a call that succeeds fails the test.
     */
    private BaseCheckedException failureOf(Class<? extends BaseCheckedException> expected) {
        try {
            api.createOrUpdate("groups", "{}");
        } catch (BaseCheckedException e) {
            assertEquals(expected, e.getClass());
            return e;
        }
        throw new AssertionError("no failure");
    }

    /**
     * Keeps tokens in memory in place of device storage; removeTokens clears both, the same as a
     * logout.
     */
    private static final class Tokens implements TokenManager {
        String access;
        String refresh;

        @Override
        public String getAccessToken() {
            return access;
        }

        @Override
        public String getRefreshToken() {
            return refresh;
        }

        @Override
        public void storeTokens(TokenRestEntity tokenRestEntity) {
            access = tokenRestEntity.accessToken;
            refresh = tokenRestEntity.refreshToken;
        }

        @Override
        public void removeTokens() {
            access = null;
            refresh = null;
        }
    }
}
