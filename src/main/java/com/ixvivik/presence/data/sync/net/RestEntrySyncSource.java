/*
 * Fits the generic REST sync source to the entries of one appointment. It supplies the path for
 * each HTTP method and serializes an entry with the shared Moshi configuration. Listing and
 * creating are scoped under the appointment; deleting uses a flat entries path.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.EntryConverter;
import com.ixvivik.presence.data.model.disk.EntryRealmEntity;
import com.ixvivik.presence.data.model.net.EntryRestEntity;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.squareup.moshi.Moshi;

public class RestEntrySyncSource extends RestSyncSource<EntryRealmEntity, EntryRestEntity, EntryRestEntity.Builder, EntryDomainEntity, EntryDomainEntity.Builder> {

    private final String appointmentId;
    private final Moshi moshi = JsonConfiguration.provideMoshi();

    public RestEntrySyncSource(Context context,
                               SynchronizationRestApi synchronizationRestApi,
                               EntryConverter converter,
                               String appointmentId) {
        super(context, synchronizationRestApi, converter);
        this.appointmentId = appointmentId;
    }

    /**
     * With appointmentId a1, GET and POST give appointments/a1/entries and DELETE gives entries.
     * Other methods throw IllegalArgumentException.
     */
    @Override
    protected String path(HttpMethod httpMethod) {
        switch (httpMethod) {
            case GET:
            case POST:
                return "appointments/" + appointmentId + "/entries";
            case DELETE:
                return "entries";
            default:
                throw new IllegalArgumentException(httpMethod + " not supported");
        }
    }

    /**
     * Uses the plain adapter output. Unlike the appointment and person sources, no null fields are
     * added back.
     */
    @Override
    protected String map(EntryRestEntity entry) {
        return moshi.adapter(EntryRestEntity.class).toJson(entry);
    }
}
