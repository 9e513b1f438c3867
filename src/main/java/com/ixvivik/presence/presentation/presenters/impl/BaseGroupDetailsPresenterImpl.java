/*
 * Loads one group's details for a view. getGroupDetails starts an interactor with this presenter
 * as its callback. One callback converts the domain group to a view entity and shows it; the other
 * shows a warning from a string resource when no details exist. Both do this only while the view's
 * fragment is on an activity.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.interactors.GetGroupDetailsInteractor;
import com.ixvivik.presence.domain.interactors.impl.GetGroupDetailsInteractorImpl;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.mapper.GroupConverter;
import com.ixvivik.presence.presentation.presenters.BaseGroupDetailsPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

public class BaseGroupDetailsPresenterImpl extends AbstractPresenter implements BaseGroupDetailsPresenter,
        GetGroupDetailsInteractor.Callback {

    private final View mView;

    public BaseGroupDetailsPresenterImpl(View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    /**
     * A null id or the marker returns before showProgress, so no request starts and no progress
     * indicator appears.
     */
    @Override
    public void getGroupDetails(String groupId) {
        // "-1" marks a group that has not been created yet
        if (groupId == null || "-1".equals(groupId))
            return;

        final GetGroupDetailsInteractorImpl getGroupDetailsInteractor = new GetGroupDetailsInteractorImpl(this, groupId);
        mView.showProgress();
        getGroupDetailsInteractor.execute();
    }

    @Override
    public void onGroupDetailsAvailableCallback(GroupDomainEntity groupDomainEntity) {
        // The guard comes before hideProgress, so a detached view receives no calls at all.
        if (!mView.fragmentAddedOnActivity())
            return;
        
        mView.hideProgress();

        GroupViewEntity viewEntity = GroupConverter.toViewModel(groupDomainEntity);
        mView.showGroupDetails(viewEntity);
    }

    @Override
    public void noGroupDetailsAvailableCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;
        
        mView.hideProgress();
        // The warning text is resolved from a string resource through the view's context, not
        // hard-coded.
        mView.showError(mView.context().getString(R.string.group_details_warn_no_group_details_availabe));
    }
}
