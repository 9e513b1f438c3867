/*
 * Runs a full data synchronization through the repository and posts its duration to the callback,
 * or a wrapped BaseCheckedException to onError, through mMainThread. During the sync, a short
 * random correlation ID is put into the SLF4J MDC under two keys so its log lines can be grouped.
 * The finally block removes both keys on every outcome. The static successLogging helper is also
 * used by the group sync and logs the result with the gap between network and device time.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.SyncDataInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class SyncDataInteractorImpl extends AbstractInteractor implements SyncDataInteractor {

    private static final Logger logger = LoggerFactory.getLogger(SyncDataInteractorImpl.class);

    private final String mReason;
    private final Callback mCallback;

    public SyncDataInteractorImpl(Callback callback, String reason) {
        super(callback);
        mReason = reason;
        mCallback = callback;
    }

    @Override
    public void run() {
        try {
            // This line is written before the MDC keys are set, so it carries no correlation ID.
            logger.info("[{}] Starting synchronization", mReason);

            // Takes the first 8 characters of a random UUID, e.g. "3f2a9c1e" from "3f2a9c1e-…",
            // and reuses the same value as log-id.
            MDC.put("correlation-id", UUID.randomUUID().toString().subSequence(0, 8).toString());
            MDC.put("log-id", MDC.get("correlation-id"));

            final Duration syncDuration = mRepository.synchronizeData();
            successLogging(mReason, syncDuration, null, mNetworkTime.now(), Instant.now());

            mMainThread.post(() -> mCallback.onSynchronizationFinishedCallback(syncDuration));
        } catch (BaseCheckedException e) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle(e)));
        } finally {
            MDC.remove("correlation-id");
            MDC.remove("log-id");
        }
    }

    public static void successLogging(String reason, Duration syncDuration, String groupId, Instant networkTime, Instant now) {
        // Positive when network time is earlier than device time. The abs() below logs only the
        // magnitude, e.g. network 12:00:00 and device 12:00:03 give PT3S.
        final Duration difference = Duration.between(networkTime, now);

        // For debugging & analyze the drift between device, network and sync time
        logger.warn(
                "[{}] Synchronization of '{}' successful in {}. [NTP-Time {}] [DeviceTime {}] [drift {}]",
                reason,
                groupId == null ? "all groups" : groupId,
                syncDuration.toString(),
                networkTime.toString(),
                now.toString(),

                // the difference between the times
                difference.abs().toString()
        );
    }

}
