/*
 * Stamps every outgoing request with a fixed set of headers (JSON content type and accept, a
 * channel marker, OS, device and app descriptions, the installation id from LogSettingsManager and
 * the default locale's language), then passes the rebuilt request down the chain.
 */
package com.ixvivik.presence.data.net.connection

import android.os.Build
import com.ixvivik.presence.data.device.LogSettingsManager
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response

class CommonHeadersInterceptor(private val logSettingsManager: LogSettingsManager) : Interceptor {

    companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        const val CONTENT_TYPE_LABEL = "Content-Type"
        const val CONTENT_TYPE_VALUE_JSON = "application/json; charset=utf-8"
        const val ACCEPT_LABEL = "Accept"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header the caller already set stays on the
        // request next to these values. The installation id and language are read anew for every
        // request.
        val request = chain.request().newBuilder()
                .addHeader(CONTENT_TYPE_LABEL, CONTENT_TYPE_VALUE_JSON)
                .addHeader(ACCEPT_LABEL, CONTENT_TYPE_VALUE_JSON)
                .addHeader("X-CHANNEL", "gcm")
                .addHeader("X-OSVERSION", "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")")
                .addHeader("X-DEVICENAME", Build.MANUFACTURER + " | " + Build.DEVICE + " | " + Build.MODEL + " | " + Build.PRODUCT)
                .addHeader("X-APPVERSION", "presli-android v3.9.0(73)")
                .addHeader("X-INSTALLATIONID", logSettingsManager.installationId)
                .addHeader("X-LANGUAGE", Locale.getDefault().language)
                .build()
        return chain.proceed(request)
    }
}
