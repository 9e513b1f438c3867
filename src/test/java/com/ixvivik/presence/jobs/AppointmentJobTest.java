/*
 * Edits, deletes and categorises the rehearsal seeded by GroupJobBase, going through the group
 * details screen and the appointment list in its second tab. openEditor keeps the details screen
 * in a field because the tests return to it with back. A test that needs more appointments adds
 * them between seedChoir and openEditor. After each save the test waits for the editor to finish,
 * then reads the appointment from repository() by the rehearsal's id.
 */
package com.ixvivik.presence.jobs;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.AppointmentCategoryActivity;
import com.ixvivik.presence.presentation.ui.activities.EditAppointmentActivity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;

import org.junit.Test;
import org.threeten.bp.LocalDate;

import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.EXCUSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 10: the appointment editor and its category screen. */
public class AppointmentJobTest extends GroupJobBase {

    /**
     * Set by openEditor; used to come back from the editor and to read the list again.
     */
    private GroupDetailsActivity details;

    private EditAppointmentActivity openRehearsal() {
        seedChoir();
        return openEditor();
    }

    private EditAppointmentActivity openEditor() {
        details = openGroup();
        // Tab index 1 holds the appointment list.
        tapRow(tab(details, 1).getView().findViewById(R.id.appointment_list), "Rehearsal");
        return open(details, EditAppointmentActivity.class);
    }

    /** Job 9: set all, a subgroup, an entry tap, title and date, then save. */
    @Test
    public void editedAppointmentIsSaved() {
        EditAppointmentActivity edit = openRehearsal();
        RecyclerView entries = edit.findViewById(R.id.entry_list_view);

        edit.findViewById(R.id.appointment_update_all_icon).performClick();
        chooseInDialog(0); // all present
        row(entries, "Alto").findViewById(R.id.tag_checkall).performClick();
        chooseInDialog(2); // the Alto subgroup (shown by default) excused
        tapRow(entries, "Ben"); // present -> excused
        ((EditText) edit.findViewById(R.id.appointment_title)).setText("Concert");
        edit.findViewById(R.id.appointment_date).performClick();
        idle();
        // pickDate takes months counted from zero, as Android's date picker does, which is why the
        // stored date has the month one higher.
        pickDate(2024, 3, 12);
        menu(edit, R.id.action_appointment_edit_ok);
        waitUntil(edit::isFinishing);
        back(edit, details);
        // Finding a row with the new title checks that the list was refreshed on return.
        row(tab(details, 1).getView().findViewById(R.id.appointment_list), "Concert");

        AppointmentDomainEntity saved = repository().getAppointment(rehearsal.getId());
        assertEquals("Concert", saved.getName());
        assertEquals(LocalDate.of(2024, 4, 12), saved.getDate());
        // Every entry must end up excused, so the subgroup step and Ben's tap together have to
        // reach each person that was first set present.
        for (EntryDomainEntity entry : saved.getEntries()) {
            assertEquals(EXCUSED, entry.getState());
        }
    }

    /** Job 9: the date's dialog, open while the device turns, still sets the date. */
    @Test
    public void datePickedAfterTheDeviceTurned() {
        EditAppointmentActivity edit = openRehearsal();
        edit.findViewById(R.id.appointment_date).performClick();
        idle();
        // turn returns the recreated editor, and the old instance is gone, so menu and the finish
        // check must use the new one. The date dialog opened before turning has to survive the
        // recreation for pickDate to act on it.
        edit = turn(edit);
        pickDate(2024, 3, 12);
        menu(edit, R.id.action_appointment_edit_ok);
        waitUntil(edit::isFinishing);

        assertEquals(LocalDate.of(2024, 4, 12), repository().getAppointment(rehearsal.getId()).getDate());
    }

    /** Job 9: delete from the editor after confirming. */
    @Test
    public void deletedAppointmentIsGone() {
        EditAppointmentActivity edit = openRehearsal();
        menu(edit, R.id.action_appointment_rm);
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(edit::isFinishing);

        assertNull(repository().getAppointment(rehearsal.getId()));
        // Rehearsal was the group's only appointment, so the list is left empty.
        assertTrue(repository().getGroupById(groupId).getAppointments().isEmpty());
    }

    /** Job 10: the category screen suggests the group's categories; the one tapped is saved. */
    @Test
    public void chosenCategoryIsSaved() {
        seedChoir();
        // Added before the editor opens, so the group already has the Concerts category to
        // suggest.
        appointment("Gala", LocalDate.of(2024, 2, 1), "Concerts", EXCUSED, EXCUSED);
        EditAppointmentActivity edit = openEditor();
        edit.findViewById(R.id.category).performClick();
        AppointmentCategoryActivity category = open(edit, AppointmentCategoryActivity.class);
        tapRow(category.findViewById(R.id.appointment_category_suggestions), "Concerts");
        back(category, edit);
        menu(edit, R.id.action_appointment_edit_ok);
        waitUntil(edit::isFinishing);

        assertEquals("Concerts", repository().getAppointment(rehearsal.getId()).getCategory());
    }
}
