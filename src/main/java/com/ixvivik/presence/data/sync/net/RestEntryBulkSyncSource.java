/*
 * Replaces per-entry network writes for one appointment with a single bulk request. createOrUpdate
 * and delete only record that something changed. performBulkOperation, called afterwards, reads
 * the full entry set from otherSyncSource, converts it to REST form and posts it, wrapped in an
 * entries object, to the bulk path. It then converts the response body and meta back to domain
 * form. allObjects comes from the cached appointment via the superclass.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.exception.NetworkConnectionException;
import com.ixvivik.presence.data.exception.SynchronizationException;
import com.ixvivik.presence.data.mapper.EntryConverter;
import com.ixvivik.presence.data.model.net.EntryRestEntity;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.sync.SyncSource;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestEntryBulkSyncSource extends RestEntryCachedSyncSource {

    private final Logger LOG = LoggerFactory.getLogger(RestEntryBulkSyncSource.class);
    /**
     * Set by createOrUpdate or delete. Once set, it stays true for the life of this object.
     */
    private boolean shouldPerformBulkOperation = false;
    private final Moshi moshi = JsonConfiguration.provideMoshi();

    /**
     * Source of the complete entry list that the bulk request sends, rather than the single
     * entries passed to createOrUpdate.
     */
    private final SyncSource<EntryDomainEntity> otherSyncSource;

    public RestEntryBulkSyncSource(Context context, SynchronizationRestApi<EntryRestEntity> synchronizationRestApi, EntryConverter converter, AppointmentDomainEntity appointment, SyncSourceResult.SyncMeta syncMeta, SyncSource<EntryDomainEntity> otherSyncSource) {
        super(context, synchronizationRestApi, converter, appointment, syncMeta);
        this.otherSyncSource = otherSyncSource;
    }

    @Override
    public SyncSourceResult.SyncMeta createOrUpdate(EntryDomainEntity entryDomainEntity) {
        shouldPerformBulkOperation = true;
        return new SyncSourceResult.SyncMeta(null);
    }

    @Override
    public void delete(EntryDomainEntity entryDomainEntity) {
        shouldPerformBulkOperation = true;
    }

    /**
     * Must follow the createOrUpdate and delete calls of a sync pass. If none of them ran, it
     * sends nothing and returns an empty collection with a SyncMeta built from null.
     */
    public SyncSourceResult<EntryDomainEntity> performBulkOperation() throws BaseCheckedException {
        if (shouldPerformBulkOperation) {
            Collection<EntryDomainEntity> allEntities;
            try {
                allEntities = otherSyncSource.allObjects().getEntities();
            } catch (NetworkConnectionException ex) {
                throw new SynchronizationException(ex);
            }
            List<EntryRestEntity> restEntryEntityList = converter.toRest(allEntities);
            // The list is wrapped by hand: for example, two entries give
            // {"entries":[{...},{...}]}.
            String body = "{\"entries\":" + moshi.adapter(Types.newParameterizedType(List.class, EntryRestEntity.class)).toJson(restEntryEntityList) + "}";
            SynchronizationRestApi.SyncResponse<EntryRestEntity> bulkResponse = synchronizationRestApi.bulk(bulkPath(), body);
            Collection<EntryDomainEntity> domainEntityCollection = converter.toDomainFromRest(bulkResponse.getBody());
            SyncSourceResult.SyncMeta metaData = converter.metaFromRest(bulkResponse.getMeta());
            return new SyncSourceResult<>(domainEntityCollection, metaData);
        }
        LOG.debug("Nothing to change.");
        return new SyncSourceResult<>(Collections.emptyList(), new SyncSourceResult.SyncMeta(null));
    }

    /**
     * Builds on the inherited POST path, so appointment a1 gives appointments/a1/entries/bulk.
     */
    private String bulkPath() {
        return super.path(HttpMethod.POST) + "/bulk";
    }
}
