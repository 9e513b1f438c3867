/*
 * Runs synchronous HTTP calls that fetch, create or update, delete and bulk-post entities under
 * paths below the API base URL from ApiEndpointFactory, using the shared OkHttpClient. Each call
 * executes inside use, so the response is closed on every exit path, including exceptions. GET and
 * bulk responses go through handleJsonAPiResponse, which parses a JSON-API array document and
 * converts each resource to its REST entity. Every method reads the server time from the X-NOW
 * header into SyncResponse.SyncMeta. Failures are rethrown as SynchronizationException or
 * NetworkConnectionException; bulk wraps every caught failure in SynchronizationException.
 */
package com.ixvivik.presence.data.net

import android.content.Context

import com.ixvivik.presence.data.exception.NetworkConnectionException
import com.ixvivik.presence.data.exception.SynchronizationException
import com.ixvivik.presence.data.exception.SynchronizationMergeConflictException
import com.ixvivik.presence.data.model.net.BaseRestEntity
import com.ixvivik.presence.data.model.net.JsonConfiguration
import com.ixvivik.presence.data.model.net.jsonapi.BaseJsonApiEntity
import com.ixvivik.presence.data.net.SynchronizationRestApi.SyncResponse
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory
import com.ixvivik.presence.data.net.connection.CommonHeadersInterceptor
import com.ixvivik.presence.domain.exceptions.BaseCheckedException

import java.io.IOException
import java.net.MalformedURLException

import moe.banana.jsonapi2.Document

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http.promisesBody

import org.slf4j.LoggerFactory
import org.threeten.bp.ZonedDateTime

/**
 * {@link SynchronizationRestApi} implementation for retrieving data from the network.
 */
