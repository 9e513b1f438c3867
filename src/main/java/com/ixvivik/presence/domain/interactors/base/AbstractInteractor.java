/*
 * Base for background use cases: the constructor fills shared services from the app's injection
 * graph, execute marks the instance running and hands it to the injected Executor, and subclasses
 * put their work in run. Three volatile flags hold running, canceled and error state, and cancel
 * and onFinished reset them. rescue turns a background failure into a log line, a crash report and
 * an onError call on the main thread.
 */
package com.ixvivik.presence.domain.interactors.base;

import android.content.Context;

import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.executor.Executor;
import com.ixvivik.presence.domain.executor.MainThread;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.time.NetworkTime;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public abstract class AbstractInteractor implements Interactor {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractInteractor.class);

    @Inject protected Executor mThreadExecutor;
    @Inject protected MainThread mMainThread;
    @Inject protected Repository mRepository;
    @Inject protected Context mContext;
    @Inject protected NetworkTime mNetworkTime;

    /**
     * Volatile so that a flag written on one thread is seen by other threads without locking.
     */
    protected volatile boolean mIsRunning;
    protected volatile boolean mIsCanceled;
    protected volatile boolean mHasError;

    protected BaseCallback mCallback;

    public AbstractInteractor(BaseCallback callback) {
        mCallback = callback;
        // Injection happens here, so every @Inject field is set before execute can be called.
        AppBeans.graph.inject(this);
    }

    public void cancel() {
        mIsCanceled = true;
        mIsRunning = false;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void onFinished() {
        mIsRunning = false;
        mIsCanceled = false;
        mHasError = false;
    }

    /**
     * Logs and reports an error of the background thread and informs the callback on the main thread.
     *
     * @param error error to report
     */
    public void rescue(Throwable error, Thread currentThread) {
        LOG.error(
                "Exception occurred in the background thread '" + currentThread.getName() + "'." +
                        " I will rescue you now and inform the user about that.." +
                        " (Last X-Request-ID: " + MDC.get("log-id") + ")",
                error
        );
        FirebaseCrashlytics.getInstance().recordException(error);
        mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
    }

    @Override
    public void execute() {
        // Set before the hand-off so that isRunning already reads true before the executor starts
        // the work.
        mIsRunning = true;
        mThreadExecutor.execute(this);
    }

    public abstract void run();
}
