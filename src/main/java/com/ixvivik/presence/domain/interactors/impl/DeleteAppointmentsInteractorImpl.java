/*
 * Deletes appointments by id in the background and reports the result on the main thread. A
 * non-null list of removed appointments goes to the callback, after which a
 * GroupReloadNecessaryEvent with null arguments is posted on the app event bus. A null result
 * becomes a DomainException that is sent to the crash report and passed to onError. A
 * StorageException from the repository is wrapped and passed to onError without a crash report.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.model.event.GroupReloadNecessaryEvent;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.exceptions.DomainException;
import com.ixvivik.presence.domain.interactors.DeleteAppointmentsInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.presentation.PresenceCrashreport;

import java.util.List;

public class DeleteAppointmentsInteractorImpl extends AbstractInteractor implements DeleteAppointmentsInteractor {

    private final Callback mCallback;
    private final List<String> mAppointmentIdsToRm;

    public DeleteAppointmentsInteractorImpl(Callback callback, List<String> appointmentIdsToRm) {
        super(callback);
        mCallback = callback;
        mAppointmentIdsToRm = appointmentIdsToRm;
    }

    @Override
    public void run() {
        try {
            final List<AppointmentDomainEntity> appointmentsRemoved = mRepository.deleteAppointments(mAppointmentIdsToRm);
            if (appointmentsRemoved != null) {
                mMainThread.post(() -> {
                    mCallback.onAppointmentsDeletedCallback(appointmentsRemoved);
                    // Sent after the callback in the same runnable, so the callback handlers run
                    // first.
                    AndroidApplication.eventBus.post(new GroupReloadNecessaryEvent(null, null));
                });
            } else {
                mMainThread.post(() -> {
                    final DomainException error = new DomainException("Appointments couldn't be deleted.");
                    PresenceCrashreport.logException(error);
                    mCallback.onError(new DefaultErrorBundle(error));
                });
            }
        } catch (StorageException ex) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle(ex)));
        }
    }
}
