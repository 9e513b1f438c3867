/*
 * Configures the generic REST sync source for the appointments of one group. It supplies the
 * relative path for each HTTP method and turns an appointment REST entity into a JSON body. Reads
 * and creates are scoped under the group, while deletes go to a flat appointments path.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.AppointmentConverter;
import com.ixvivik.presence.data.model.disk.AppointmentRealmEntity;
import com.ixvivik.presence.data.model.net.AppointmentRestEntity;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.Map;

public class RestAppointmentSyncSource extends RestSyncSource<AppointmentRealmEntity, AppointmentRestEntity, AppointmentRestEntity.Builder, AppointmentDomainEntity, AppointmentDomainEntity.Builder> {

    private final String groupId;
    private final Moshi moshi = JsonConfiguration.provideMoshi();

    public RestAppointmentSyncSource(Context context,
                                     SynchronizationRestApi<AppointmentRestEntity> synchronizationRestApi,
                                     AppointmentConverter converter,
                                     String groupId) {
        super(context, synchronizationRestApi, converter);
        this.groupId = groupId;
    }

    /**
     * With groupId g1, GET and POST give groups/g1/appointments and DELETE gives appointments. Any
     * other method throws IllegalArgumentException.
     */
    @Override
    protected String path(HttpMethod httpMethod) {
        switch (httpMethod) {
            case GET:
            case POST:
                return "groups/" + groupId + "/appointments";
            case DELETE:
                return "appointments";
            default:
                throw new IllegalArgumentException(httpMethod + " not supported");
        }
    }

    /**
     * Converts the entity to a map first so that null fields can be added back. It then writes the
     * map with serializeNulls, so those keys appear as JSON null even where the entity adapter
     * leaves null fields out.
     */
    @Override
    protected String map(AppointmentRestEntity entry) {
        //noinspection unchecked
        Map<String, Object> map = (Map<String, Object>) moshi.adapter(AppointmentRestEntity.class).toJsonValue(entry);
        map = addNullFields(map, entry);
        return moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class)).serializeNulls().toJson(map);
    }

    /**
     * Only category is restored: an appointment with no category is sent with "category":null.
     */
    private Map<String, Object> addNullFields(Map<String, Object> map, AppointmentRestEntity entry) {
        if (entry.getCategory() == null) {
            map.put("category", null);
        }
        return map;
    }
}
