/*
 * Gives each request a fresh X-Request-Id header. While that request runs, the id is also stored
 * under the MDC key log-id, so log lines on the same thread can be tied to it.
 */
package com.ixvivik.presence.data.net.connection

import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response
import org.apache.commons.lang3.StringUtils
import org.slf4j.MDC

class CorrelationIdInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Create request id
        var requestId = UUID.randomUUID().toString()

        // Prefix the request id with an existing correlation id, if there is one
        val correlationId = MDC.get("correlation-id")
        if (StringUtils.isNotEmpty(correlationId)) {
            // Example: a correlation-id of abc gives abc--<uuid>, and that composite value becomes
            // the log-id for the call.
            requestId = StringBuilder(correlationId).append("--").append(requestId).toString()
            MDC.put("log-id", requestId)
        }

        val newRequest = chain.request().newBuilder().addHeader("X-Request-Id", requestId).build()
        val response = chain.proceed(newRequest)

        // reset log-id from MDC
        if (StringUtils.isNotBlank(MDC.get("log-id"))) {
            // After the call, log-id falls back to the correlation id, or is removed when there is
            // none.
            if (StringUtils.isNotBlank(MDC.get("correlation-id"))) {
                MDC.put("log-id", MDC.get("correlation-id"))
            } else {
                MDC.remove("log-id")
            }
        }
        return response
    }
}
