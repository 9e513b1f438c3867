/*
 * Connects the add-appointment screen to two interactors: one adds a converted appointment to a
 * group, the other loads an appointment by id, and progress is shown before each request. The
 * interactors report back through this object's callbacks, which convert domain results to view
 * entities, pass them to the view and hide progress; errors go through the inherited onError.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.AddAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.GetAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.impl.AddAppointmentInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.GetAppointmentInteractorImpl;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.mapper.AppointmentConverter;
import com.ixvivik.presence.presentation.mapper.GroupConverter;
import com.ixvivik.presence.presentation.presenters.AddAppointmentPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import org.threeten.bp.LocalDate;

public class AddAppointmentPresenterImpl extends AbstractPresenter implements AddAppointmentPresenter,
        AddAppointmentInteractor.Callback, GetAppointmentInteractor.Callback {

    private final View mView;

    public AddAppointmentPresenterImpl(View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void addAppointmentToGroup(AppointmentViewEntity appointmentViewEntity, String groupId) {
        AppointmentDomainEntity appointment = AppointmentConverter.toDomain(appointmentViewEntity);

        // The presenter passes itself as the callback, so the outcome arrives in
        // onAppointmentAddedCallback or in onError.
        AddAppointmentInteractorImpl interactor = new AddAppointmentInteractorImpl(this, appointment, groupId);
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void getAppointmentDetails(String appointmentId) {
        // The group argument is null here, while EditAppointmentPresenterImpl passes a group id
        // for the same interactor.
        final GetAppointmentInteractorImpl getAppointmentInteractor = new GetAppointmentInteractorImpl(this, null, appointmentId);
        mView.showProgress();
        getAppointmentInteractor.execute();
    }

    @Override
    public void onAppointmentAddedCallback(GroupDomainEntity groupDomainEntity, LocalDate appointmentDate, String recommenderGroupId) {
        // Each callback returns early when the view's fragment is not on an activity, so no view
        // method is called on a detached screen.
        if (!mView.fragmentAddedOnActivity())
            return;

        GroupViewEntity group = GroupConverter.toViewModel(groupDomainEntity);
        // The date and recommender group id are handed to the view unchanged, together with the
        // converted group.
        mView.onAppointmentAddedToGroup(group, appointmentDate, recommenderGroupId);
        mView.hideProgress();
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
        // An empty lookup is reported through its own callback rather than as an error bundle, so
        // it bypasses onError and shows this fixed text.
        mView.showError("No appointment found.");
    }
}
