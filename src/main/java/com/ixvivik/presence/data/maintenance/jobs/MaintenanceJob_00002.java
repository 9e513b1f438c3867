/*
 * Upgrade step that gives every group a last-sync date taken from the single global last-sync date
 * in the sync preferences file. It reads all groups from the repository and turns the stored epoch
 * milliseconds into an Instant. It hands both to a new SyncDateProviderImpl, then logs the date
 * applied to each group.
 */
package com.ixvivik.presence.data.maintenance.jobs;

import android.content.Context;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProviderImpl;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.repository.Repository;

import java.util.Collection;

import org.threeten.bp.Instant;

public class MaintenanceJob_00002 extends BaseMaintenanceJob {

    private static final String TAG = MaintenanceJob_00002.class.getSimpleName();

    /**
     * Sentinel default meaning no global sync date was ever stored.
     */
    private static final long LAST_SYNC_NOT_SET = -1;

    public static final String SYNC_PREFS_FILE = "com.ixvivik.presence.SYNC_PREFS";

    @Override
    public void upgrade(int version,
                        Context context,
                        Repository repository) {
        final SyncDateProvider syncDateProvider = new SyncDateProviderImpl();
        final Collection<GroupDomainEntity> all = repository.findAll();
        final Instant globalLastSyncDate = getGlobalLastSyncDate(context);

        // When no global date was stored, null is passed as the date for every group.
        syncDateProvider.setLastSyncDates(globalLastSyncDate, all);

        // Only logs; the dates were already set by the call above.
        for (GroupDomainEntity domainEntity : all) {
            LOG.info("Set " + globalLastSyncDate + " as new last sync date for '" + domainEntity.getTitle() + "' (" + domainEntity.getId() + ")");
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private Instant getGlobalLastSyncDate(Context context) {
        final long globalLastSyncDateEpochMilli = context
                .getSharedPreferences(SYNC_PREFS_FILE, Context.MODE_PRIVATE)
                .getLong(context.getString(R.string.prefs_key_sync_last_sync_date), LAST_SYNC_NOT_SET);
        Instant globalLastSyncDate;
        // Any stored value other than -1 is read as epoch milliseconds; only the sentinel, or a
        // missing entry, yields null.
        if (globalLastSyncDateEpochMilli != LAST_SYNC_NOT_SET) {
            globalLastSyncDate = Instant.ofEpochMilli(globalLastSyncDateEpochMilli);
        } else {
            globalLastSyncDate = null;
        }
        return globalLastSyncDate;
    }
}
