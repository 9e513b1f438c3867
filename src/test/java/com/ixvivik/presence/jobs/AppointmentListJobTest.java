/*
 * Exercises the appointments tab of the group details screen: sorting, the category filter with
 * its banner, and the note and delete actions of the action mode. openAppointments seeds the choir
 * plus Gala and any extra concerts, opens the group, and keeps the tab's list in fields for the
 * tests and for assertTitles.
 */
package com.ixvivik.presence.jobs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.NoteActivity;

import org.junit.Test;
import org.threeten.bp.LocalDate;

import java.util.List;

import static com.ixvivik.presence.domain.model.EntryDomainEntity.PresenceStateDomainEntity.PRESENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: the appointments tab. */
public class AppointmentListJobTest extends GroupJobBase {

    private GroupDetailsActivity details;
    private RecyclerView list;
    private AppointmentDomainEntity gala;

    /** Choir with Rehearsal and Gala (Concerts), and more concerts a month apart before Gala. */
    private void openAppointments(String... moreConcerts) {
        seedChoir();
        gala = appointment("Gala", LocalDate.of(2024, 2, 1), "Concerts", PRESENT, PRESENT);
        for (int i = 0; i < moreConcerts.length; i++) {
            // With i counted from zero, the first extra concert falls one month before Gala and
            // each later one a month earlier, so none shares Gala's date.
            appointment(moreConcerts[i], LocalDate.of(2024, 1, 1).minusMonths(i), "Concerts", PRESENT, PRESENT);
        }
        details = openGroup();
        list = tab(details, 1).getView().findViewById(R.id.appointment_list);
    }

    /** The titles of the rows, top to bottom, are the given ones. */
    private void assertTitles(String... expected) {
        // expected[0] is passed on to column, so at least one title must be given. Titles are
        // matched by their ending, which allows other text before the title on a card.
        List<String> titles = column(list, expected[0], R.id.appointment_card_title);
        assertEquals(titles.toString(), expected.length, titles.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue(titles.toString(), titles.get(i).endsWith(expected[i]));
        }
    }

    /** Sorted by title, then filtered to one category and back by the filter's banner: the title order stays. */
    @Test
    public void appointmentsSortedAndFiltered() {
        openAppointments("Advent", "Zest");
        menu(details, R.id.action_sort);
        chooseInDialog(1); // title
        assertTitles("Advent", "Gala", "Rehearsal", "Zest");

        menu(details, R.id.action_filter_category);
        chooseInDialog(1); // Concerts, after "uncategorized"
        // Confirming applies the filter; Rehearsal is not in Concerts, so it disappears.
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !shows(list, "Rehearsal"));
        assertTitles("Advent", "Gala", "Zest");
        View banner = tab(details, 1).getView().findViewById(R.id.filter_enabled_warning);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Clicking the banner clears the filter, and the title order chosen earlier must still
        // hold.
        banner.performClick();
        waitUntil(() -> shows(list, "Rehearsal"));
        assertTitles("Advent", "Gala", "Rehearsal", "Zest");
    }

    /** A note for the selected appointment, then the appointment deleted. */
    @Test
    public void appointmentNoteSavedThenDeleted() {
        openAppointments();
        // The long press starts the action mode that offers the note and delete items.
        row(list, "Gala").performLongClick();
        actionModeItem(details, R.id.action_edit_note);
        NoteActivity note = open(details, NoteActivity.class);
        ((EditText) note.findViewById(R.id.note)).setText("bring music stands");
        menu(note, R.id.action_note_edit_ok);
        waitUntil(note::isFinishing);
        back(note, details);
        // After returning, the note text is expected in the list.
        row(list, "bring music stands");
        assertEquals("bring music stands", repository().getAppointment(gala.getId()).getNote());

        row(list, "Gala").performLongClick();
        actionModeItem(details, R.id.action_delete);
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !shows(list, "Gala"));
        assertNull(repository().getAppointment(gala.getId()));
        // Only the seeded Rehearsal remains.
        assertEquals(1, repository().getGroupById(groupId).getAppointments().size());
    }
}
