/*
 * Tests the settings screen, the about page and the developer settings, using the CloudJobTestBase
 * server. Rows are found by their visible text. The intents they start are read from the
 * activity's shadow, and each read takes one intent off the queue. openDeveloperSettings reaches
 * the developer screen through the about page's version row. The developer test edits preference
 * dialogs, then checks ApiEndpointFactory, the logback root level and the test group that was
 * created.
 */
package com.ixvivik.presence.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.AboutActivity;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.DeveloperSettingsActivity;
import com.ixvivik.presence.presentation.ui.activities.OnboardingActivity;
import com.ixvivik.presence.presentation.ui.activities.SettingsActivity;
import com.ixvivik.presence.presentation.ui.common.UserSettingsUtils;
import com.ixvivik.presence.presentation.ui.common.UserSettingsUtils.ExistingAppointmentChoice;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.slf4j.LoggerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17, 25, 26: the settings screen, the about page and the developer settings behind it. */
public class SettingsJobTest extends CloudJobTestBase {

    /**
     * Taking the next started intent off the queue means each call sees what its own tap started,
     * as long as the queue was cleared first.
     */
    private Intent tapAndGetStarted(SettingsActivity settings, int title) {
        tap(settings.getWindow().getDecorView(), settings.getString(title));
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Job 17: the existing-appointment choice is stored; the other entries open their screens or the e-mail app. */
    @Test
    public void settingsOpenTheirScreensAndStoreTheChoice() {
        SettingsActivity settings = openSettings(startApp());
        View root = settings.getWindow().getDecorView();
        // Clears intents started while the app and settings opened, so they are not mistaken for
        // those of the taps below.
        shadowOf(settings).clearNextStartedActivities();

        tap(root, settings.getString(R.string.add_appointment_option_title));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The choice's id is used as the position of the list item, which only works while ids
        // follow the order of the list.
        shadowOf(choice).clickOnItem(ExistingAppointmentChoice.CREATE_NEW.getId());
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ExistingAppointmentChoice.CREATE_NEW, UserSettingsUtils.getExistingAppointmentChoice(context));
        // After the choice is confirmed, its text must also show on the settings screen.
        assertTrue(texts(root).contains(settings.getString(R.string.add_appointment_option_create_new)));

        assertEquals(CloudLoginActivity.class.getName(), tapAndGetStarted(settings, R.string.prefs_login_title).getComponent().getClassName());
        // Sign-up opens the same login activity, with the registration-first extra set to true.
        Intent signUp = tapAndGetStarted(settings, R.string.cloud_sign_up_button);
        assertTrue(signUp.getBooleanExtra(CloudLoginActivity.INTENT_EXTRA_START_REGISTRATION_FIRST, false));
        assertEquals(OnboardingActivity.class.getName(), tapAndGetStarted(settings, R.string.newfeatures_title).getComponent().getClassName());
        // The contact row starts a SENDTO intent whose data holds the support address.
        Intent mail = tapAndGetStarted(settings, R.string.about_contact_us);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().contains(settings.getString(R.string.support_email)));
        tap(root, "About");
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private DeveloperSettingsActivity openDeveloperSettings() throws Exception {
        SettingsActivity settings = openSettings(startApp());
        waitForNetworkTime();
        tap(settings.getWindow().getDecorView(), "About");
        AboutActivity about = startNext(settings, AboutActivity.class);
        shadowOf(about).clearNextStartedActivities();
        // Eleven taps on the row whose text is exactly this version string; with any other text
        // the row is not found.
        for (int i = 0; i < 11; i++) {
            tap(about.getWindow().getDecorView(), "Version 3.9.0-73");
        }
        // Waits until the last tap has started something before taking the developer screen.
        waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        return startNext(about, DeveloperSettingsActivity.class);
    }

    /** Job 25: the about page; eleven quick taps on its version row open the developer settings. */
    @Test
    public void aboutPageHidesDeveloperSettings() throws Exception {
        View root = openDeveloperSettings().getWindow().getDecorView();
        assertTrue(texts(root).contains("API endpoint"));
    }

    /** Types into the dialog that the preference row opens, then confirms it. */
    private static void edit(View root, String title, String value) {
        tap(root, title);
        // The latest dialog is the one the tap opened; android.R.id.edit is the text field of the
        // preference's edit dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Job 26: endpoint and log level applied, test data made, the clock drift shown. */
    @Test
    public void developerSettingsApply() throws Exception {
        DeveloperSettingsActivity developer = openDeveloperSettings();
        View root = developer.getWindow().getDecorView();
        String endpoint = server.baseUrl().replace("127.0.0.1", "localhost");

        edit(root, "API endpoint", endpoint);
        assertEquals(endpoint, new ApiEndpointFactory(PreferenceManager.getDefaultSharedPreferences(context)).getApiBaseUrl(context));
        assertTrue(texts(root).contains(endpoint));
        edit(root, "Log level", "DEBUG");
        // The level chosen in the dialog must now be set on logback's root logger.
        assertEquals(Level.DEBUG, ((Logger) LoggerFactory.getLogger("ROOT")).getLevel());

        tap(root, "Create test data");
        // The drift text is checked right after the tap, without waiting.
        assertTrue(texts(root).stream().anyMatch(text -> text.endsWith("[drift]")));
        // The test data is written asynchronously, so the test polls until a group exists.
        waitUntil(() -> !repository().findAll().isEmpty());
        GroupDomainEntity group = repository().findAll().iterator().next();
        assertEquals("Test Group!", group.getTitle());
        assertEquals(10, group.getPersons().size());
        assertEquals(5, group.getAppointments().size());
    }
}
