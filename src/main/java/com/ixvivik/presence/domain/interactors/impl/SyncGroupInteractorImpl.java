/*
 * Synchronizes a single group through the repository, following the same pattern as the full-data
 * sync. A random 8-character ID is placed in the MDC as both correlation-id and log-id for the run
 * and removed in finally. On success, the shared successLogging helper records the group ID, the
 * duration and the network/device drift, and the duration goes to
 * onSynchronizationFinishedCallback. A BaseCheckedException is wrapped and sent to onError, both
 * through mMainThread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.SyncGroupInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class SyncGroupInteractorImpl extends AbstractInteractor implements SyncGroupInteractor {

    /**
     * The success line itself is written by SyncDataInteractorImpl's static logger, not this one.
     */
    private final Logger logger = LoggerFactory.getLogger(SyncGroupInteractorImpl.class);

    private final Callback mCallback;
    private final String mGroupId;
    private final String mReason;

    public SyncGroupInteractorImpl(Callback callback, String pGroupId, String pReason) {
        super(callback);
        this.mCallback = callback;
        this.mGroupId = pGroupId;
        this.mReason = pReason;
    }

    @Override
    public void run() {
        try {
            MDC.put("correlation-id", UUID.randomUUID().toString().subSequence(0, 8).toString());
            MDC.put("log-id", MDC.get("correlation-id"));

            final Duration syncDuration = mRepository.synchronizeGroup(mGroupId);
            SyncDataInteractorImpl.successLogging(mReason, syncDuration, mGroupId, mNetworkTime.now(), Instant.now());

            mMainThread.post(() -> mCallback.onSynchronizationFinishedCallback(syncDuration));
        } catch (BaseCheckedException e) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle(e)));
        } finally {
            MDC.remove("correlation-id");
            MDC.remove("log-id");
        }
    }

}
