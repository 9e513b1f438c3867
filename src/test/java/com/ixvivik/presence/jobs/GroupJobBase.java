package com.ixvivik.presence.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group screens as a user reaches them: a group "Choir" stored through the app's repository,
 * the app started, its card tapped, a tab of the details chosen.
 */
abstract class GroupJobBase extends AppTestBase {

    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    protected String groupId;
    protected PersonDomainEntity anna;
    protected PersonDomainEntity ben;
    protected AppointmentDomainEntity rehearsal;

    /** Choir: Anna (tag Alto), Ben, and a rehearsal on 2024-03-05 where Anna was present. */
    protected void seedChoir() {
        groupId = repository().insertOrUpdate(GroupDomainEntity.Companion.builder()
                .id(UUID.randomUUID().toString()).title("Choir").note("").build());
        anna = person("Anna", "Alto");
        ben = person("Ben", null);
        rehearsal = appointment("Rehearsal", LocalDate.of(2024, 3, 5), "",
                EntryDomainEntity.PresenceStateDomainEntity.PRESENT, EntryDomainEntity.PresenceStateDomainEntity.ABSENT);
    }

    protected PersonDomainEntity person(String name, String tag) {
        PersonDomainEntity person = PersonDomainEntity.Companion.builder()
                .id(UUID.randomUUID().toString()).name(name).tag(tag).note("").build();
        repository().addPerson(person, groupId);
        return person;
    }

    /** An appointment with one entry each for Anna and Ben in the given states. */
    protected AppointmentDomainEntity appointment(String name, LocalDate date, String category,
                                                  EntryDomainEntity.PresenceStateDomainEntity annaState,
                                                  EntryDomainEntity.PresenceStateDomainEntity benState) {
        String id = UUID.randomUUID().toString();
        List<EntryDomainEntity> entries = new ArrayList<>();
        entries.add(entry(id, anna, annaState));
        entries.add(entry(id, ben, benState));
        AppointmentDomainEntity appointment = AppointmentDomainEntity.Companion.builder()
                .id(id).name(name).note("").category(category).date(date).entries(entries).build();
        repository().addAppointment(appointment, groupId);
        return appointment;
    }

    private static EntryDomainEntity entry(String appointmentId, PersonDomainEntity person,
                                           EntryDomainEntity.PresenceStateDomainEntity state) {
        return EntryDomainEntity.Companion.builder().id(UUID.randomUUID().toString())
                .appointmentId(appointmentId).personId(person.getId()).state(state).note("").build();
    }

    /** Starts the app and taps the group's card: the details screen opens on its first tab. */
    protected GroupDetailsActivity openGroup() {
        MainActivity main = startApp();
        tapRow(main.findViewById(R.id.group_list), "Choir");
        return open(main, GroupDetailsActivity.class);
    }

    /** Taps the tab and returns its page. */
    protected Fragment tab(GroupDetailsActivity details, int index) {
        TabLayout tabs = details.findViewById(R.id.group_details_tab_layout);
        tabs.getTabAt(index).view.performClick();
        idle();
        Fragment pager = details.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("my-tab-index") == index) {
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Taps the row of the list that shows a text containing the given one. */
    protected static View tapRow(RecyclerView list, String text) {
        View row = row(list, text);
        row.performClick();
        idle();
        return row;
    }

    /** The row that shows the text, once the list shows it (lists fill from background work). */
    protected static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        try {
            waitUntil(() -> (row[0] = find(list, text)) != null);
        } catch (AssertionError timedOut) {
            fail("no row " + text + " in " + texts(list));
        }
        return row[0];
    }

    /** The texts of one view of each row, top to bottom, once the list shows `first`. */
    protected static List<String> column(RecyclerView list, String first, int viewId) {
        row(list, first);
        List<String> column = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(viewId);
            if (view != null) {
                column.add(view.getText().toString());
            }
        }
        return column;
    }

    protected static boolean shows(RecyclerView list, String text) {
        return find(list, text) != null;
    }

    private static View find(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i))) {
                if (shown.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Starts the screen that `from` started last, as the system does: `from` pauses and stops
     * behind it.
     */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        while (next != null && !type.getName().equals(next.intent.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivityForResult();
        }
        assertNotNull("no " + type.getSimpleName() + " started", next);
        ActivityController<?> caller = screens.get(from);
        if (caller != null) {
            caller.pause();
        }
        ActivityController<T> screen = track(Robolectric.buildActivity(type, next.intent).setup());
        screens.put(screen.get(), screen);
        requestCodes.put(screen.get(), next.requestCode);
        if (caller != null) {
            caller.stop();
        }
        idle();
        return screen.get();
    }

    /** The finished screen goes; its result reaches the screen below, which comes to the front. */
    protected void back(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        screens.get(finished).pause();
        ActivityController<?> below = screens.get(caller);
        below.restart();
        if (requestCodes.get(finished) >= 0) {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        below.resume();
        screens.get(finished).stop().destroy();
        idle();
    }

    /** Chooses the options menu item as the system does, so fragments get it too. */
    protected static void menu(Activity activity, int itemId) {
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(itemId);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    /** Taps the entry of the list dialog shown last. */
    protected static void chooseInDialog(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    /** Types into the text field of the input dialog shown last and confirms it. */
    protected static void enterInDialog(String text) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.add_group_dialog_input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a button of the (platform or AppCompat) alert dialog shown last. */
    protected static void pressInDialog(int button) {
        Dialog dialog = latestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        idle();
    }

    /** Taps an item of the contextual action bar that a long press started. */
    protected static void actionModeItem(Activity activity, int itemId) {
        idle(); // the bar fades in
        ActionMenuView bar = contextBar(activity.getWindow().getDecorView());
        bar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The menu of the contextual action bar, if one is shown. */
    protected static ActionMenuView contextBar(View view) {
        if (view instanceof ActionMenuView && view.getParent() instanceof ActionBarContextView && view.isShown()) {
            return (ActionMenuView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuView found = contextBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
