/*
 * Runs login, sign-up, logout, sync and error handling for the cloud account through the real
 * screens, against a local HTTP service from CloudJobTestBase that keeps accounts and groups. Each
 * test first sets up state directly: accounts on the service, a logged-in user and groups through
 * repository(), or removed tokens. It then drives the settings and login screens and checks the
 * screens, repository(), and what the service recorded, read through serverHolds. waitUntil,
 * startNext and awaitNext carry the flow from one activity to the next.
 */
package com.ixvivik.presence.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.device.SharedPreferencesTokenManager;
import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 18-21 and 27: login, sign-up, logout and the full sync against the stand-in service; its errors. */
public class CloudAccountJobTest extends CloudJobTestBase {
    /**
     * Ten characters, enough for the eight-character minimum checked in the sign-up test.
     */
    private static final String PASSWORD = "secret-123";

    /**
     * True when the service stores, for that account, a group whose name field equals the given
     * name.
     */
    private boolean serverHolds(String email, String group) {
        return server.groupsOf(email).stream().anyMatch(g -> group.equals(g.get("name")));
    }

    /**
     * The error set on an input field, or null while there is none.
     */
    private static CharSequence error(CloudLoginActivity screen, int field) {
        return ((EditText) screen.findViewById(field)).getError();
    }

