/*
 * Base for presenters that act as interactor callbacks. Its constructor fills the executor and
 * main-thread fields from the dependency graph. Its lifecycle methods are empty hooks for
 * subclasses to override. onError turns an error bundle into a message on the view that each
 * subclass returns from getView().
 */
package com.ixvivik.presence.presentation.presenters.base;

import android.view.View;

import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.exceptions.ErrorBundle;
import com.ixvivik.presence.domain.executor.Executor;
import com.ixvivik.presence.domain.executor.MainThread;
import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.presentation.PresenceCrashreport;
import com.ixvivik.presence.presentation.exceptions.ErrorHelper;
import com.ixvivik.presence.presentation.exceptions.ErrorMessageFactory;
import com.ixvivik.presence.presentation.ui.BaseView;

import javax.inject.Inject;

public abstract class AbstractPresenter implements BaseCallback {

    protected @Inject Executor mThreadExecutor;
    protected @Inject MainThread mMainThread;

    public AbstractPresenter() {
        // Runs inside the base constructor, so both fields are set for every subclass before that
        // subclass's own constructor body runs.
        AppBeans.graph.inject(this);
    }

    public void resume() {
        // Is called in the activities' onResume method.
    }

    public void pause() {
        // Is called in the activities' onPause method.
    }

    public void stop() {
        // Is called in the activities' onStop method.
    }

    public void destroy() {
        // Is called in the activities' onDestroy method.
    }

    /**
     * The error is logged before the view check, so it is recorded even when nothing is shown;
     * with a null view or a detached fragment the method stops after logging.
     */
    @Override
    public void onError(final ErrorBundle errorBundle) {
        // Log every occurring exception
        PresenceCrashreport.logException(errorBundle);

        // Show the error depending on the ErrorBundle
        if (getView() != null && getView().fragmentAddedOnActivity()) {
            getView().hideProgress();

            String errorMessage = ErrorMessageFactory.create(getView().context(), errorBundle.getException());

            if (ErrorHelper.isModalError(errorBundle)) {
                String title = getView().context().getString(ErrorHelper.getModalErrorTitle(errorBundle));
                // Stays null when ErrorHelper supplies no label resource id, and is then passed to
                // the view as null.
                String btnPositiveText = null;
                final Integer btnPositiveTextResourceId = ErrorHelper.getModalErrorPositiveButtonLabel
                        (errorBundle);

                if (btnPositiveTextResourceId != null) {
                    btnPositiveText = getView().context().getString(btnPositiveTextResourceId);
                }

                final View.OnClickListener btnPostiveListener = ErrorHelper.getModalErrorPositiveButtonHandler
                        (errorBundle, getView().context());

                getView().showModalError(title, errorMessage, btnPositiveText, btnPostiveListener);
            } else {
                // Errors that are not modal get only the message text, with no title or button.
                getView().showError(errorMessage);
            }
        }
    }

    protected abstract BaseView getView();
}
