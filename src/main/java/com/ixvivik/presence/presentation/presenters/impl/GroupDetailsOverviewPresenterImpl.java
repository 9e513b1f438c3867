/*
 * Handles menu actions on a group's overview. Sync, rename, copy and delete each show progress and
 * then run a new interactor with this presenter as its callback. Every callback hides progress and
 * tells the view the outcome. A rename also reloads the group through getGroupDetails from the
 * base presenter, so the shown details pick up the new title.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.CopyGroupInteractor;
import com.ixvivik.presence.domain.interactors.RemoveGroupInteractor;
import com.ixvivik.presence.domain.interactors.RenameGroupInteractor;
import com.ixvivik.presence.domain.interactors.SyncGroupInteractor;
import com.ixvivik.presence.domain.interactors.impl.CopyGroupInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.RemoveGroupInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.RenameGroupInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.SyncGroupInteractorImpl;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.presenters.GroupDetailsOverviewPresenter;

import java.util.Collections;
import java.util.List;

import org.threeten.bp.Duration;

public class GroupDetailsOverviewPresenterImpl extends BaseGroupDetailsPresenterImpl implements GroupDetailsOverviewPresenter,
        RenameGroupInteractor.Callback,
        CopyGroupInteractor.Callback,
        SyncGroupInteractor.Callback,
        RemoveGroupInteractor.Callback {

    /**
     * Set once in the constructor; the same view is also given to the base class.
     */
    private GroupDetailsOverviewPresenter.View mView;

    public GroupDetailsOverviewPresenterImpl(GroupDetailsOverviewPresenter.View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void synchronizeGroup(String groupId) {
        mView.showProgress();
        // The interactor receives the group id and a fixed string label as its third argument.
        new SyncGroupInteractorImpl(this, groupId, "group-overview-menu").execute();
    }

    @Override
    public void renameGroup(String id, String newName) {
        mView.showProgress();
        new RenameGroupInteractorImpl(this, id, newName).execute();
    }

    @Override
    public void copyGroup(String id, String newName) {
        mView.showProgress();
        new CopyGroupInteractorImpl(this, id, newName).execute();
    }

    @Override
    public void deleteGroup(String id) {
        mView.showProgress();
        // The remove interactor takes a list, so the single id is wrapped in a one-element list.
        new RemoveGroupInteractorImpl(this, Collections
                .singletonList(id))
                .execute();
    }

    @Override
    public void onGroupRenamedCallback(GroupDomainEntity originalGroup, String newTitle) {
        mView.hideProgress();
        // The details are reloaded by the original group's id before the view is told the old and
        // new titles.
        getGroupDetails(originalGroup.getId());
        mView.onGroupRenamed(originalGroup.getTitle(), newTitle);
    }

    @Override
    public void onSynchronizationFinishedCallback(Duration duration) {
        // The sync duration is not used here; finishing a sync only hides progress.
        mView.hideProgress();
    }

    @Override
    public void onGroupCopiedCallback(GroupDomainEntity originalGroup, GroupDomainEntity copyGroup) {
        mView.hideProgress();
        // The copy is passed to the view as a domain entity, without conversion.
        mView.onGroupCopyCreated(copyGroup);
    }

    @Override
    public void onGroupsDeletedCallback(List<GroupDomainEntity> groups) {
        mView.hideProgress();
        // The list of removed groups is not passed on; the view is only told that the group was
        // deleted.
        mView.onGroupDeleted();
    }

}
