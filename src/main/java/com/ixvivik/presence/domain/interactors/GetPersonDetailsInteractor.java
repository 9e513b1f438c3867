/*
 * Interactor contract whose Callback has one method for when no person details are available and
 * another that delivers the details.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.Collection;

public interface GetPersonDetailsInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void noPersonDetailsAvailableCallback();

        /**
         * Delivers the person together with its entries and its appointments as separate
         * Collections in a single call.
         */
        void onPersonDetailsAvailableCallback(PersonDomainEntity personDomainEntity, Collection<EntryDomainEntity> entryDomainEntities, Collection<AppointmentDomainEntity> appointmentDomainEntities);
    }
}
