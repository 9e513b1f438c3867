/*
 * Adapts the generic REST sync source to groups, which are top level, so every supported method
 * uses the same path. A group REST entity is serialized with the shared Moshi configuration.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.GroupConverter;
import com.ixvivik.presence.data.model.disk.GroupRealmEntity;
import com.ixvivik.presence.data.model.net.GroupRestEntity;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.squareup.moshi.Moshi;

public class RestGroupSyncSource extends RestSyncSource<GroupRealmEntity, GroupRestEntity, GroupRestEntity.Builder, GroupDomainEntity, GroupDomainEntity.Builder> {

    private final Moshi moshi = JsonConfiguration.provideMoshi();

    public RestGroupSyncSource(Context context,
                               SynchronizationRestApi<GroupRestEntity> synchronizationRestApi,
                               GroupConverter converter) {
        super(context, synchronizationRestApi, converter);
    }

    /**
     * POST, GET and DELETE all map to groups, since no parent id is involved. Any other method
     * throws IllegalArgumentException.
     */
    @Override
    protected String path(HttpMethod httpMethod) {
        switch (httpMethod) {
            case POST:
            case GET:
            case DELETE:
                return "groups";
            default:
                throw new IllegalArgumentException(httpMethod + " not supported");
        }
    }

    /**
     * Serialized directly with the entity adapter, with no extra null handling.
     */
    @Override
    protected String map(GroupRestEntity entry) {
        return moshi.adapter(GroupRestEntity.class).toJson(entry);
    }
}
