/*
 * One upgrade step that receives its target version, a Context and the domain repository.
 */
package com.ixvivik.presence.data.maintenance.jobs;

import android.content.Context;

import com.ixvivik.presence.domain.repository.Repository;

public interface AppMaintenanceJob {
    void upgrade(int version, Context context, Repository repository);
}
