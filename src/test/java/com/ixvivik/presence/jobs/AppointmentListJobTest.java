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

    private void openAppointments() {
        seedChoir();
        gala = appointment("Gala", LocalDate.of(2024, 2, 1), "Concerts", PRESENT, PRESENT);
        details = openGroup();
        list = tab(details, 1).getView().findViewById(R.id.appointment_list);
    }

    /** Sorted by title, then filtered to one category. */
    @Test
    public void appointmentsSortedAndFiltered() {
        openAppointments();
        menu(details, R.id.action_sort);
        chooseInDialog(1); // title
        List<String> titles = column(list, "Gala", R.id.appointment_card_title);
        assertTrue(titles.get(0).endsWith("Gala") && titles.get(1).endsWith("Rehearsal"));

        menu(details, R.id.action_filter_category);
        chooseInDialog(1); // Concerts, after "uncategorized"
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !shows(list, "Rehearsal"));
        assertEquals(1, column(list, "Gala", R.id.appointment_card_title).size());
        assertEquals(View.VISIBLE, tab(details, 1).getView().findViewById(R.id.filter_enabled_warning).getVisibility());
    }

    /** A note for the selected appointment, then the appointment deleted. */
    @Test
    public void appointmentNoteSavedThenDeleted() {
        openAppointments();
        row(list, "Gala").performLongClick();
        actionModeItem(details, R.id.action_edit_note);
        NoteActivity note = open(details, NoteActivity.class);
        ((EditText) note.findViewById(R.id.note)).setText("bring music stands");
        menu(note, R.id.action_note_edit_ok);
        waitUntil(note::isFinishing);
        back(note, details);
        row(list, "bring music stands");
        assertEquals("bring music stands", repository().getAppointment(gala.getId()).getNote());

        row(list, "Gala").performLongClick();
        actionModeItem(details, R.id.action_delete);
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !shows(list, "Gala"));
        assertNull(repository().getAppointment(gala.getId()));
        assertEquals(1, repository().getGroupById(groupId).getAppointments().size());
    }
}
