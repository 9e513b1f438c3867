package com.ixvivik.presence.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.presenters.AddAppointmentPresenter;
import com.ixvivik.presence.presentation.presenters.impl.AddAppointmentPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.presenters.model.TagViewEntity;

import org.threeten.bp.LocalDate;

/**
 * Creates a new appointment for a group, with an entry for every member, and saves it from the
 * toolbar's ok action.
 */
public class AddAppointmentActivity extends AbstractAppointmentActivity implements AddAppointmentPresenter.View {

    private AddAppointmentPresenter mPresenter;

    public static Intent buildIntent(final Context context, final String groupId, final boolean fromAutoSelection) {
        final Intent intent = new Intent(context, AddAppointmentActivity.class);
        intent.putExtra(INTENT_EXTRA_GROUP_ID, groupId);
        intent.putExtra(INTENT_EXTRA_FROM_AUTOMATIC_SELECTION, fromAutoSelection);
        return intent;
    }

    public AddAppointmentActivity() {
        // Set here rather than in onCreate, because the base onCreate already reads it.
        mAddNewAppointmentUseCase = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AddAppointmentPresenterImpl(this);

        // After recreation the base class has restored the appointment being added.
        if (savedInstanceState == null) {
            // With no appointment id the presenter builds a new appointment for this group.
            mPresenter.getAppointmentDetails(mGroupId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_appointment_edit_ok) {
            injectViewIntoAppointment();
            mPresenter.addAppointmentToGroup(mAppointment, mGroupId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAppointmentDetails(final AppointmentViewEntity appointmentViewEntity) {
        injectAppointmentIntoView(appointmentViewEntity, appointmentViewEntity);
    }

    @Override
    public void onAppointmentAddedToGroup(final GroupViewEntity groupViewEntity, final LocalDate appointmentDate,
                                          final String appointmentId) {
        finish();
    }

    @Override
    public void onSubgroupEntriesPresenceStateChange(final TagViewEntity tag) {
        editAllEntriesForSubgroupDialog(tag).show();
    }

    @Override
    public String getScreenName() {
        return "AddAppointmentActivity";
    }
}
