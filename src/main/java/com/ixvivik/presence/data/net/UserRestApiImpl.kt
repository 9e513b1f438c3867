/*
 * Sends blocking OkHttp requests to a backend for a health check, login, a login-state query, user
 * sign-up and group invitations. Every public method checks connectivity through the inherited
 * isThereInternetConnection before sending anything, and throws NetworkConnectionException when
 * the device is offline. Each URL starts from the base URL supplied by apiEndpointFactory for this
 * context, and every response is closed by use. Login and a sign-up that returns 200 both pass the
 * body to storeTokensAndApplyDeviceSettings, which saves the tokens and then applies the log level
 * and NTP servers the server sends back.
 */
package com.ixvivik.presence.data.net

import android.content.Context

import com.ixvivik.presence.data.device.DeviceSettingsManager
import com.ixvivik.presence.data.device.TokenManager
import com.ixvivik.presence.data.exception.NetworkConnectionException
import com.ixvivik.presence.data.model.disk.Credentials
import com.ixvivik.presence.data.model.disk.SignUpCredentials
import com.ixvivik.presence.data.model.net.InvitationRestEntity
import com.ixvivik.presence.data.model.net.JsonConfiguration
import com.ixvivik.presence.data.model.net.SignUpResponseEntity
import com.ixvivik.presence.data.model.net.TokenRestEntity
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory
import com.ixvivik.presence.data.net.connection.CommonHeadersInterceptor
import com.ixvivik.presence.domain.exceptions.BaseCheckedException

import java.io.IOException
import java.util.Locale

import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

import org.apache.commons.lang3.StringUtils
import org.json.JSONObject
import org.slf4j.LoggerFactory

/**
 * The context is handed to the base class for the connectivity check and to getApiBaseUrl for
 * every request URL.
 */
