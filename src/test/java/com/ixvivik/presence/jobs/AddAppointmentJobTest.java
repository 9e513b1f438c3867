/*
 * Drives adding an appointment and the launcher shortcuts through Robolectric, with groups stored
 * through repository() first and read back afterwards. Screens are reached the way the app reaches
 * them: each click that starts an activity is followed by building that activity from the started
 * intent, and the screen left behind is paused and stopped by hand. waitUntil polls until a
 * condition holds, and entryRow idles the main looper on each call, so rows that load
 * asynchronously have time to appear.
 */
package com.ixvivik.presence.jobs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.AddAppointmentActivity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: adding an appointment from a group's details; job 24: the app shortcuts made when the app goes to the background. */
public class AddAppointmentJobTest extends AppTestBase {

    @Test
    public void fabAddsAppointmentWithEntryPerPersonThenAsksAboutTodaysOne() {
        String groupId = repository().insertOrUpdate(StoredGroups.group("Choir", Arrays.asList("Ann", "Ben")));
        MainActivity main = startApp();
        GroupListJobTest.card(main, "Choir").performClick();
        ActivityController<GroupDetailsActivity> details =
                track(Robolectric.buildActivity(GroupDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup());
        // The name showing means the group's persons have loaded, so the FAB acts on a filled
        // screen.
        waitUntil(() -> texts(details.get().getWindow().getDecorView()).contains("Ann"));

        details.get().findViewById(R.id.fab).performClick();
        // Stopping the details screen mirrors it going behind the new one, so the later restart
        // runs its start path again.
        details.pause().stop();
        AddAppointmentActivity add = startNext(details.get(), AddAppointmentActivity.class);
        waitUntil(() -> entryRow(add, "Ann") != null);
        ((EditText) add.findViewById(R.id.appointment_title)).setText("Rehearsal");
        // Only Ann's row is tapped; the saved entries then show the tapped row as PRESENT and the
        // untouched one as ABSENT.
        entryRow(add, "Ann").performClick();
        add.onOptionsItemSelected(shadowOf(add).getOptionsMenu().findItem(R.id.action_appointment_edit_ok));
        waitUntil(add::isFinishing);

        GroupDomainEntity group = repository().getGroupById(groupId);
        AppointmentDomainEntity saved = group.getAppointments().get(0);
        // The test never sets a date, so the appointment must default to today.
        assertEquals(Arrays.asList("Rehearsal", LocalDate.now()), Arrays.asList(saved.getName(), saved.getDate()));
        List<String> present = new ArrayList<>();
        for (EntryDomainEntity entry : saved.getEntries()) {
            present.add(repository().getPersonById(entry.getPersonId()).getName() + "=" + entry.getState());
        }
        // The size is checked as well, so neither an extra entry nor a missing one passes.
        assertTrue(present.containsAll(Arrays.asList("Ann=PRESENT", "Ben=ABSENT")) && present.size() == 2);

        details.restart().start().resume();
        idle();
        // With an appointment for today now saved, the FAB asks first; the negative button still
        // leads to a new add screen, and that screen shows the banner about the existing
        // appointment.
        details.get().findViewById(R.id.fab).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        AddAppointmentActivity another = startNext(details.get(), AddAppointmentActivity.class);
        waitUntil(() -> another.findViewById(R.id.existing_appointment_warning_banner).isShown());
    }

    @Test
    public void appInBackgroundOffersShortcutsForThreeLatestGroups() {
        for (int i = 1; i <= 4; i++) {
            GroupDomainEntity group = StoredGroups.group("Group " + i, Arrays.asList("Ann"));
            // Each group and its person are created and modified 1000 seconds apart, so Group 4 is
            // the newest and Group 1 the oldest.
            Instant changed = Instant.ofEpochSecond(1000 * i);
            PersonDomainEntity ann = group.getPersons().get(0).toBuilder().createdAt(changed).modifiedAt(changed).build();
            repository().insertOrUpdate(group.toBuilder().persons(Arrays.asList(ann)).createdAt(changed).modifiedAt(changed).build());
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> app = track(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        idle();
        app.pause().stop();
        // Advancing the main looper by a second lets tasks posted as the app went to the
        // background run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        waitUntil(() -> shortcutManager.getDynamicShortcuts().size() == 3);
        List<String> labels = new ArrayList<>();
        for (ShortcutInfo shortcut : shortcutManager.getDynamicShortcuts()) {
            labels.add(shortcut.getShortLabel().toString());
        }
        // Only three shortcuts are made, and the oldest group is the one left out.
        assertTrue(labels.containsAll(Arrays.asList("Group 4", "Group 3", "Group 2")));

        // A shortcut holds a stack of intents; the last one is the screen shown on top, here the
        // add screen, which must load the group's person.
        Intent[] stack = shortcutManager.getDynamicShortcuts().get(0).getIntents();
        AddAppointmentActivity add = track(Robolectric.buildActivity(AddAppointmentActivity.class, stack[stack.length - 1]).setup()).get();
        waitUntil(() -> entryRow(add, "Ann") != null);
    }

    /**
     * Returns the attached row whose texts contain the name, or null, so the call can serve as a
     * waitUntil condition. The looper is idled first so that pending binds are done.
     */
    private static View entryRow(AddAppointmentActivity add, String name) {
        RecyclerView entries = add.findViewById(R.id.entry_list_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (texts(entries.getChildAt(i)).contains(name)) {
                return entries.getChildAt(i);
            }
        }
        return null;
    }
}
