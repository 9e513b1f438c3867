/*
 * Declares the login contract for a cloud account, including callbacks for a conflict when logging
 * in again.
 */
package com.ixvivik.presence.presentation.presenters;

import android.content.Context;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface CloudLoginPresenter extends BasePresenter {
    void doLogin(String username, String password, boolean stayLoggedIn);

    /**
     * Takes an Android Context, the only method here that depends on the platform.
     */
    void openForgotPasswordPage(Context context);

    void eraseEverything();

    void generateNewIdentifiersForAllEntities();

    interface View extends BaseView {
        void onLoginSuccessful();

        void onLoginFailed();

        /**
         * Paired with onReLoginConflictSolved; eraseEverything and
         * generateNewIdentifiersForAllEntities are the presenter operations declared alongside
         * this conflict.
         */
        void onReLoginConflict();

        void onReLoginConflictSolved();
    }
}
