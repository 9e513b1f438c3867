/*
 * Interactor contract whose Callback has one method for when there are no groups yet and another
 * that delivers the available groups as a Collection.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import java.util.Collection;

public interface GetAllGroupsInteractor extends Interactor {

    interface Callback extends BaseCallback {
        void noGroupsPresentYetCallback();

        void onAllGroupsAvailableCallback(Collection<GroupDomainEntity> files);
    }
}
