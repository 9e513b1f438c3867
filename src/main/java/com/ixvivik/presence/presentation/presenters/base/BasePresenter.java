package com.ixvivik.presence.presentation.presenters.base;

/**
 * Lifecycle hooks that a view forwards to its presenter. AbstractPresenter has empty methods with
 * the same signatures.
 */
public interface BasePresenter {

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onResume() method.
     */
    void resume();

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onPause() method.
     */
    void pause();

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onStop() method.
     */
    void stop();

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Fragment or Activity) onDestroy() method.
     */
    void destroy();
}
