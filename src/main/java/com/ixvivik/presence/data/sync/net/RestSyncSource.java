/*
 * Connects a domain sync source to a REST endpoint. Each operation asks the subclass for a path
 * keyed by an HTTP verb, calls SynchronizationRestApi, and uses the shared Converter to move
 * between domain objects, REST entities and sync meta. Reads return domain objects with their
 * meta, writes return only the meta the server reports, and deletes send just the id.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.Converter;
import com.ixvivik.presence.data.model.disk.RealmEntity;
import com.ixvivik.presence.data.model.net.BaseRestEntity;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.sync.SyncSource;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.model.BaseDM;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RestSyncSource<
        REALM_ENTITY extends RealmEntity,
                REST_ENTITY extends BaseRestEntity<REST_ENTITY_BUILDER, REST_ENTITY>,
                REST_ENTITY_BUILDER extends BaseRestEntity.BaseRestBuilder,
            DOMAIN_ENTITY extends BaseDM<DOMAIN_ENTITY_BUILDER, DOMAIN_ENTITY>,
                DOMAIN_ENTITY_BUILDER extends BaseDM.BaseDomainBuilder> implements SyncSource<DOMAIN_ENTITY> {


    protected final Logger LOG = LoggerFactory.getLogger(this.getClass());
    private final Context context;
    protected final SynchronizationRestApi<REST_ENTITY> synchronizationRestApi;
    protected final Converter<DOMAIN_ENTITY_BUILDER, DOMAIN_ENTITY, REALM_ENTITY, REST_ENTITY_BUILDER, REST_ENTITY> converter;

    public RestSyncSource(final Context context,
                          final SynchronizationRestApi<REST_ENTITY> synchronizationRestApi,
                          final Converter<DOMAIN_ENTITY_BUILDER, DOMAIN_ENTITY, REALM_ENTITY, REST_ENTITY_BUILDER, REST_ENTITY> converter) {
        this.context = context;
        this.synchronizationRestApi = synchronizationRestApi;
        this.converter = converter;
    }

    /**
     * Fetches the whole collection with a single GET. The body and meta of that one response are
     * converted separately and then returned together.
     */
    @Override
    public SyncSourceResult<DOMAIN_ENTITY> allObjects() throws BaseCheckedException {
        final String path = path(HttpMethod.GET);
        SynchronizationRestApi.SyncResponse syncResponse = synchronizationRestApi.getEntity(path);
        final List<DOMAIN_ENTITY> domainEntity = converter.toDomainFromRest(syncResponse.getBody());
        final SyncSourceResult.SyncMeta meta = converter.metaFromRest(syncResponse.getMeta());
        return new SyncSourceResult<>(domainEntity, meta);
    }


    /**
     * Create and update both go through POST. The domain object becomes a REST entity, the
     * subclass's map serializes it into the body, and the meta the API returns is converted back
     * for the caller.
     */
    @Override
    public SyncSourceResult.SyncMeta createOrUpdate(DOMAIN_ENTITY persistable) throws BaseCheckedException {
        final REST_ENTITY rest = converter.toRest(persistable);
        final String body = map(rest);
        final SynchronizationRestApi.SyncResponse.SyncMeta syncMeta = synchronizationRestApi.createOrUpdate(path(HttpMethod.POST), body);
        return converter.metaFromRest(syncMeta);
    }

    /**
     * Only the DELETE path and the entity's id reach the API; no other field of persistable is
     * sent.
     */
    @Override
    public void delete(final DOMAIN_ENTITY persistable) throws BaseCheckedException {
        final String path = path(HttpMethod.DELETE);
        synchronizationRestApi.delete(path, persistable.getId());
    }

    /**
     * Serializes a REST entity into the body string that createOrUpdate sends.
     */
    protected abstract String map(REST_ENTITY rest);

    /**
     * Supplies the endpoint path for a verb; this class requests it for GET, POST and DELETE.
     */
    protected abstract String path(HttpMethod method);

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
