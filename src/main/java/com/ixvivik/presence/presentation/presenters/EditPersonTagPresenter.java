/*
 * Declares the contract for choosing a person's tags from the tags already used in the group.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

import java.util.List;

public interface EditPersonTagPresenter extends BasePresenter {
    void loadPersonTagsForGroup(String groupId);

    /**
     * Passes the full tag list for one person rather than single additions or removals.
     */
    void updateTags(List<String> tags, String personId);

    interface View extends BaseView {


        void onAllPersonTagsOfGroupLoaded(List<String> tags);

        void onTagsUpdated();
    }
}
