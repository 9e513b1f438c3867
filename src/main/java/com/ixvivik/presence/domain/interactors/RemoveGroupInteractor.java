/*
 * Interactor contract whose Callback receives the deleted groups as a List, so one call can report
 * several removed groups.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import java.util.List;

public interface RemoveGroupInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onGroupsDeletedCallback(List<GroupDomainEntity> groups);
    }
}
