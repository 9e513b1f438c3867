/*
 * Base for maintenance jobs that names each job's logger by the tag its subclass returns.
 */
package com.ixvivik.presence.data.maintenance.jobs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseMaintenanceJob implements AppMaintenanceJob {

    protected final Logger LOG;

    public BaseMaintenanceJob() {
        // getLogTag runs inside this constructor before subclass instance fields are set, so it
        // should return a static value.
        LOG = LoggerFactory.getLogger(getLogTag());
    }

    protected abstract String getLogTag();
}
