package com.ixvivik.presence.domain.executor;

/**
 * MainThread interface (as we follow a clean architecture approach) to
 * represent a wrapper around an Android thread. It will be used to make sure
 * some operations will run on Android's main application thread.
 *
 */
public interface MainThread {

    /**
     * Make the runnable passed run on the UI Thread.
     *
     * @param runnable {@link Runnable} to be executed
     */
    void post(final Runnable runnable);
}
