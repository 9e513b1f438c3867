/*
 * Drives the main screen's group list against the app's repository: showing cards, adding through
 * the button and through an intent, the long-press actions, and opening details. Tests store
 * groups with StoredGroups, start the app and act through a few helpers. card and titles read the
 * card titles of the RecyclerView after letting the main looper run. submit fills the shown input
 * dialog and confirms it, and act long-presses a card and fires an item from the action-mode bar.
 * Results are checked both on screen and through repository().findAll().
 */
package com.ixvivik.presence.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.activities.NoteActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-7: the group list, adding a group, the actions on a long-pressed card, opening a group. */
public class GroupListJobTest extends AppTestBase {

    @Test
    public void storedGroupsShowAsCardsWithCountsStatisticsAndSharedBadge() {
        // Choir has three names and, by the checks below, two appointments; Band is stored as
        // shared and not owned by this user.
        repository().insertOrUpdate(StoredGroups.group("Choir", Arrays.asList("Ann", "Ben", "Cid"), 2, 1));
        repository().insertOrUpdate(StoredGroups.group("Band", Arrays.asList("Dan")).toBuilder().shared(true).owner(false).build());
        MainActivity main = startApp();

        View choir = card(main, "Choir");
        List<String> shown = texts(choir);
        // getQuantityString takes the count twice: once to pick the plural form and once to fill
        // the number into the text, so this expects "3" persons.
        assertTrue(shown.contains(main.getResources().getQuantityString(R.plurals.group_card_persons, 3, 3)));
        assertTrue(shown.contains(main.getResources().getQuantityString(R.plurals.group_card_appointments, 2, 2)));
        assertTrue(shown.contains(main.getString(R.string.group_card_stats_avg_per_appointment, "1.5")));
        // A group that is not shared must not show the badge; Band's badge below must show.
        assertFalse(choir.findViewById(R.id.shared_group_indicator).isShown());

        View badge = card(main, "Band").findViewById(R.id.shared_group_indicator);
        assertTrue(badge.isShown());
        badge.performClick();
        // For a shared group the user does not own, the badge answers a tap with the not-owner
        // note as a toast.
        assertEquals(main.getString(R.string.shared_indicator_note_not_owner), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabAddsNamedGroupToList() {
        MainActivity main = startApp();
        main.findViewById(R.id.fab_add_group).performClick();
        idle();
        submit("Choir");
        // The new card shows up after background work, so the test polls the titles instead of
        // reading them once.
        waitUntil(() -> titles(main).contains("Choir"));
        // Only one group is stored, so the first one from findAll is the new one.
        assertEquals("Choir", repository().findAll().iterator().next().getTitle());
    }

    @Test
    public void addGroupIntentRejectsEmptyName() {
        // The package keeps the intent inside the app; MainActivity is built with it directly and
        // opens the add dialog on start.
        Intent addGroup = new Intent("com.ixvivik.presence.ADD_GROUP").setPackage(context.getPackageName());
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, addGroup).setup()).get();
        idle();
        AlertDialog dialog = submit("");
        // An empty name keeps the dialog open with the validation text, and nothing gets stored.
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.dialog_validation_empty_group_name)));
        assertTrue(repository().findAll().isEmpty());
    }

    @Test
    public void longPressedCardIsRenamedCopiedNotedAndDeleted() {
        repository().insertOrUpdate(StoredGroups.group("Choir", Arrays.asList("Ann", "Ben")));
        MainActivity main = startApp();

        act(main, "Choir", R.id.action_rename);
        submit("Chorus");
        waitUntil(() -> titles(main).equals(Arrays.asList("Chorus")));

        act(main, "Chorus", R.id.action_copy);
        submit("Chorus II");
        // The copy is listed after the group it came from.
        waitUntil(() -> titles(main).equals(Arrays.asList("Chorus", "Chorus II")));
        // The copy takes over the two persons of Chorus.
        assertEquals(2, stored("Chorus II").getPersons().size());

        act(main, "Chorus", R.id.action_edit_note);
        NoteActivity note = startNext(main, NoteActivity.class);
        ((TextView) note.findViewById(R.id.note)).setText("Tuesdays");
        // Confirms the note through the note screen's own menu item; the test then waits for that
        // screen to finish before reading the stored note.
        note.onOptionsItemSelected(shadowOf(note).getOptionsMenu().findItem(R.id.action_note_edit_ok));
        waitUntil(note::isFinishing);
        assertEquals("Tuesdays", stored("Chorus").getNote());

        act(main, "Chorus II", R.id.action_delete);
        // The delete confirmation is a platform alert dialog, so it is reached through
        // ShadowAlertDialog, not ShadowDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(main).equals(Arrays.asList("Chorus")));
        assertEquals(1, repository().findAll().size());
    }

    @Test
    public void tappedCardOpensGroupDetailsWithTabs() {
        repository().insertOrUpdate(StoredGroups.group("Choir", Arrays.asList("Ann", "Ben"), 1));
        MainActivity main = startApp();
        card(main, "Choir").performClick();
        GroupDetailsActivity details = startNext(main, GroupDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The persons tab fills after the screen is set up, so the test waits for Ann before
        // checking the tab labels and Ben.
        waitUntil(() -> texts(screen).contains("Ann"));
        assertTrue(texts(screen).containsAll(Arrays.asList(details.getString(R.string.group_details_tabs_persons),
                details.getString(R.string.group_details_tabs_appointments),
                details.getString(R.string.group_details_tabs_overview), "Ben")));
    }

    /** Enters text in the shown input dialog and taps its positive button. */
    private static AlertDialog submit(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_group_dialog_input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /** Long-presses the card, then taps the action in the action mode's bar. */
    private static void act(Activity activity, String title, int action) {
        // The long press starts the action mode whose bar carries the rename, copy, note and
        // delete items.
        card(activity, title).performLongClick();
        idle();
        for (ActionMenuView bar : views(activity.getWindow().getDecorView(), ActionMenuView.class)) {
            // views also returns hidden bars, so only a shown bar that holds the item is used.
            if (bar.isShown() && bar.getMenu().findItem(action) != null) {
                bar.getMenu().performIdentifierAction(action, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    private GroupDomainEntity stored(String title) {
        for (GroupDomainEntity group : repository().findAll()) {
            if (group.getTitle().equals(title)) {
                return group;
            }
        }
        throw new AssertionError("no group " + title);
    }

    /**
     * Package-private and static so that the cloud tests can open a card the same way.
     */
    static View card(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.group_list);
        // Runs the main looper's tasks due within the next 100 ms, so list updates posted just
        // before are laid out when the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is on the whole title, so "Chorus" does not match the card "Chorus II".
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.group_card_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title + " in " + titles(activity));
    }

    private static List<String> titles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.group_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> titles = new ArrayList<>();
        // While the list is not shown, the loop stops at once and the result is empty.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.group_card_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Collects depth-first, with the root checked before its children, so it also finds views that
     * are hidden.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
