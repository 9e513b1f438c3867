// Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (remote crash reports, not rebuilt): hands what it gets to the app's SLF4J logging.
package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final Logger LOG = LoggerFactory.getLogger("crashlytics");

    private volatile boolean mCollectionEnabled = true;
    private volatile String mUserId;
    /** Custom keys stay set and go with every later report. */
    private final Map<String, String> mCustomKeys = new TreeMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public void setUserId(String identifier) {
        mUserId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        mCustomKeys.put(key, value);
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void log(String message) {
        if (mCollectionEnabled) {
            LOG.info(message);
        }
    }

    /**
     * Writes the exception, user id and custom keys to the SLF4J error log, whereas the real
     * Crashlytics queues a non-fatal report for upload.
     */
    public synchronized void recordException(Throwable throwable) {
        if (mCollectionEnabled) {
            LOG.error("non-fatal exception (user " + mUserId + ", keys " + mCustomKeys + ")", throwable);
        }
    }
}
