package com.ixvivik.presence.data.maintenance.runner;

import android.content.Context;

import com.ixvivik.presence.data.maintenance.jobs.AppMaintenanceJob;
import com.ixvivik.presence.domain.repository.Repository;

/**
 * A MaintenanceJobRunner runs an AppMaintenanceJob and hands it the Android context and repository given to its constructor.
 *
 * @see AppMaintenanceJob
 */
public class MaintenanceJobRunner implements AppMaintenanceJobRunner {
    private final Context context;
    private final Repository repository;

    public MaintenanceJobRunner(final Context context, final Repository repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public void runJob(final AppMaintenanceJob job, final int forVersion) {
        // The job always receives the context and repository fixed at construction, and forVersion
        // unchanged; this runner does no version filtering of its own.
        job.upgrade(forVersion, context, repository);
    }
}
