/*
 * Presenter for adding, renaming and copying groups. Each action shows progress and runs a new
 * interactor with this presenter as its callback. Each callback returns early if the fragment is
 * detached; otherwise it hides progress and reports titles or ids to the view.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.AddGroupInteractor;
import com.ixvivik.presence.domain.interactors.CopyGroupInteractor;
import com.ixvivik.presence.domain.interactors.RenameGroupInteractor;
import com.ixvivik.presence.domain.interactors.impl.AddGroupInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.CopyGroupInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.RenameGroupInteractorImpl;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.presenters.GroupPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public class GroupPresenterImpl extends AbstractPresenter implements GroupPresenter,
        AddGroupInteractor.Callback,
        RenameGroupInteractor.Callback,
        CopyGroupInteractor.Callback {

    private final GroupPresenter.View mView;

    /**
     * The only state; getView returns this same view to the base presenter.
     */
    public GroupPresenterImpl(GroupPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void addNewGroup(String groupName) {
        final AddGroupInteractorImpl interactor = new AddGroupInteractorImpl(this, groupName);
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void renameGroup(String id, String title) {
        final RenameGroupInteractorImpl interactor = new RenameGroupInteractorImpl(this, id, title);
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void copyGroup(String groupId, String newName) {
        final CopyGroupInteractorImpl interactor = new CopyGroupInteractorImpl(this, groupId, newName);
        mView.showProgress();
        interactor.execute();
    }


    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void onGroupAddedCallback(String groupId, String groupName) {
        // Results that arrive after the fragment is detached are ignored, and progress stays
        // shown.
        if (!mView.fragmentAddedOnActivity()) return;

        // Here the view is notified before progress is hidden, the reverse of the other callbacks.
        mView.onGroupAdded(groupId, groupName);
        mView.hideProgress();
    }

    @Override
    public void onGroupRenamedCallback(GroupDomainEntity group, String title) {
        if (!mView.fragmentAddedOnActivity()) return;

        // A null group skips the rename notice because its old title cannot be read, but progress
        // is still hidden.
        if (group != null) {
            mView.onGroupRenamed(group.getTitle(), title);
        }
        mView.hideProgress();
    }

    @Override
    public void onGroupCopiedCallback(GroupDomainEntity originalGroup, GroupDomainEntity copyGroup) {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();
        // The view gets both the original title and the title of the copy.
        mView.onGroupCopied(originalGroup.getTitle(), copyGroup.getTitle());
    }

}
