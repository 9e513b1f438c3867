/*
 * Builds the OkHttpClient used for server calls, with fixed timeouts and a stack of interceptors.
 * Application interceptors run in the order they are added, so NotSuccessfulResponseInterceptor
 * wraps the others and sees the final response. The headers, request id and token are attached
 * before the request reaches the network.
 */
package com.ixvivik.presence.data.net.connection

import com.ixvivik.presence.data.device.DeviceSettingsManager
import com.ixvivik.presence.data.device.LogSettingsManager
import com.ixvivik.presence.data.device.TokenManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class HttpClient(private val tokenManager: TokenManager,
                 private val logSettingsManager: LogSettingsManager,
                 private val deviceSettingsManager: DeviceSettingsManager) {

    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(loggingInterceptor())
                .addInterceptor(NotSuccessfulResponseInterceptor())
                .addInterceptor(CommonHeadersInterceptor(logSettingsManager))
                .addInterceptor(CorrelationIdInterceptor())
                .addInterceptor(OAuthTokenInterceptor(tokenManager, deviceSettingsManager))
                .build()
    }

    private fun loggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor(OkHttpLogger())
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }

    private class OkHttpLogger : HttpLoggingInterceptor.Logger {
        val OK_HTTP_LOG: Logger = LoggerFactory.getLogger(OkHttpLogger::class.java)

        override fun log(message: String) {
            // Lines go to SLF4J at debug level, so they appear only when that level is enabled.
            OK_HTTP_LOG.debug(message)
        }
    }
}
