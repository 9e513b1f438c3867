/*
 * Tests the persons tab (tab index 0), a person's details screen and the tag screen. openPersons
 * seeds the group, opens it and keeps the activity and the person list in fields, so every test
 * must call it first. Each test works through the UI helpers of GroupJobBase and then checks the
 * repository. names gives the group's stored names in sorted order, so the comparison does not
 * depend on storage order.
 */
package com.ixvivik.presence.jobs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.PersonDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.PersonTagActivity;

import org.junit.Test;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 11 to 13: the persons tab, a person's details, tags for people. */
public class PersonJobTest extends GroupJobBase {

    /**
     * Set by openPersons; null before it runs.
     */
    private GroupDetailsActivity details;
    private RecyclerView list;

    private void openPersons() {
        seedChoir();
        details = openGroup();
        list = tab(details, 0).getView().findViewById(R.id.person_list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (PersonDomainEntity person : repository().getGroupById(groupId).getPersons()) {
            names.add(person.getName());
        }
        // A null comparator sorts the names in natural String order.
        names.sort(null);
        return names;
    }

    /** Job 11: add, rename, mark as left, hide inactive people. */
    @Test
    public void personsAddedRenamedAndLeft() {
        openPersons();
        menu(details, R.id.action_add_person);
        enterInDialog("Carla");
        row(list, "Carla");
        row(list, "Ben").performLongClick();
        actionModeItem(details, R.id.action_rename);
        enterInDialog("Benjamin");
        row(list, "Benjamin");
        row(list, "Anna").performLongClick();
        actionModeItem(details, R.id.action_delete);
        // The person is marked as left, not deleted, so Anna is still among the names expected
        // below.
        pressInDialog(DialogInterface.BUTTON_NEUTRAL); // mark as left
        waitUntil(() -> repository().getPersonById(anna.getId()).getLeftAt() != null);
        menu(details, R.id.action_inactive_people);
        // Hiding inactive people takes Anna off the list only; she stays in the repository.
        waitUntil(() -> !shows(list, "Anna"));

        assertEquals(Arrays.asList("Anna", "Benjamin", "Carla"), names());
        // The left date is expected to be yesterday.
        assertEquals(LocalDate.now().minusDays(1), repository().getPersonById(anna.getId()).getLeftAt());
        // the new person got an entry in the group's appointment
        assertEquals(3, repository().getAppointment(rehearsal.getId()).getEntries().size());
    }

    /** Job 11: subgroups off, then sorted by name descending. */
    @Test
    public void personsUngroupedAndSorted() {
        openPersons();
        // Alto must be on the list while subgroups are on, and the test then waits for it to
        // disappear after the toggle.
        row(list, "Alto");
        menu(details, R.id.action_subgroup);
        waitUntil(() -> !shows(list, "Alto"));
        menu(details, R.id.action_sort);
        chooseInDialog(0); // name, the other way round

        // Name descending puts Ben before Anna.
        assertEquals(Arrays.asList("Ben", "Anna"), column(list, "Ben", R.id.person_card_title));
    }

    /** Job 12: joined date, tag, an entry tap and the name, saved; then deleted. */
    @Test
    public void personDetailsSavedThenDeleted() {
        openPersons();
        tapRow(list, "Anna");
        PersonDetailsActivity person = open(details, PersonDetailsActivity.class);
        ((EditText) person.findViewById(R.id.person_name)).setText("Annie");
        person.findViewById(R.id.joined_on_date).performClick();
        idle();
        // The expected joined date is 1 March 2024, so month 2 here is counted from zero, as in
        // Android's date picker.
        pickDate(2024, 2, 1);
        person.findViewById(R.id.tag).performClick();
        PersonTagActivity tag = open(person, PersonTagActivity.class);
        ((EditText) tag.findViewById(R.id.person_tag)).setText("Soprano");
        menu(tag, R.id.action_tag_edit_ok);
        back(tag, person);
        tapRow(person.findViewById(R.id.entry_list_view), "Rehearsal"); // present -> excused
        menu(person, R.id.action_person_edit_ok);
        waitUntil(person::isFinishing);

        PersonDomainEntity saved = repository().getPersonById(anna.getId());
        assertEquals("Annie", saved.getName());
        assertEquals("Soprano", saved.getTag());
        assertEquals(LocalDate.of(2024, 3, 1), saved.getJoinedAt());
        assertEquals(EntryDomainEntity.PresenceStateDomainEntity.EXCUSED,
                repository().getAllEntriesOfPerson(anna.getId()).get(0).getState());

        // The person is reopened by the new name, which shows that the rename also reached the
        // list.
        back(person, details);
        tapRow(list, "Annie");
        person = open(details, PersonDetailsActivity.class);
        menu(person, R.id.action_person_rm);
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(person::isFinishing);
        assertNull(repository().getPersonById(anna.getId()));
    }

    /** Job 12: the joined date's dialog, open while the device turns, still sets the date and offers to clear it. */
    @Test
    public void joinedDatePickedAfterTheDeviceTurned() {
        openPersons();
        tapRow(list, "Anna");
        PersonDetailsActivity person = open(details, PersonDetailsActivity.class);
        person.findViewById(R.id.joined_on_date).performClick();
        idle();
        // turn returns the recreated activity, and the later steps must use it.
        person = turn(person);
        // The dialog that was open before the turn must come back with its clear-date button.
        assertEquals(person.getString(R.string.clear_date), ((DatePickerDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        pickDate(2024, 2, 1);
        menu(person, R.id.action_person_edit_ok);
        waitUntil(person::isFinishing);

        assertEquals(LocalDate.of(2024, 3, 1), repository().getPersonById(anna.getId()).getJoinedAt());
    }

    /** Job 11: with two people selected rename and note are off; with one again they are on and rename works. */
    @Test
    public void oneRowActionsFollowTheSelection() {
        openPersons();
        row(list, "Ben").performLongClick();
        // In selection mode a tap adds Anna to the selection, and the second tap below removes her
        // again.
        tapRow(list, "Anna");
        // The same menu object is checked after each change of the selection.
        Menu bar = contextBar(details.getWindow().getDecorView()).getMenu();
        assertFalse(bar.findItem(R.id.action_rename).isEnabled());
        assertFalse(bar.findItem(R.id.action_edit_note).isEnabled());

        tapRow(list, "Anna");
        assertTrue(bar.findItem(R.id.action_rename).isEnabled());
        assertTrue(bar.findItem(R.id.action_edit_note).isEnabled());
        actionModeItem(details, R.id.action_rename);
        enterInDialog("Benjamin");
        row(list, "Benjamin");
    }

    /** Job 13: two people selected, a suggested tag tapped: both carry it. */
    @Test
    public void tagSetForAllSelected() {
        openPersons();
        row(list, "Ben").performLongClick();
        tapRow(list, "Anna");
        // In selection mode this item opens the tag screen for every selected person.
        actionModeItem(details, R.id.action_subgroup);
        PersonTagActivity tag = open(details, PersonTagActivity.class);
        tapRow(tag.findViewById(R.id.person_tag_suggestions), "Alto");
        // Tapping a suggestion finishes the tag screen without a separate confirm.
        waitUntil(tag::isFinishing);
        back(tag, details);

        assertEquals("Alto", repository().getPersonById(ben.getId()).getTag());
        assertEquals("Alto", repository().getPersonById(anna.getId()).getTag());
        assertNull(contextBar(details.getWindow().getDecorView())); // the selection ended
    }
}
