/*
 * Common base for the disk-backed sync sources, giving each subclass the Android context and the
 * data store it reads and writes.
 */
package com.ixvivik.presence.data.sync.disk;

import android.content.Context;

import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.data.sync.SyncSource;
import com.ixvivik.presence.domain.model.BaseDM;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RealmSyncSource<ENTITY extends BaseDM> implements SyncSource<ENTITY> {

    /**
     * Created with getClass(), so log lines name the concrete subclass rather than this base.
     */
    protected Logger LOG = LoggerFactory.getLogger(getClass());

    protected final Context mContext;
    protected final PresliSyncDiskDataStore mDataStore;

    public RealmSyncSource(Context context, PresliSyncDiskDataStore dataStore) {
        this.mContext = context;
        mDataStore = dataStore;
    }

}
