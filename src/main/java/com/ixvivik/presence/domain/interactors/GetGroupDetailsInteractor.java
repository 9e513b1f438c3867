/*
 * Interactor contract whose Callback has one method for when no group details are available and
 * another that delivers a single GroupDomainEntity.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

public interface GetGroupDetailsInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void noGroupDetailsAvailableCallback();

        void onGroupDetailsAvailableCallback(GroupDomainEntity personDomainEntities);
    }
}
