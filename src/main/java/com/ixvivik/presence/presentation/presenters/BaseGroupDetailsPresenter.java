/*
 * Declares the group-loading contract shared by the group detail screens: the presenter takes a
 * group id and the View is handed the group as a view entity.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface BaseGroupDetailsPresenter extends BasePresenter {
    void getGroupDetails(String groupId);

    interface View extends BaseView {
        void showGroupDetails(GroupViewEntity groupViewEntity);
    }
}
