package com.ixvivik.presence.data.maintenance.runner;

import com.ixvivik.presence.data.maintenance.jobs.AppMaintenanceJob;

/**
 * The AppMaintenanceJobRunner is responsible for running {@link AppMaintenanceJob}. It provides dependencies to the job.
 */
public interface AppMaintenanceJobRunner {
    /**
     * Runs a given job, providing the job a context and a repository
     *
     * @param job         is the job to run
     * @param forVersion  version for which the job should run
     */
    void runJob(AppMaintenanceJob job, int forVersion);
}
