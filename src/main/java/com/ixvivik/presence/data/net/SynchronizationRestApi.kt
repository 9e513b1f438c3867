/*
 * Declares REST operations for synchronizing one REST entity type: fetching, creating or updating,
 * bulk sending and deleting. Each operation returns metadata that carries the server's
 * synchronization instant. A nested factory builds SynchronizationRestApiImpl instances.
 */
package com.ixvivik.presence.data.net

import android.content.Context
import com.ixvivik.presence.data.model.net.BaseRestEntity
import com.ixvivik.presence.data.model.net.jsonapi.BaseJsonApiEntity
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory
import com.ixvivik.presence.domain.exceptions.BaseCheckedException
import okhttp3.OkHttpClient
import org.threeten.bp.Instant

interface SynchronizationRestApi<REST_ENTITY : BaseRestEntity<*, REST_ENTITY>> {

    @Throws(BaseCheckedException::class)
    fun <JSON_API : BaseJsonApiEntity<REST_ENTITY>> getEntity(entityNameForPath: String): SyncResponse<REST_ENTITY>

    @Throws(BaseCheckedException::class)
    fun createOrUpdate(pathSegment: String, entity: String): SyncResponse.SyncMeta

    @Throws(BaseCheckedException::class)
    fun <JSON_API : BaseJsonApiEntity<REST_ENTITY>> bulk(pathSegment: String, json: String): SyncResponse<REST_ENTITY>

    @Throws(BaseCheckedException::class)
    fun delete(pathSegment: String, id: String): SyncResponse.SyncMeta

    /**
     * Pairs the sync metadata with the entities the server returned for a request.
     */
    data class SyncResponse<REST_ENTITY>(
        val meta: SyncMeta,
        val body: Collection<REST_ENTITY>
    ) {
        data class SyncMeta(
            val dateOfSynchronization: Instant?
        )
    }

    class SynchronizationRestApiFactory(
        private val context: Context,
        private val okHttpClient: OkHttpClient,
        private val endpointFactory: ApiEndpointFactory
    ) {
        /**
         * The entity type is chosen at each call, so a single factory sharing one context, HTTP
         * client and endpoint factory can produce an API for any REST entity type.
         */
        fun <REST_ENTITY : BaseRestEntity<*, REST_ENTITY>> create(): SynchronizationRestApi<REST_ENTITY> =
            SynchronizationRestApiImpl(
                context,
                okHttpClient,
                endpointFactory
            )
    }
}
