/*
 * Declares the logout contract for the settings screen, with a single success callback on the
 * View.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface SettingsPresenter extends BasePresenter {

    void doLogout();

    interface View extends BaseView {
        void onLogoutSuccessful();
    }
}
