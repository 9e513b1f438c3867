package com.ixvivik.presence.jobs;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.device.SharedPreferencesTokenManager;
import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.presentation.presenters.model.LocalDateToDateFormat;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.GroupExportSettingsActivity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.FormatStyle;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 and 23: exporting and sharing a group that the service holds. */
public class GroupCloudJobTest extends CloudJobTestBase {
    /** The owner is logged in; a pull on the list syncs his group "Choir" to the service; he opens its overview. */
    private GroupDetailsActivity openSyncedGroup(String owner) throws Exception {
        // The service account comes first, with the same email and password the app's login uses
        // on the next line.
        account(owner, "secret-123");
        repository().loginUser(new Credentials(owner, "secret-123"), false);
        repository().insertOrUpdate(StoredGroups.group("Choir", List.of("Ann", "Ben"), 1, 2));
        MainActivity main = startAppAndItsSync();
        // The pull comes only after the startup sync has ended and the clock has its NTP time, so
        // the sync it starts is the user's own.
        waitForNetworkTime();
        pull(main.findViewById(R.id.swipe_container));
        // The pull's sync runs in the background, so the test polls the service until the owner's
        // groups include Choir.
        waitUntil(() -> server.groupsOf(owner).stream().anyMatch(group -> "Choir".equals(group.get("name"))));
        GroupListJobTest.card(main, "Choir").performClick();
        // The card click only asks for the details screen; startNext starts it as the system
        // would.
        GroupDetailsActivity details = startNext(main, GroupDetailsActivity.class);
        tap(details.getWindow().getDecorView(), details.getString(R.string.group_details_tabs_overview));
        return details;
    }

    /**
     * Job 22 for a user whose session ran out after his group was synced: the export asks for an account, and
     * logging in on that screen carries on with the chosen file type: the settings from the service, the file in
     * Downloads, its share chooser and notification.
     */
    @Test
    public void exportAfterTheAccountPromptLandsInDownloads() throws Exception {
        GroupDetailsActivity details = openSyncedGroup("gil@example.org");
        // Dropping the tokens leaves the group synced but the session gone, so the export has to
        // ask for an account.
        new SharedPreferencesTokenManager(context, credentials()).removeTokens();
        details.findViewById(R.id.group_details_action_export).performClick();
        idle();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the entry at position 1 of the file-type list; the title check further down
        // expects that entry to be CSV.
        types.performItemClick(types.getChildAt(1), 1, 1);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the type without tokens makes the details screen start the login screen.
        CloudLoginActivity login = startNext(details, CloudLoginActivity.class);
        enter(login, R.id.credentials_username_text_input, "gil@example.org");
        enter(login, R.id.credentials_password_text_input, "secret-123");
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(login::isFinishing);
        // Hands the finished login's result code and intent to the details screen, which lets the
        // export carry on after the login.
        shadowOf(details).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // awaitNext drops any other intents the details screen started until it finds the export
        // settings screen.
        GroupExportSettingsActivity export = awaitNext(details, GroupExportSettingsActivity.class);
        View generate = export.findViewById(R.id.generate_export);
        // The generate button stays disabled until it turns enabled; the test takes that as the
        // settings from the service having loaded.
        waitUntil(generate::isEnabled);
        assertEquals(export.getString(R.string.export_for_title, "CSV"), export.getTitle().toString());

        // Clears what the screen started before, so that the next intent peeked is the one the
        // generate click starts.
        shadowOf(export).clearNextStartedActivities();
        generate.performClick();
        waitUntil(() -> shadowOf(export).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The trailing "/" requires an item inside the primary volume's Downloads collection, not
        // the collection URI itself.
        assertTrue(file.toString().startsWith(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/"));
        try (InputStream in = context.getContentResolver().openInputStream(file)) {
            // Reads the exported file back through the content resolver; "Ann" is one of the
            // stored persons.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Ann"));
        }
        // Takes the first posted notification, which the test expects to be the download-complete
        // one.
        Notification done = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(export.getString(R.string.notification_download_complete), shadowOf(done).getContentText().toString());
    }

    /** Job 22: the start date's dialog, open while the device turns, still sets the export's start. */
    @Test
    public void exportStartPickedAfterTheDeviceTurned() throws Exception {
        GroupDetailsActivity details = openSyncedGroup("jo@example.org");
        details.findViewById(R.id.group_details_action_export).performClick();
        idle();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getChildAt(1), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GroupExportSettingsActivity export = awaitNext(details, GroupExportSettingsActivity.class);
        // The method reference binds the view found at this point, so the wait polls that same
        // button.
        waitUntil(export.findViewById(R.id.generate_export)::isEnabled);
        export.findViewById(R.id.start_date_container).performClick();
        idle();
        // turn returns the recreated screen, and the later lookups must use that instance, not the
        // one from before the turn.
        export = turn(export);
        // The month is 0-based here: 2024, 0, 8 must come out as January 8, the LocalDate.of(2024,
        // 1, 8) the assert below formats.
        pickDate(2024, 0, 8);

        assertEquals(LocalDateToDateFormat.format(FormatStyle.FULL, LocalDate.of(2024, 1, 8)),
                ((TextView) export.findViewById(R.id.start_date)).getText().toString());
    }

    /** Job 23: the invited account sees the shared group. */
    @Test
    public void invitationSharesTheGroup() throws Exception {
        GroupDetailsActivity details = openSyncedGroup("ida@example.org");
        details.findViewById(R.id.group_details_action_share_group).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.share_email)).setText("hal@example.org");
        sheet.findViewById(R.id.share_send_invite).performClick();
        // The sheet closes once the invite has gone out; only then are the toast and the service's
        // state checked.
        waitUntil(() -> !sheet.isShowing());
        assertEquals(details.getString(R.string.invitation_sent), ShadowToast.getTextOfLatestToast());
        // hal has no groups of his own, so the first group listed for him is the shared one.
        Map<String, Object> shared = server.groupsOf("hal@example.org").get(0);
        assertEquals("Choir", shared.get("name"));
        // The invitee sees the group but does not own it.
        assertEquals(false, shared.get("is_owner"));
    }
}
