/*
 * Brings stored app data up to the version given by getDesiredVersion by running numbered
 * maintenance jobs one step at a time. The last reached version lives in a private preferences
 * file. doMaintenance loads each step's job class by name from the package of MaintenanceJob_00003
 * and hands the instance to AppMaintenanceJobRunner.
 */
package com.ixvivik.presence.data.maintenance;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.data.maintenance.jobs.AppMaintenanceJob;
import com.ixvivik.presence.data.maintenance.jobs.MaintenanceJob_00003;
import com.ixvivik.presence.data.maintenance.runner.AppMaintenanceJobRunner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppMaintenance {

    private static final String TAG = "AppMaintenance";
    private static final String MAINTENANCE_SHARED_PREFS = "app_maintenance";
    /**
     * Job classes are looked up in this package, so every job class must sit beside
     * MaintenanceJob_00003.
     */
    private static final String MAINTENANCE_PACKAGE = MaintenanceJob_00003.class.getPackage().getName();

    protected static final String CURRENT_SDK_VERSION_KEY = "current_sdk_version";

    private final SharedPreferences sharedPreferences;

    private final AppMaintenanceJobRunner appMaintenanceJobRunner;

    protected final Logger LOG;

    public AppMaintenance(final Context context, final AppMaintenanceJobRunner appMaintenanceJobRunner) {
        this.LOG = LoggerFactory.getLogger(AppMaintenance.class);

        this.sharedPreferences = context.getSharedPreferences(MAINTENANCE_SHARED_PREFS, Context.MODE_PRIVATE);

        this.appMaintenanceJobRunner = appMaintenanceJobRunner;
    }

    public void doMaintenance() {
        final int desiredVersion = getDesiredVersion();
        final int currentVersion = getCurrentVersion();

        // Each pass upgrades from job to job+1: with stored 1 and desired 5, jobs 2, 3, 4 and 5
        // run in that order; none run if stored is at least desired.
        for (int job = currentVersion; job < desiredVersion; job++) {
            try {
                final int nextVersion = job + 1;
                // %05d zero-pads the step number, so step 2 resolves to MaintenanceJob_00002.
                final String maintenanceJobClassName = String.format(MAINTENANCE_PACKAGE + ".MaintenanceJob_%05d", nextVersion);
                final Class clazz = Class.forName(maintenanceJobClassName);
                final AppMaintenanceJob appMaintenanceJob = (AppMaintenanceJob) clazz.newInstance();

                appMaintenanceJobRunner.runJob(appMaintenanceJob, nextVersion);
            } catch (Exception e) {
                LOG.error("Could not maintain from " + job + " to " + (job + 1), e);
            } finally {
                // Runs in finally, so the version advances even when a step failed, and that step
                // is not tried again on a later call.
                persistCurrentVersion(job + 1);
            }
        }
    }

    private int getCurrentVersion() {
        // With nothing stored, version 1 is assumed, so the first run starts at job 2.
        return sharedPreferences.getInt(CURRENT_SDK_VERSION_KEY, 1);
    }

    private void persistCurrentVersion(int version) {
        sharedPreferences.edit().putInt(CURRENT_SDK_VERSION_KEY, version).apply();
    }

    public int getDesiredVersion() {
        return 5;
    }
}
