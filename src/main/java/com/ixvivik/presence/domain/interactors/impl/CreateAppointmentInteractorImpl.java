/*
 * Checks, without creating anything, whether appointments already exist on a given date, and tells
 * the callback on the main thread which way to go. The repository query runs in the background. A
 * null or empty result leads to onReadyForNewAppointment, and any other list is passed to
 * onAppointmentsAtSameDayDetected.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.CreateAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;

import java.util.List;

import org.threeten.bp.LocalDate;

public class CreateAppointmentInteractorImpl extends AbstractInteractor implements CreateAppointmentInteractor {

    private final Callback mCallback;
    private final String mGroupIdToInsertInto;
    private final LocalDate mDateOfAppointment;

    public CreateAppointmentInteractorImpl(Callback callback, String groupIdToInsertInto, LocalDate dateOfAppointment) {
        super(callback);
        mCallback = callback;
        mGroupIdToInsertInto = groupIdToInsertInto;
        mDateOfAppointment = dateOfAppointment;
    }

    @Override
    public void run() {
        // The list is fetched before posting, so the main thread does no storage work, and it is
        // final so that the runnable can read it.
        final List<AppointmentDomainEntity> appointmentsOfDay = mRepository.getAppointmentsOfDay(mDateOfAppointment);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Report existing appointments on the date of the new appointment, otherwise it can be created
                if (appointmentsOfDay != null && !appointmentsOfDay.isEmpty()) {
                    mCallback.onAppointmentsAtSameDayDetected(appointmentsOfDay);
                } else {
                    mCallback.onReadyForNewAppointment();
                }
            }
        });
    }
}
