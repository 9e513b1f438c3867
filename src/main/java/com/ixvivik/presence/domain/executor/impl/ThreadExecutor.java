package com.ixvivik.presence.domain.executor.impl;

import com.ixvivik.presence.domain.executor.Executor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs interactors on a shared background thread pool. A Throwable of run() goes to the
 * interactor's rescue(), which reports it and informs the callback on the main thread.
 */
public class ThreadExecutor implements Executor {

    private static volatile ThreadExecutor sThreadExecutor;

    private final ExecutorService mThreadPoolExecutor = Executors.newCachedThreadPool();

    private ThreadExecutor() {
    }

    @Override
    public void execute(final AbstractInteractor interactor) {
        mThreadPoolExecutor.submit(() -> {
            try {
                interactor.run();
            } catch (Throwable error) {
                interactor.rescue(error, Thread.currentThread());
            } finally {
                interactor.onFinished();
            }
        });
    }

    public static synchronized Executor getInstance() {
        if (sThreadExecutor == null) {
            sThreadExecutor = new ThreadExecutor();
        }
        return sThreadExecutor;
    }
}
