package com.ixvivik.presence.threading;

import android.os.Handler;
import android.os.Looper;

import com.ixvivik.presence.domain.executor.MainThread;

/**
 * Posts runnables to Android's main (UI) thread.
 */
public class MainThreadImpl implements MainThread {

    private static MainThread sMainThread;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MainThreadImpl() {
    }

    @Override
    public void post(final Runnable runnable) {
        mHandler.post(runnable);
    }

    public static synchronized MainThread getInstance() {
        if (sMainThread == null) {
            sMainThread = new MainThreadImpl();
        }
        return sMainThread;
    }
}
