/*
 * Drives the note screen from two callers through the GroupJobBase helpers. From the group
 * overview, the note is expected in storage and on the overview page. From an entry in the
 * appointment editor, the note first goes back to the editor and reaches storage only when the
 * editor itself is confirmed. Both paths share write, which types, confirms and waits for the note
 * screen to finish before back returns to the caller.
 */
package com.ixvivik.presence.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.activities.EditAppointmentActivity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.NoteActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 16: notes, saved by the note screen or returned to the screen that asked. */
public class NoteJobTest extends GroupJobBase {

    /**
     * Waits until the note screen is finishing, because back is only called after the screen has
     * handed over its result.
     */
    private static void write(NoteActivity note, String text) {
        ((EditText) note.findViewById(R.id.note)).setText(text);
        menu(note, R.id.action_note_edit_ok);
        waitUntil(note::isFinishing);
    }

    /** The group note from the overview is saved and shown. */
    @Test
    public void groupNoteSaved() {
        seedChoir();
        GroupDetailsActivity details = openGroup();
        View page = tab(details, 2).getView();
        page.findViewById(R.id.group_details_action_edit_note).performClick();
        // open is called after the click, so it picks up the activity that the click started.
        NoteActivity note = open(details, NoteActivity.class);
        write(note, "Tuesdays at 7");
        back(note, details);

        assertEquals("Tuesdays at 7", repository().getGroupById(groupId).getNote());
        // The page refreshes after the save, so the test polls until it shows the text instead of
        // asserting once.
        waitUntil(() -> "Tuesdays at 7".equals(((TextView) page.findViewById(R.id.group_note)).getText().toString()));
    }

    /** An entry's note goes back to the appointment editor, which saves it with the appointment. */
    @Test
    public void entryNoteReturnedAndSaved() {
        seedChoir();
        GroupDetailsActivity details = openGroup();
        tapRow(tab(details, 1).getView().findViewById(R.id.appointment_list), "Rehearsal");
        EditAppointmentActivity edit = open(details, EditAppointmentActivity.class);
        RecyclerView entries = edit.findViewById(R.id.entry_list_view);
        row(entries, "Ben").performLongClick();
        NoteActivity note = open(edit, NoteActivity.class);
        write(note, "ill");
        back(note, edit);
        // Finding a row by the text "ill" shows that the returned note is already in the editor's
        // list before anything is saved.
        row(entries, "ill");
        // Until this confirm, the note exists only in the editor; the storage check below depends
        // on it.
        menu(edit, R.id.action_appointment_edit_ok);
        waitUntil(edit::isFinishing);

        // get(0) takes the person's first stored entry, which must hold the note that was just
        // saved.
        assertEquals("ill", repository().getAllEntriesOfPerson(ben.getId()).get(0).getNote());
    }
}
