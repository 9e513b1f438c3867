/*
 * Configures the generic REST sync source for the people of one group. It returns the relative
 * path for each HTTP method and serializes a person REST entity to JSON. Listing and creating are
 * nested under the group and deleting uses a flat persons path. The two membership dates are sent
 * as explicit nulls when unset.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.PersonConverter;
import com.ixvivik.presence.data.model.disk.PersonRealmEntity;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.model.net.PersonRestEntity;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.Map;

public class RestPersonSyncSource extends RestSyncSource<PersonRealmEntity, PersonRestEntity, PersonRestEntity.Builder, PersonDomainEntity, PersonDomainEntity.Builder> {

    private final String groupId;
    private final Moshi moshi = JsonConfiguration.provideMoshi();

    public RestPersonSyncSource(Context context,
                                SynchronizationRestApi<PersonRestEntity> synchronizationRestApi,
                                PersonConverter converter,
                                String groupId) {
        super(context, synchronizationRestApi, converter);
        this.groupId = groupId;
    }

    /**
     * With groupId g1, GET and POST give groups/g1/persons and DELETE gives persons. Anything else
     * throws IllegalArgumentException.
     */
    @Override
    protected String path(HttpMethod httpMethod) {
        switch (httpMethod) {
            case GET:
            case POST:
                return "groups/" + groupId + "/persons";
            case DELETE:
                return "persons";
            default:
                throw new IllegalArgumentException(httpMethod + " not supported");
        }
    }

    /**
     * Goes through a map so that missing fields can be re-added, then writes with serializeNulls
     * so they appear as JSON null.
     */
    @Override
    protected String map(PersonRestEntity entry) {
        //noinspection unchecked
        Map<String, Object> map = (Map<String, Object>) moshi.adapter(PersonRestEntity.class).toJsonValue(entry);
        map = addNullFields(map, entry);
        return moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class)).serializeNulls().toJson(map);
    }

    /**
     * A person with no joinedAt and no leftAt gets both "joined_at":null and "left_at":null in the
     * body. Values that are set are left as the adapter wrote them.
     */
    private Map<String, Object> addNullFields(Map<String, Object> map, PersonRestEntity entry) {
        if (entry.getJoinedAt() == null) {
            map.put("joined_at", null);
        }

        if (entry.getLeftAt() == null) {
            map.put("left_at", null);
        }
        return map;
    }
}
