/*
 * Backs the appointment edit screen with three requests: loading an appointment within a group,
 * saving an edited one, and deleting one by id. Each request converts view data to domain form
 * where needed, shows progress and runs an interactor with this presenter as its callback.
 * Callbacks return early when the view's fragment is off the activity. Otherwise they convert
 * results back to view entities, notify the view and hide progress.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.DeleteAppointmentsInteractor;
import com.ixvivik.presence.domain.interactors.EditAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.GetAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.impl.DeleteAppointmentsInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.EditAppointmentInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.GetAppointmentInteractorImpl;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.presentation.mapper.AppointmentConverter;
import com.ixvivik.presence.presentation.presenters.EditAppointmentPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import java.util.Collections;
import java.util.List;

public class EditAppointmentPresenterImpl extends AbstractPresenter implements EditAppointmentPresenter,
        EditAppointmentInteractor.Callback, GetAppointmentInteractor.Callback,
        DeleteAppointmentsInteractor.Callback {

    private final View mView;

    public EditAppointmentPresenterImpl(View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void getAppointmentDetails(String groupId, String appointmentId) {
        // Unlike the add screen, the group id is passed to the interactor together with the
        // appointment id.
        GetAppointmentInteractorImpl getAppointmentInteractor = new GetAppointmentInteractorImpl(this, groupId, appointmentId);
        mView.showProgress();
        getAppointmentInteractor.execute();
    }

    @Override
    public void editAppointment(AppointmentViewEntity edittedAppointment) {
        // The view later gets back the entity reported by onAppointmentUpdatedCallback, converted
        // anew, rather than the object it passed in here.
        AppointmentDomainEntity appointment = AppointmentConverter.toDomain(edittedAppointment);

        EditAppointmentInteractorImpl editAppointmentInteractor = new EditAppointmentInteractorImpl(this, appointment);
        mView.showProgress();
        editAppointmentInteractor.execute();
    }

    @Override
    public void deleteAppointment(String id) {
        // The delete interactor takes a list, so the single id is wrapped in an immutable
        // one-element list.
        List<String> ids = Collections.singletonList(id);
        DeleteAppointmentsInteractorImpl deleteAppointmentInteractor = new DeleteAppointmentsInteractorImpl(this, ids);
        mView.showProgress();
        deleteAppointmentInteractor.execute();
    }

    @Override
    public void onAppointmentRetrievedCallback(AppointmentDomainEntity appointmentDomainEntity) {
        if (!mView.fragmentAddedOnActivity())
            return;

        AppointmentViewEntity appointmentViewEntity = AppointmentConverter.toViewModel(appointmentDomainEntity);
        mView.showAppointmentDetails(appointmentViewEntity);
        mView.hideProgress();
    }

    @Override
    public void onNoAppointmentFoundCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        // An empty lookup bypasses onError and shows this fixed text instead of a message built
        // from an error bundle.
        mView.showError("No appointment found");
    }

    @Override
    public void onAppointmentUpdatedCallback(AppointmentDomainEntity appointmentDomainEntity) {
        if (!mView.fragmentAddedOnActivity())
            return;

        AppointmentViewEntity appointmentViewEntity = AppointmentConverter.toViewModel(appointmentDomainEntity);
        mView.onAppointmentUpdated(appointmentViewEntity);
        mView.hideProgress();
    }

    @Override
    public void onAppointmentsDeletedCallback(List<AppointmentDomainEntity> appointmentDomainEntityList) {
        if (!mView.fragmentAddedOnActivity())
            return;

        // Progress is hidden before the size check, so it ends for any result. Only a list of
        // exactly one entry reaches the view, so an empty list or a list of two entries calls no
        // onAppointmentDeleted.
        mView.hideProgress();

        // we want only 1 appointment to be deleted
        if (appointmentDomainEntityList.size() == 1) {
            AppointmentDomainEntity appointmentDomainEntity = appointmentDomainEntityList.get(0);

            // The id, date and name come from the deleted entity reported by the interactor, not
            // from the id that was requested.
            mView.onAppointmentDeleted(appointmentDomainEntity.getId(),
                    appointmentDomainEntity.getDate(), appointmentDomainEntity.getName());
        }
    }
}
