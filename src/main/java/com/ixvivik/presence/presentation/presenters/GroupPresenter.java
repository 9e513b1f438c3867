/*
 * Declares the contract for creating, copying and renaming groups from the group list.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface GroupPresenter extends BasePresenter {

    void addNewGroup(String groupName);

    /**
     * The name comes before the uuid of the source group, the reverse of
     * GroupDetailsOverviewPresenter.copyGroup, which takes uuid then name.
     */
    void copyGroup(String copyGroupName, String copiedGroupUuid);

    void renameGroup(String groupUuid, String groupName);

    interface View extends BaseView {

        void onGroupAdded(String summary, String groupName);

        void onGroupRenamed(String oldName, String groupName);

        /**
         * Receives the summary and the uuid of the copied group.
         */
        void onGroupCopied(String summary, String copiedGroupUuid);

        void onNoteEdited();
    }

}
