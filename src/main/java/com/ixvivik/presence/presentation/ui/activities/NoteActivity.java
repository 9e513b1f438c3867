/*
 * Edits the text of a single note. Every static start method packs the same extras and starts this
 * screen for result with REQ_CODE_NOTE. onCreate reads those extras back, shows the headline in
 * the toolbar and fills the input; each text change rebuilds the options menu, so the clear action
 * is enabled only while there is text. Confirming either returns the edited text to the caller in
 * a result intent (for-result mode) or hands it to EditNotePresenter, whose onNoteUpdated callback
 * sets RESULT_OK and closes the screen.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityNoteBinding;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.presentation.presenters.EditNotePresenter;
import com.ixvivik.presence.presentation.presenters.impl.EditNotePresenterImpl;

import org.apache.commons.lang3.StringUtils;

public class NoteActivity extends BaseActivity implements EditNotePresenter.View {

    /**
     * Request code for every launch, including plain start.
     */
    public static final int REQ_CODE_NOTE = 0;

    public static final String TYPE = "type";
    public static final String OBJECT_ID = "object_id";
    public static final String PERSON_ID = "person_id";
    public static final String APPOINTMENT_ID = "appointment_id";
    public static final String NOTE = "note";
    /**
     * Only the extras read back from the result intent are public; HEADLINE and FOR_RESULT are
     * used only inside this activity.
     */
    private static final String HEADLINE = "headline";
    private static final String FOR_RESULT = "for_result";

    ActivityNoteBinding binding;

    Toolbar mToolbar;

    private EditNotePresenter mPresenter;

    private EditNoteInteractor.NoteType mNoteType;
    private String mObjectId;
    private String mPersonId;
    private String mAppointmentId;
    private String mTitle;
    private String mNote;
    private boolean mForResult;

    TextView mNoteInput;

    /**
     * Opens the note editor; the note is saved through the presenter.
     */
    public static void start(final Activity activity, final EditNoteInteractor.NoteType type,
                             final String objectId, final String headline, final String note) {
        // Even this plain variant uses startActivityForResult, but with forResult false, so
        // confirming saves through the presenter.
        start(activity, type, objectId, null, null, headline, note, false);
    }

    public static void startForResult(final Activity activity, final EditNoteInteractor.NoteType type,
                                      final String objectId, final String headline, final String note) {
        start(activity, type, objectId, null, null, headline, note, true);
    }

    /**
     * Sets only the appointment id extra, leaving object and person id null, and returns the text
     * to the caller instead of saving it.
     */
    public static void startForPersonBasedEntry(final Activity activity, final EditNoteInteractor.NoteType type,
                                                final String appointmentId, final String headline, final String note) {
        start(activity, type, null, null, appointmentId, headline, note, true);
    }

    public static void startForAppointmentBasedEntry(final Activity activity, final EditNoteInteractor.NoteType type,
                                                     final String personId, final String headline, final String note) {
        // Sets only the person id extra and, like the other entry variant, returns the text rather
        // than saving it.
        start(activity, type, null, personId, null, headline, note, true);
    }
    /**
     * Every extra is put even when null; the type travels as its enum name so onCreate can rebuild
     * it with valueOf.
     */
    private static void start(final Activity activity, final EditNoteInteractor.NoteType type, final String objectId, final String personId,
                              final String appointmentId, final String headline, final String note, final Boolean forResult) {
        final Intent intent = new Intent(activity, NoteActivity.class);
        intent.putExtra(TYPE, type.name());
        intent.putExtra(OBJECT_ID, objectId);
        intent.putExtra(PERSON_ID, personId);
        intent.putExtra(APPOINTMENT_ID, appointmentId);
        intent.putExtra(HEADLINE, headline);
        intent.putExtra(NOTE, note);
        intent.putExtra(FOR_RESULT, forResult);
        activity.startActivityForResult(intent, REQ_CODE_NOTE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNoteBinding.inflate(getLayoutInflater());

        mToolbar = binding.includedToolbar.toolbar;

        mNoteInput = binding.note;

        setContentView(binding.getRoot());

        mPresenter = new EditNotePresenterImpl(this);

        // valueOf throws if the TYPE extra is missing or not a NoteType name; every start method
        // sets it.
        mNoteType = EditNoteInteractor.NoteType.valueOf(getIntent().getStringExtra(TYPE));
        mObjectId = getIntent().getStringExtra(OBJECT_ID);
        mPersonId = getIntent().getStringExtra(PERSON_ID);
        mAppointmentId = getIntent().getStringExtra(APPOINTMENT_ID);
        mTitle = getIntent().getStringExtra(HEADLINE);
        mNote = getIntent().getStringExtra(NOTE);
        // Defaults to false, meaning save through the presenter, when the extra is absent.
        mForResult = getIntent().getBooleanExtra(FOR_RESULT, false);

        setSupportActionBar(mToolbar);

        setTitle(getString(R.string.note_for, mTitle));
        TextView titleBox = binding.includedToolbar.titleBox;
        // The included toolbar may have no title box, so the headline is also set as the activity
        // title.
        if (titleBox != null) {
            titleBox.setText(getString(R.string.note_for, mTitle));
        }
        mToolbar.setNavigationIcon(R.drawable.ic_clear_black_24dp);

        // adjust color of icon
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.SRC_ATOP);

        // The initial text is set before the watcher is attached, so only edits and the clear
        // action rebuild the menu from here on.
        mNoteInput.setText(mNote);
        mNoteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Each change rebuilds the menu so onCreateOptionsMenu recomputes whether clear is
                // enabled.
                NoteActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        supportInvalidateOptionsMenu();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_note_edit, menu);
        final MenuItem okItem = menu.findItem(R.id.action_note_edit_ok);
        // In for-result mode confirming only hands the text back, so the action is labelled OK.
        if (mForResult) {
            okItem.setTitle(getString(R.string.__ok));
        }
        final MenuItem deleteItem = menu.findItem(R.id.action_note_clear);
        final boolean isNotEmpty = StringUtils.isNotEmpty(mNoteInput.getText());
        deleteItem.setEnabled(isNotEmpty);
        // Alpha 60 out of 255 dims the icon to show the disabled state; full opacity otherwise.
        deleteItem.getIcon().setAlpha(isNotEmpty ? 255 : 60);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        // The navigation (clear) icon closes without saving and without setting a result, so the
        // caller receives RESULT_CANCELED.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_note_edit_ok) {
            editNote();
            return true;
        } else if (itemId == R.id.action_note_clear) {
            createDeleteConfirmationDialog().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private AlertDialog createDeleteConfirmationDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(NoteActivity.this);
        builder.setTitle(R.string.rm_note_confirm_dialog_title)
                .setMessage(getString(R.string.rm_note_confirm_dialog_msg))
                .setPositiveButton(R.string.__yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Only empties the input; nothing is saved until OK, and the resulting
                        // text change disables the clear action.
                        mNoteInput.setText("");
                    }
                })
                .setNegativeButton(R.string.__cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // nothing to do, the dialog just closes
                    }
                });
        return builder.create();
    }

    private void editNote() {
        // The result carries the type name, all three ids as they arrived, and the edited text.
        if (mForResult) {
            final Intent intent = new Intent();
            intent.putExtra(TYPE, mNoteType.name());
            intent.putExtra(OBJECT_ID, mObjectId);
            intent.putExtra(PERSON_ID, mPersonId);
            intent.putExtra(APPOINTMENT_ID, mAppointmentId);
            intent.putExtra(NOTE, mNoteInput.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The screen stays open until the presenter calls back onNoteUpdated.
            mPresenter.updateNote(mNoteType, mObjectId, mNoteInput.getText().toString());
        }
    }

    @Override
    public void onNoteUpdated() {
        final Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getScreenName() {
        return "NoteActivity";
    }
}
