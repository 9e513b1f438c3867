/*
 * Interactor contract whose Callback reports people added to a group; the names come as a single
 * String, not as a list.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

public interface AddPersonInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onPersonAddedCallback(GroupDomainEntity groupDomainEntity, String personNames);
    }
}
