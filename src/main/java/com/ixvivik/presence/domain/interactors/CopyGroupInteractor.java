/*
 * Interactor contract whose Callback reports a group copy, receiving the source group entity and
 * then the copied group entity.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

public interface CopyGroupInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onGroupCopiedCallback(GroupDomainEntity sourceGroupDomainEntity, GroupDomainEntity copiedGroupDomainEntity);
    }
}
