package com.ixvivik.presence.data.net

import android.content.Context
import android.net.ConnectivityManager

/**
 * Base of the REST APIs: tells whether the device has a connected network.
 */
open class BasePresliRestApi(private val appContext: Context) {

    @Suppress("DEPRECATION")
    protected fun isThereInternetConnection(): Boolean {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}
