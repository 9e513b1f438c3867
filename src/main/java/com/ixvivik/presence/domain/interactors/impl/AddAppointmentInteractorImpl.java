/*
 * Stores a new appointment in a group on the background thread and reports the updated group on
 * the main thread. Before saving, each entry that carries a full person object is rebuilt with
 * only that person's id and a null person, so the repository receives ids rather than nested
 * people. EditAppointmentInteractorImpl reuses the same helper. A null appointment goes straight
 * to onError with an empty DefaultErrorBundle.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.AddAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AddAppointmentInteractorImpl extends AbstractInteractor implements AddAppointmentInteractor {

    private final Callback mCallback;
    private final AppointmentDomainEntity mAppointment;
    private final String mGroupIdToInsertInto;

    public AddAppointmentInteractorImpl(Callback callback, AppointmentDomainEntity appointment, String groupIdToInsertInto) {
        super(callback);
        mCallback = callback;
        mAppointment = appointment;
        mGroupIdToInsertInto = groupIdToInsertInto;
    }

    /**
     * Returns a new list and passes entries without a person through unchanged. Example: entry A
     * with person p1 and entry B with no person give A' (personId of p1, person null) and B.
     */
    static List<EntryDomainEntity> cleanPersonsSynchronizationDate(AppointmentDomainEntity appointment) {
        List<EntryDomainEntity> entries = new ArrayList<>();
        for (EntryDomainEntity entry : appointment.getEntries()) {
            if (entry.getPerson() != null) {
                final String personId = entry.getPerson().getId();
                entries.add(
                        entry.toBuilder().personId(personId).person(null).build()
                );
            } else {
                entries.add(entry);
            }
        }
        return entries;
    }

    @Override
    public void run() {
        if (mAppointment == null) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
        } else {
            List<EntryDomainEntity> cleanedEntries = cleanPersonsSynchronizationDate(mAppointment);
            AppointmentDomainEntity updatedAppointment = mAppointment.toBuilder()
                    .entries(cleanedEntries).build();

            Timber.d("Interactor tells the repo to update a group (inserting new appointment)!");
            GroupDomainEntity updatedGroup = mRepository.addAppointment(updatedAppointment, mGroupIdToInsertInto);
            // Date and name are read from the cleaned copy, which keeps the caller's values
            // because only the entries were replaced.
            mMainThread.post(() -> mCallback.onAppointmentAddedCallback(
                    updatedGroup, updatedAppointment.getDate(), updatedAppointment.getName()));
        }
    }
}