class UserRestApiImpl(val context: Context,
                      private val apiEndpointFactory: ApiEndpointFactory,
                      private val httpClient: OkHttpClient,
                      private val tokenManager: TokenManager,
                      private val deviceSettingsManager: DeviceSettingsManager) : BasePresliRestApi(context), UserRestApi {

    private val LOG = LoggerFactory.getLogger(javaClass)

    @Throws(NetworkConnectionException::class)
    override fun health(): Boolean {

        if (!isThereInternetConnection()) {
            throw NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)
        }

        return getPresliHealthStatus()
    }

    /**
     * Returns true only for a 2xx response whose JSON "version" field equals "v2". A non-2xx
     * response or any other version gives false. A body that is not JSON, or that has no "version"
     * field, makes JSONObject throw JSONException.
     */
    private fun getPresliHealthStatus(): Boolean {

        val httpUrlBuilder = getHealthUrl().toHttpUrl().newBuilder()

        val requestBuilder = Request.Builder()
                .url(httpUrlBuilder.build())
        //we try to fetch the server info to check if we accept the server version
        httpClient.newCall(requestBuilder.build()).execute().use { response ->

            if (response.isSuccessful) {
                val bodyBla = response.body!!.string()
                val apiVersion = JSONObject(bodyBla).getString("version")
                if (StringUtils.equals(apiVersion, "v2")) {

                    return true
                } else {

                    return false
                }
            }
        }

        return false
    }

    /**
     * Appends "health" to the base URL as plain text, so the base must end with a slash; a base
     * "X/" gives "X/health".
     */
    private fun getHealthUrl(): String {
        return apiEndpointFactory.getApiBaseUrl(context) + "health"
    }

    @Throws(NetworkConnectionException::class)
    override fun login(credentials: Credentials): Boolean {

        // addPathSegment appends "users" and then "authenticate" after the base path, encoding
        // each segment.
        val httpUrlBuilder = apiEndpointFactory.getApiBaseUrl(context).toHttpUrl().newBuilder()
                .addPathSegment("users").addPathSegment("authenticate")

        if (!isThereInternetConnection()) {
            throw NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)
        }

        // The first POST has an empty body and no credentials; they are added only if the server
        // challenges.
        val emptyRequestBody = "".toRequestBody("plain/text".toMediaType())
        val request = Request.Builder()
                .url(httpUrlBuilder.build())
                .post(emptyRequestBody)
                .build()

        // OkHttp calls the authenticator only after a 401. If the rejected request had no
        // Authorization header, it is retried once with Basic credentials encoded as UTF-8. If the
        // header was already present, null stops the retries, so wrong credentials end as an
        // unsuccessful response rather than a loop. The authenticator belongs to a client derived
        // through newBuilder and applies only to this call.
        httpClient.newBuilder().authenticator(object : Authenticator {
            override fun authenticate(route: Route?, response: Response): Request? {
                return when (response.request.header("Authorization")) {
                    null -> {
                        val credential = okhttp3.Credentials.basic(credentials.username, credentials.password, Charsets.UTF_8)
                        response.request.newBuilder()
                                .header("Authorization", credential)
                                .build()
                    }
                    else -> null
                }
            }
        }).build().newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                // A successful body must parse as token JSON; storage and settings are applied
                // before true is returned.
                storeTokensAndApplyDeviceSettings(response.body!!.string())
                return true
            }
            return false
        }
    }

    /**
     * Tokens are stored before the device settings are applied. Converting ntpServerUrls to a Set
     * drops duplicates, and a null list stays null.
     */
    private fun storeTokensAndApplyDeviceSettings(responseBody: String) {
        val jsonConfiguration = JsonConfiguration.fromJson(responseBody, TokenRestEntity::class.java)
        tokenManager.storeTokens(jsonConfiguration)
        deviceSettingsManager.applyRemoteSettings(DeviceSettingsManager.DeviceSettings(logLevel = jsonConfiguration.logLevel,
                ntpServerUrls = jsonConfiguration.ntpServerUrls?.toSet()))
    }

    @Suppress("BlockingMethodInNonBlockingContext", "BlockingMethodInNonBlockingContext", "BlockingMethodInNonBlockingContext", "BlockingMethodInNonBlockingContext", "BlockingMethodInNonBlockingContext")
    @Throws(NetworkConnectionException::class)
    override fun isUserLoggedIn(): Boolean {
        if (!isThereInternetConnection()) {
            throw NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)
        }

        // Sends a GET to the bare base URL and returns its JSON "success" flag. A non-2xx status
        // gives false, and a missing flag makes getBoolean throw JSONException.
        val urlBuilder = apiEndpointFactory.getApiBaseUrl(context).toHttpUrl().newBuilder()

        val request = Request.Builder()
                .url(urlBuilder.build())
                .build()

        val response = httpClient.newCall(request).execute()
        response.use {
            if (response.isSuccessful) {
                val responseObject = JSONObject(response.body!!.string())
                return responseObject.getBoolean("success")
            } else {
                return false
            }
        }
    }

    @Throws(BaseCheckedException::class)
    override fun signUpUser(signUpCredentials: SignUpCredentials): SignUpResponseEntity {
        if (!isThereInternetConnection()) {
            throw NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)
        }
        val urlBuilder = apiEndpointFactory.getApiBaseUrl(context).toHttpUrl().newBuilder()
                .addPathSegment("users")

        // The JSON body nests the fields under "user", as in
        // {"user":{"email":…,"password":…,"password_confirmation":…,"locale":"en"}}. locale is the
        // device's default language code.
        val userCredentials = JSONObject()
        userCredentials.put("email", signUpCredentials.username)
        userCredentials.put("password", signUpCredentials.password)
        userCredentials.put("password_confirmation", signUpCredentials.passwordConfirmation)
        userCredentials.put("locale", Locale.getDefault().language)

        val wrapper = JSONObject()
        wrapper.put("user", userCredentials)

        val request = Request.Builder()
                .url(urlBuilder.build())
                .post(wrapper.toString().toRequestBody(CommonHeadersInterceptor.JSON))
                .build()

        httpClient.newCall(request).execute().use { response ->
            // HTTP Code 200 means signup was successful; 400 carries error keys, other codes are unexpected

            val responseString = response.body!!.string()

            //case of success, store the tokens from the response and apply the device settings
            if (response.code == 200) {
                // As with login, the 200 body is treated as token JSON, so the user is signed in
                // straight after signing up.
                storeTokensAndApplyDeviceSettings(responseString)
                return SignUpResponseEntity(successfullySignedUp = true)
            } else if (response.code == 400) {
                //here the strings are error keys
                val responseObject = JSONObject(responseString)
                // If "errors" is missing or is not an array, optJSONArray yields null and the !!
                // in the loop throws NullPointerException.
                val errorsArray = responseObject.optJSONArray("errors")

                // Flags accumulate across all error keys. Unknown keys are ignored, and an empty
                // array yields successfullySignedUp = false with no flag set.
                var errors = SignUpResponseEntity(successfullySignedUp = false)

                // The checks are exact, case-sensitive matches. For example,
                // ["email_taken","password_too_short"] returns an entity with emailTaken and
                // passwordTooShort set to true and every other flag false.
                for(i in 0 until errorsArray!!.length()){
                    if("email_blank" == errorsArray.getString(i)) {
                        errors = errors.copy(emailBlank = true)
                    } else if("email_taken" == errorsArray.getString(i)){
                        errors = errors.copy(emailTaken = true)
                    } else if("email_invalid" == errorsArray.getString(i)){
                        errors = errors.copy(emailInvalid = true)
                    } else if("password_blank" == errorsArray.getString(i)){
                        errors = errors.copy(passwordBlank = true)
                    } else if("password_confirmation_confirmation" == errorsArray.getString(i)){
                        errors = errors.copy(passwordConfirmationConfirmation = true)
                    } else if("password_too_short" == errorsArray.getString(i)) {
                        errors = errors.copy(passwordTooShort = true)
                    }
                }
                return errors
            } else {
                // The body has already been read at this point; any status other than 200 or 400
                // ends in this exception, which includes the response description.
                throw IllegalStateException("Unexpected answer from backend: $response")
            }
        }
    }

    /**
     * @return true if the invitation was successful, otherwise (possibly) false
     * @throws IOException if something else went wrong
     */
    @Throws(NetworkConnectionException::class)
    override fun sendInvitation(groupId: String, invitationEntity: InvitationRestEntity): Boolean {
        if (!isThereInternetConnection()) {
            throw NetworkConnectionException(NetworkConnectionException.ERROR_NO_INTERNET)
        }
        val urlBuilder = getInvitationUrl(groupId).toHttpUrl().newBuilder()

        val invitation = JSONObject().apply {
            put("email", invitationEntity.email)
            put("note", invitationEntity.note)
        }
        val jsonBody = JSONObject().apply {
            put("invitation", invitation)
        }
        val request = Request.Builder()
                .url(urlBuilder.build().toString())
                .post(jsonBody.toString().toRequestBody(CommonHeadersInterceptor.JSON))
                .build()

        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                IOException()
            }
            // The body is read whatever the status code, and the result depends on its content.
            val responseString = response.body!!.string()

            // A non-empty body is parsed as JSON, and optBoolean gives false when "success" is
            // missing. An empty body with status 404 throws IllegalStateException naming the
            // group. Any other empty body returns false.
            return if (StringUtils.isNotEmpty(responseString)) {
                val responseObject = JSONObject(responseString)
                responseObject.optBoolean("success")
            } else {
                if (response.code == 404) {
                    // non-existing group
                    throw IllegalStateException("Backend doesn't know group w/ ID $groupId (404)")
                } else {
                    false
                }
            }
        }
    }

    /**
     * groupId is inserted into the path as raw text after a base URL that must end with a slash;
     * group "42" gives base + "groups/42/invite".
     */
    private fun getInvitationUrl(groupId: String): String {
        return apiEndpointFactory.getApiBaseUrl(context) + "groups/" + groupId + "/invite"
    }
}
