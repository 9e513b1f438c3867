/*
 * Supplies the app's NetworkTime as a singleton backed by a Kronos NTP clock. The clock's server
 * list comes from SharedPreferences. Kronos is handed a listener that only logs sync start,
 * success and errors through Timber.
 */
package com.ixvivik.presence.di.module

import android.content.Context
import android.content.SharedPreferences

import com.ixvivik.presence.data.device.DeviceSettingsDefaultManager
import com.ixvivik.presence.data.net.KronosNetworkTime
import com.ixvivik.presence.time.NetworkTime
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock
import com.lyft.kronos.SyncListener

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import timber.log.Timber

@Module
class TimeModule {

    @Singleton
    @Provides
    fun provideNetworkTime(kronosClock: KronosClock): NetworkTime = KronosNetworkTime(kronosClock)

    /**
     * Unscoped, but NetworkTime is a singleton, so the clock behind it is built once per
     * component; any other direct injection of KronosClock gets a new clock.
     */
    @Provides
    fun provideKronosClock(
            context: Context,
            sharedPreferences: SharedPreferences
    ): KronosClock {
        // falls back to the default NTP servers if the stored preference can't be read
        val host: Set<String> = try {
            // If the key is absent, the default set is returned. A null result makes !! throw, and
            // a stored value of another type makes getStringSet throw; both cases land in the
            // catch below.
            sharedPreferences
                    .getStringSet("ntp_server_url", DeviceSettingsDefaultManager.NTP_SERVER_URL_DEFAULT)!!
        } catch (e: Exception) {
            DeviceSettingsDefaultManager.NTP_SERVER_URL_DEFAULT
        }

        // The host set is turned into a list in its iteration order before it is passed to Kronos.
        return AndroidClockFactory.createKronosClock(
                context,
                object : SyncListener {
                    // Errors are logged at warning level with the host name as the message.
                    override fun onError(host: String, throwable: Throwable) {
                        Timber.w(throwable, host)
                    }

                    override fun onStartSync(host: String) {
                        Timber.i("start ntp-sync for host $host")
                    }

                    override fun onSuccess(ticksDelta: Long, responseTimeMs: Long) {
                        Timber.d("ntp-sync successful: $ticksDelta[ticksDelta], $responseTimeMs[responseTimeMs]")
                    }
                },
                host.toList()
        )
    }

}
