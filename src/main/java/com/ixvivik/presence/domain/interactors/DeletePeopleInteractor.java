/*
 * Interactor contract whose Callback receives the deleted people as a List of PersonDomainEntity
 * objects, so one call can report several deletions.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.List;

public interface DeletePeopleInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onPeopleDeletedCallback(List<PersonDomainEntity> personDomainEntities);
    }
}