    /** Job 18: a wrong password once; then the login meets the groups of the account used before, keeps them and syncs them. */
    @Test
    public void loginKeepsTheLastAccountsGroupsAndSyncs() throws Exception {
        account("ann@example.org", PASSWORD);
        account("ben@example.org", PASSWORD);
        // Ann used the app on this device until her session ran out.
        repository().loginUser(new Credentials("ann@example.org", PASSWORD), false);
        repository().insertOrUpdate(StoredGroups.group("Choir", List.of("Ann"), 1));
        // Only the tokens are removed; the Choir group stays stored for the next login to meet.
        new SharedPreferencesTokenManager(context, credentials()).removeTokens();
        MainActivity main = startApp();
        waitForNetworkTime();
        SettingsActivity settings = openSettings(main);
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.prefs_login_title));
        CloudLoginActivity login = startNext(settings, CloudLoginActivity.class);

        enter(login, R.id.credentials_username_text_input, "ben@example.org");
        enter(login, R.id.credentials_password_text_input, "wrong-password");
        // The conflict question comes before the password is checked, so even a wrong password
        // raises the dialog.
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog undecided = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(undecided.getWindow().getDecorView()).contains(login.getString(R.string.re_login_conflict_dialog_message)));
        // "Don't know" opens the settings; back on the login screen the fields take a new try.
        undecided.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // The neutral button started SettingsActivity; startNext takes that intent, and the login
        // screen is then checked for taking a new try.
        startNext(login, SettingsActivity.class);
        assertTrue(login.findViewById(R.id.login_bt).isEnabled() && login.findViewById(R.id.credentials_password_text_input).isEnabled());
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != undecided);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> error(login, R.id.credentials_password_text_input) != null);
        assertEquals(login.getString(R.string.login_failed_error_msg), error(login, R.id.credentials_password_text_input).toString());

        enter(login, R.id.credentials_password_text_input, PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        awaitNext(login, MainActivity.class);
        // Once the login succeeds, the kept group is uploaded under the second account.
        waitUntil(() -> serverHolds("ben@example.org", "Choir"));
        // The kept data got new ids: each entry names its appointment's new id.
        for (AppointmentDomainEntity appointment : repository().findAll().iterator().next().getAppointments()) {
            assertTrue(repository().getAppointment(appointment.getId()).getEntries().stream()
                    .allMatch(entry -> appointment.getId().equals(entry.getAppointmentId())));
        }
    }

    /** Job 19: a too short password once, then the account is made and logged in. */
    @Test
    public void signUpMakesTheAccountAndLogsIn() {
        SettingsActivity settings = openSettings(startApp());
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.cloud_sign_up_button));
        CloudLoginActivity signUp = startNext(settings, CloudLoginActivity.class);

        enter(signUp, R.id.credentials_username_text_input, "cleo@example.org");
        enter(signUp, R.id.credentials_password_text_input, "short");
        enter(signUp, R.id.credentials_password_confirmation_text_input, "short");
        signUp.findViewById(R.id.sign_up_bt).performClick();
        waitUntil(() -> error(signUp, R.id.credentials_password_text_input) != null);
        // The message is formatted with the minimum length, 8.
        assertEquals(signUp.getString(R.string.cloud_sign_up_error_password_too_short, 8),
                error(signUp, R.id.credentials_password_text_input).toString());

        enter(signUp, R.id.credentials_password_text_input, PASSWORD);
        enter(signUp, R.id.credentials_password_confirmation_text_input, PASSWORD);
        signUp.findViewById(R.id.sign_up_bt).performClick();
        // The logout entry naming the new account shows that sign-up also logged the user in.
        SettingsActivity settingsAfter = openSettings(awaitNext(signUp, MainActivity.class));
        assertTrue(texts(settingsAfter.getWindow().getDecorView())
                .contains(settingsAfter.getString(R.string.prefs_logout_summary, "cleo@example.org")));
    }

    /** Job 20: logging out from the settings leaves neither groups nor tokens on the device. */
    @Test
    public void logoutRemovesLocalDataAndTokens() throws Exception {
        account("dan@example.org", PASSWORD);
        repository().loginUser(new Credentials("dan@example.org", PASSWORD), false);
        repository().insertOrUpdate(StoredGroups.group("Team", List.of("Dan"), 1));
        // startAppAndItsSync waits for the first sync, so logout runs with groups and tokens in
        // place.
        SettingsActivity settings = openSettings(startAppAndItsSync());
        View root = settings.getWindow().getDecorView();

        tap(root, settings.getString(R.string.prefs_logout_title));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The login entry coming back in the settings marks the logout as done.
        waitUntil(() -> texts(root).contains(settings.getString(R.string.prefs_login_title)));
        assertTrue(repository().findAll().isEmpty());
        // A new token manager reads the stored tokens, and both must be gone.
        SharedPreferencesTokenManager tokens = new SharedPreferencesTokenManager(context, credentials());
        assertNull(tokens.getAccessToken());
        assertNull(tokens.getRefreshToken());
    }

    /** Job 21: a pull on the group list merges the groups of device and service, with the progress shown. */
    @Test
    public void pullToRefreshMergesDeviceAndServiceGroups() throws Exception {
        String token = account("eve@example.org", PASSWORD);
        repository().loginUser(new Credentials("eve@example.org", PASSWORD), false);
        MainActivity main = startAppAndItsSync();
        waitForNetworkTime();
        // Band exists only on the service and Choir only on the device, so seeing both listed and
        // the service holding Choir shows the merge went both ways.
        serverGroup(token, "Band");
        repository().insertOrUpdate(StoredGroups.group("Choir", List.of("Eve"), 1));

        pull(main.findViewById(R.id.swipe_container));
        // The progress bar must show during the sync and read 100 at its end.
        waitUntil(() -> main.getProgressBar().getVisibility() == View.VISIBLE);
        waitUntil(() -> texts(main.getWindow().getDecorView()).containsAll(List.of("Band", "Choir")));
        assertTrue(serverHolds("eve@example.org", "Choir"));
        assertEquals(100, main.getProgressBar().getProgress());
    }

    /** Job 27: a failing service shows the message of its error code; HTTP 426 asks for the update in a dialog that stays. */
    @Test
    public void serviceErrorsShowTheirMessageAndTheUpdateDialog() throws Exception {
        // An AtomicInteger, because the server's handler thread reads the status while the test
        // thread changes it.
        AtomicInteger status = new AtomicInteger(500);
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        failing.start();
        try {
            // The endpoint preference is written with commit before the app starts, so its
            // requests go to this server.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.pref_dev_key_change_api_endpoint),
                    "http://127.0.0.1:" + failing.getAddress().getPort() + "/api/v2/").commit();
            SettingsActivity settings = openSettings(startApp());
            tap(settings.getWindow().getDecorView(), settings.getString(R.string.prefs_login_title));
            CloudLoginActivity login = startNext(settings, CloudLoginActivity.class);
            enter(login, R.id.credentials_username_text_input, "fay@example.org");
            enter(login, R.id.credentials_password_text_input, PASSWORD);
            TextView message = login.findViewById(R.id.error_msg_tv);

            login.findViewById(R.id.login_bt).performClick();
            waitUntil(message::isShown);
            // A 500 answer is shown as the message for error 1003 followed by its code.
            assertEquals(login.getString(R.string.error_msg_1003) + login.getString(R.string.error_code_info, 1003), message.getText().toString());

            status.set(426);
            login.findViewById(R.id.login_bt).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(texts(update.getWindow().getDecorView()).contains(login.getString(R.string.app_update_required)));
            // With no market app present, the positive button only shows a toast, and the dialog
            // keeps showing.
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(login.getString(R.string.no_market_app), ShadowToast.getTextOfLatestToast());
            assertTrue(update.isShowing());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            failing.stop(0);
        }
    }
}
