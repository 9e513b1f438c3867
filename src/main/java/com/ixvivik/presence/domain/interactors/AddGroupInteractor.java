/*
 * Interactor contract whose Callback reports a newly added group by its identifier and its name.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface AddGroupInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onGroupAddedCallback(String groupId, String groupName);
    }
}