class SynchronizationRestApiImpl<REST_ENTITY : BaseRestEntity<*, REST_ENTITY>>(
        val context: Context,
        private val httpClient: OkHttpClient,
        private val apiEndpointFactory: ApiEndpointFactory
) : BasePresliRestApi(context), SynchronizationRestApi<REST_ENTITY> {

    private val LOG = LoggerFactory.getLogger(this::class.java)

    /**
     * The header value must be an ISO-8601 zoned date-time. Otherwise ZonedDateTime.parse throws a
     * runtime DateTimeParseException, which none of the catch blocks below intercept.
     */
    private val nowResponseHeaderName = "X-NOW"

    @Throws(BaseCheckedException::class)
    override fun <JSON_API: BaseJsonApiEntity<REST_ENTITY>> getEntity(entityNameForPath: String): SyncResponse<REST_ENTITY> {
        // addPathSegments splits on '/', so a value such as "groups/members" becomes two segments
        // appended to the base URL.
        val base = apiEndpointFactory.getApiBaseUrl(context).toHttpUrl().newBuilder()
            .addPathSegments(entityNameForPath)

        try {
            val request = Request.Builder().url(base.build())
                .build()

            return httpClient.newCall(request).execute().use {
                handleJsonAPiResponse<JSON_API>(it, base)
            }
        } catch (e: SynchronizationMergeConflictException) {
            LOG.warn("merge conflict while getting an entity - not expected!", e)
            throw SynchronizationException(e)
        } catch (e: MalformedURLException) {
            LOG.warn("URL fail", e)
            throw NetworkConnectionException(NetworkConnectionException.ERROR_URL, e)
        } catch (e: IOException) {
            LOG.warn("IO fail", e)
            throw NetworkConnectionException(e)
        }
    }

    @Throws(SynchronizationException::class, IOException::class)
    private fun <JSON_API: BaseJsonApiEntity<REST_ENTITY>> handleJsonAPiResponse(response: Response, endpoint: HttpUrl.Builder): SyncResponse<REST_ENTITY> {
        if (!response.isSuccessful)
            throw SynchronizationException(NetworkConnectionException.ERROR_CLIENT_FAIL, response.toString())

        val dateOfSynchronization = getDateOfSynchronization(response)

        // promisesBody is false for HEAD requests, 204 and 304 responses and some others, so a
        // successful response without content still fails here.
        return if (response.promisesBody()) {
            val start = System.currentTimeMillis()

            /*
            JSON API
             */
            val jsonAdapter = JsonConfiguration.provideMoshiWithJsonApi().adapter(Document::class.java)
            val jsonApiContainer = jsonAdapter.fromJson(response.body!!.source())
            // A null result, for example when the body is the JSON literal null, falls through to
            // the ERROR_SERVER_FAIL branch below.
            val restEntities = jsonApiContainer?.asArrayDocument<JSON_API>()
                ?.asSequence()
                ?.map { it.toRest() as BaseRestEntity<*, *> }
                ?.toList() as List<REST_ENTITY>?

            val time = System.currentTimeMillis() - start
            // The timing covers only JSON parsing and conversion, because the request has already
            // completed before start is taken.
            LOG.debug("json-api: " + time + " ms" + " [" + endpoint + "]")
            if (restEntities != null) {
                // The instant is null when the server sent no X-NOW header; the entities are
                // returned regardless.
                val meta = SyncResponse.SyncMeta(dateOfSynchronization?.toInstant())
                SyncResponse(meta, restEntities)
            } else {
                throw SynchronizationException(NetworkConnectionException.ERROR_SERVER_FAIL, "Unsupported JSON-API format in response '" + response.body + "'.")
            }
        } else {
            throw SynchronizationException(NetworkConnectionException.ERROR_CLIENT_FAIL, response.toString())
        }
    }

    @Throws(BaseCheckedException::class)
    override fun createOrUpdate(pathSegment: String, entity: String): SyncResponse.SyncMeta {
        val url = apiEndpointFactory.getApiBaseUrl(context).toHttpUrl().newBuilder()
            .addPathSegments(pathSegment)

        try {
            val request = Request.Builder().url(url.build())
                .post(entity.toRequestBody(CommonHeadersInterceptor.JSON))
                .build()

            return httpClient.newCall(request).execute().use {
                // This SynchronizationException is not caught below, so it leaves the method as
                // thrown. Only IOException is converted to NetworkConnectionException.
                if (!it.isSuccessful)
                    throw SynchronizationException(NetworkConnectionException.ERROR_CLIENT_FAIL, it.toString())

                val dateOfSynchronization = getDateOfSynchronization(it)

                SyncResponse.SyncMeta(dateOfSynchronization?.toInstant())
            }
        } catch (e: IOException) {
            LOG.warn("IO fail", e)
            throw NetworkConnectionException(e)
        }
    }

    @Throws(BaseCheckedException::class)
    override fun delete(pathSegment: String, id: String): SyncResponse.SyncMeta {
        // The path may span several segments, but addPathSegment encodes '/' in id, so the id is
        // always a single segment.
        val base = apiEndpointFactory
                .getApiBaseUrl(context).toHttpUrl()
            .newBuilder()
            .addPathSegments(pathSegment)
            .addPathSegment(id)

        try {
            val request = Request.Builder().url(base.toString())
                    .delete()
                    .build()

            return httpClient.newCall(request).execute().use {
                // Any non-2xx status is reported as a client failure, including 404 for an id that
                // does not exist on the server.
                if (!it.isSuccessful)
                    throw SynchronizationException(NetworkConnectionException.ERROR_CLIENT_FAIL, it.toString())

                val dateOfSynchronization = getDateOfSynchronization(it)

                SyncResponse.SyncMeta(dateOfSynchronization?.toInstant())
            }
        } catch (e: SynchronizationMergeConflictException) {
            LOG.warn("merge conflict during delete - normally not possible!", e)
            throw SynchronizationException(e)
        } catch (e: IOException) {
            LOG.warn("IO fail", e)
            throw NetworkConnectionException(e)
        }
    }

    @Throws(BaseCheckedException::class)
    override fun <JSON_API: BaseJsonApiEntity<REST_ENTITY>> bulk(pathSegment: String, json: String): SyncResponse<REST_ENTITY> {
        val base = apiEndpointFactory.getApiBaseUrl(context).toHttpUrl().newBuilder()
            .addPathSegments(pathSegment)

        try {
            val request = Request.Builder().url(base.build())
                .post(json.toRequestBody(CommonHeadersInterceptor.JSON))
                .build()

            return httpClient.newCall(request).execute().use {
                handleJsonAPiResponse<JSON_API>(it, base)
            }
        } catch (e: SynchronizationMergeConflictException) {
            LOG.warn("merge conflict during bulk operation - can not handle it!", e)
            throw SynchronizationException(e)
        } catch (e: IOException) {
            LOG.warn("IO fail", e)
            // Unlike the other methods, IO failures here surface as SynchronizationException
            // rather than NetworkConnectionException.
            throw SynchronizationException(e)
        } catch (e: NetworkConnectionException) {
            LOG.warn("Network fail", e)
            throw SynchronizationException(e)
        }
    }

    /**
     * Returns null when the header is absent. The parsed value keeps the zone or offset given by
     * the server until callers turn it into an Instant.
     */
    private fun getDateOfSynchronization(response: Response): ZonedDateTime? {
        return response.header(nowResponseHeaderName)?.let {
            ZonedDateTime.parse(it)
        }
    }

}
