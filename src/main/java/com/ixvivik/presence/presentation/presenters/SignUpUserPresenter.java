/*
 * Declares the sign-up contract, which also repeats the login and re-login conflict operations of
 * CloudLoginPresenter without extending it.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface SignUpUserPresenter extends BasePresenter {
    void doLogin(String username, String password, boolean stayLoggedIn);

    void eraseEverything();

    void generateNewIdentifiersForAllEntities();

    void doSignUpUser(String email, String firstName, String password, boolean newsletter);

    /**
     * Extends CloudLoginPresenter.View, so the four login callbacks below redeclare inherited ones
     * and add nothing to the type.
     */
    interface View extends CloudLoginPresenter.View {
        void onLoginSuccessful();

        void onLoginFailed();

        void onReLoginConflict();

        void onReLoginConflictSolved();

        /**
         * Each flag marks one cause of failure, so several can be set in a single call; the
         * parameter order must match across every implementation and caller.
         */
        void onSignUpFailed(
            boolean serverUnavailable,
            boolean errorUserMailEmpty,
            boolean errorUserMailExists,
            boolean errorUsername,
            boolean errorPasswordEmpty,
            boolean errorTermsNotAccepted
        );

        void onSignUpSuccessful();
    }
}
