/*
 * Builds on AbstractAppointmentActivity to load one appointment through
 * EditAppointmentPresenterImpl and let the user save, delete or leave it from the toolbar.
 * onCreate reads the appointment id from the intent and asks the presenter for details only on a
 * fresh start. The presenter answers through the View callbacks. These fill the form, close the
 * screen after an update or delete, or open the subgroup dialog. Delete first goes through a
 * yes/no confirmation.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.presenters.EditAppointmentPresenter;
import com.ixvivik.presence.presentation.presenters.impl.EditAppointmentPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.TagViewEntity;

import org.threeten.bp.LocalDate;

/**
 * Edits or deletes an existing appointment of a group.
 */
public class EditAppointmentActivity extends AbstractAppointmentActivity implements EditAppointmentPresenter.View {

    private EditAppointmentPresenter mPresenter;

    /**
     * Read from the intent in every onCreate, including after recreation, because the delete path
     * uses it.
     */
    private String mAppointmentId;

    /**
     * Puts the group id, appointment id and automatic-selection flag under the base class's extra
     * keys.
     */
    public static Intent buildIntent(final Context context, final String groupId, final String appointmentId,
                                     final boolean fromAutoSelection) {
        final Intent intent = new Intent(context, EditAppointmentActivity.class);
        intent.putExtra(INTENT_EXTRA_GROUP_ID, groupId);
        intent.putExtra(INTENT_EXTRA_APPOINTMENT_ID, appointmentId);
        intent.putExtra(INTENT_EXTRA_FROM_AUTOMATIC_SELECTION, fromAutoSelection);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base class's onCreate runs before this field is filled.
        mAppointmentId = getIntent().getStringExtra(INTENT_EXTRA_APPOINTMENT_ID);
        mPresenter = new EditAppointmentPresenterImpl(this);

        // After recreation the base class has restored the appointment with its unsaved edits.
        if (savedInstanceState == null) {
            // The group fills in entries for members the appointment has none for yet.
            mPresenter.getAppointmentDetails(mAppointmentId, mGroupId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        // Home only finishes, so edits not yet saved are dropped.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_appointment_edit_ok) {
            // The form's current values go into mAppointment before it is handed to the presenter.
            injectViewIntoAppointment();
            mPresenter.editAppointment(mAppointment);
            return true;
        } else if (itemId == R.id.action_appointment_rm) {
            // Deletion does not start here; only the dialog's positive button triggers it.
            showDeleteConfirmationDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteConfirmationDialog() {
        // Both buttons share this listener; only the positive button deletes.
        final DialogInterface.OnClickListener onDeleteDialogClick = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPresenter.deleteAppointment(mAppointmentId);
            }
        };
        // The message uses quantity 1, which picks the singular plural form, and 1 is also passed
        // as its format argument.
        new AlertDialog.Builder(this)
                .setTitle(R.string.rm_appointment_confirm_dialog_title)
                .setMessage(getResources().getQuantityString(R.plurals.rm_appointment_confirm_dialog_msg, 1, 1))
                .setPositiveButton(R.string.__yes, onDeleteDialogClick)
                .setNegativeButton(R.string.__no, onDeleteDialogClick)
                .show();
    }

    @Override
    public void showAppointmentDetails(final AppointmentViewEntity appointmentViewEntity) {
        injectAppointmentIntoView(appointmentViewEntity, appointmentViewEntity);
    }

    @Override
    public void onAppointmentUpdated(final AppointmentViewEntity viewEntity) {
        // Finishing returns to the caller; the updated entity passed in is not used here.
        finish();
    }

    @Override
    public void onAppointmentDeleted(final String groupId, final LocalDate appointmentDate, final String personId) {
        // Uses the same plural resource pattern as the dialog, with quantity and argument 1.
        Toast.makeText(this, getResources().getQuantityString(R.plurals.rm_appointment_success_toast, 1, 1),
                Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSubgroupEntriesPresenceStateChange(final TagViewEntity tag) {
        // The base class builds the dialog for the tag's subgroup; this only shows it.
        editAllEntriesForSubgroupDialog(tag).show();
    }

    @Override
    public String getScreenName() {
        return "EditAppointmentActivity";
    }
}
