/*
 * Turns server errors into exceptions: any 5xx becomes a SynchronizationException, 409 a merge
 * conflict exception and 426 an upgrade required exception. Other codes, including other 4xx, are
 * returned unchanged.
 */
package com.ixvivik.presence.data.net.connection

import com.ixvivik.presence.data.exception.NetworkConnectionException
import com.ixvivik.presence.data.exception.SynchronizationException
import com.ixvivik.presence.data.exception.SynchronizationMergeConflictException
import com.ixvivik.presence.data.exception.UpgradeRequiredException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NotSuccessfulResponseInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val logMessageBuilder = StringBuilder("Resp.: ")
        logMessageBuilder.append(response.toString())
        // These responses never reach the caller, so they are closed here to release the body and
        // connection before throwing. The summary text was already captured from
        // response.toString().
        if (response.code >= 500 || response.code == 409 || response.code == 426) response.close()

        if (response.code >= 500) {
            throw SynchronizationException(NetworkConnectionException.ERROR_SERVER_FAIL, logMessageBuilder.toString())
        }
        if (response.code == 409) {
            throw SynchronizationMergeConflictException(logMessageBuilder.toString())
        }
        if (response.code == 426) {
            throw UpgradeRequiredException()
        }
        return response
    }
}
