/*
 * Declares the contract for the main group list: loading all groups, deleting several, and
 * synchronizing them with progress updates and a duration.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;

import java.util.Collection;
import java.util.List;

import org.threeten.bp.Duration;

public interface MainPresenter extends BasePresenter {
    void getAllGroups();

    void deleteGroups(List<String> groupIds);

    /**
     * Takes an email and covers all groups at once, unlike synchronizeGroup on the group overview
     * contract, which takes one group id.
     */
    void synchronizeAllGroups(String email);

    interface View extends BaseView {
        void showGroups(Collection<GroupViewEntity> allGroups);

        void onGroupCardClick(int position, GroupViewEntity groupViewEntity);

        /**
         * Returns a boolean, while the plain click callback returns void.
         */
        boolean onGroupCardLongClicked(int position, GroupViewEntity groupViewEntity);

        void onGroupsDeleted(List<GroupViewEntity> groups);

        /**
         * Uses an event type nested in MainActivity, so this contract depends on that activity
         * class.
         */
        void updateProgressBar(MainActivity.SynchronizationProgressEvent event);

        /**
         * The elapsed time arrives as a threeten Duration.
         */
        void onSuccessfulSynchronization(Duration syncTime);
    }
}
