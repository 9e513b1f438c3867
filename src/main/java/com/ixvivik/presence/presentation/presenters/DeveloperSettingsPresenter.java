/*
 * Declares a developer action that fills a group with generated test data.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface DeveloperSettingsPresenter extends BasePresenter {
    /**
     * Counts are plain ints, and the signature itself places no bound on them.
     */
    void createTestData(String groupId, int personCount, int entryCount);

    interface View extends BaseView{
        void onTestDataCreatedSuccessful();
    }
}
