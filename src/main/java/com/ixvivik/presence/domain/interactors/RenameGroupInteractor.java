/*
 * Interactor contract whose Callback receives the group entity and the new group name as separate
 * arguments after a rename.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

public interface RenameGroupInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onGroupRenamedCallback(GroupDomainEntity groupDomainEntity, String newGroupName);
    }
}
