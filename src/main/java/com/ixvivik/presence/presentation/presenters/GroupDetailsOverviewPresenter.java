/*
 * Extends the group-details contract with group-wide actions: synchronize, copy, rename and
 * delete.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.domain.model.GroupDomainEntity;

public interface GroupDetailsOverviewPresenter extends BaseGroupDetailsPresenter {

    void synchronizeGroup(String groupId);

    void copyGroup(String groupUuid, String newName);

    void renameGroup(String groupId, String newGroupName);

    void deleteGroup(String groupId);

    interface View extends BaseGroupDetailsPresenter.View {
        /**
         * Receives the old name, while renameGroup takes the new one.
         */
        void onGroupRenamed(String groupId, String oldName);

        /**
         * Gets a domain entity rather than a view entity, unlike showGroupDetails.
         */
        void onGroupCopyCreated(GroupDomainEntity copiedGroup);

        void onNoteEdited();

        void onGroupDeleted();
    }
}
