/*
 * Adds appointment deletion to the shared group-details presenter base. deleteAppointments shows
 * progress and runs a delete interactor with this presenter as its callback. The callback converts
 * the deleted appointments to view entities and gives them to the view.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.DeleteAppointmentsInteractor;
import com.ixvivik.presence.domain.interactors.impl.DeleteAppointmentsInteractorImpl;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.presentation.mapper.AppointmentConverter;
import com.ixvivik.presence.presentation.presenters.GroupDetailsAppointmentListPresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsAppointmentListPresenterImpl extends BaseGroupDetailsPresenterImpl implements GroupDetailsAppointmentListPresenter,
        DeleteAppointmentsInteractor.Callback {

    private final GroupDetailsAppointmentListPresenter.View mView;

    public GroupDetailsAppointmentListPresenterImpl(GroupDetailsAppointmentListPresenter.View view) {
        // The view is passed to the base class and also kept here under its narrower type, so the
        // delete-specific view methods can be called.
        super(view);
        this.mView = view;
    }

    @Override
    public void deleteAppointments(List<String> ids) {
        final DeleteAppointmentsInteractorImpl interactor =
                new DeleteAppointmentsInteractorImpl(this, ids);

        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void onAppointmentsDeletedCallback(List<AppointmentDomainEntity> appointments) {
        // Results that arrive after the fragment is detached are ignored.
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();

        final List<AppointmentViewEntity> list = AppointmentConverter.toViewModel(appointments);
        // The converted list is copied into a new ArrayList before it is handed over, so the view
        // receives its own list.
        mView.onAppointmentsDeleted(new ArrayList<>(list));

    }

}
