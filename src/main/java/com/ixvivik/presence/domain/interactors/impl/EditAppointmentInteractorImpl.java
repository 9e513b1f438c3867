/*
 * Saves an edited appointment in three steps on the background thread. Entries stored for it but
 * no longer present in the edited copy are deleted. The remaining entries are reduced to person
 * ids by the shared AddAppointmentInteractorImpl helper, and the result is written with update.
 * The saved copy goes to onAppointmentUpdatedCallback on the main thread. A null appointment or a
 * StorageException leads to onError with an empty DefaultErrorBundle.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.EditAppointmentInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;

import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class EditAppointmentInteractorImpl extends AbstractInteractor implements EditAppointmentInteractor {

    private final Callback mCallback;
    private final AppointmentDomainEntity mAppointment;

    public EditAppointmentInteractorImpl(Callback callback, AppointmentDomainEntity appointment) {
        super(callback);
        mCallback = callback;
        mAppointment = appointment;
    }

    @Override
    public void run() {
        try {
            if (mAppointment == null) {
                // Abort
                mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
            } else {
                final AppointmentDomainEntity updatedAppointment = updateAppointment();
                mMainThread.post(() -> mCallback.onAppointmentUpdatedCallback(updatedAppointment));
            }
        } catch (StorageException ex) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
        }
    }

    private AppointmentDomainEntity updateAppointment() throws StorageException {
        // Runs before the update, so the stored entry list is still the old one when it is
        // compared.
        removeOldEntries();

        // Replace the person objects of the entries by their person ids
        List<EntryDomainEntity> cleanedEntries = AddAppointmentInteractorImpl.cleanPersonsSynchronizationDate(mAppointment);
        final AppointmentDomainEntity updatedAppointment = mAppointment.toBuilder().entries(cleanedEntries).build();

        // Save our updated appointment
        mRepository.update(updatedAppointment);
        return updatedAppointment;
    }

    /**
     * Removes all entries that are in the repository, but not in the appointment anymore
     */
    private void removeOldEntries() throws StorageException {
        final AppointmentDomainEntity oldAppointment = mRepository.getAppointment(mAppointment.getId());
        // If the stored appointment or either entry list is null, nothing is deleted.
        if (oldAppointment != null && oldAppointment.getEntries() != null && mAppointment.getEntries() != null) {
            final List<String> newEntryUuids = StreamSupport.stream(mAppointment.getEntries()).map(EntryDomainEntity::getId).collect(Collectors.toList());
            // Keeps the old ids that are missing from the new list: stored e1, e2, e3 and edited
            // e1, e3 delete only e2, and entries that are new in the edit are left to update.
            final List<String> oldEntryUuids = StreamSupport.stream(oldAppointment.getEntries()).map(EntryDomainEntity::getId).filter(
                    oldEntryUuid -> !newEntryUuids.contains(oldEntryUuid)).collect(Collectors.toList());
            mRepository.deleteEntries(oldEntryUuids);
        }
    }
}
