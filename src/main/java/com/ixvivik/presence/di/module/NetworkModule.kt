/*
 * Builds the one shared OkHttpClient: HttpClient combines the token, log and device settings
 * managers, createClient() produces the client, and @Singleton caches it so every API reuses it.
 */
package com.ixvivik.presence.di.module

import com.ixvivik.presence.data.device.DeviceSettingsManager
import com.ixvivik.presence.data.device.LogSettingsManager
import com.ixvivik.presence.data.device.TokenManager
import com.ixvivik.presence.data.net.connection.HttpClient

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
class NetworkModule {
    @Singleton
    @Provides
    fun provideHttpClient(
        tokenManager: TokenManager,
        logSettingsManager: LogSettingsManager,
        deviceSettingsManager: DeviceSettingsManager
    ): OkHttpClient {
        return HttpClient(tokenManager, logSettingsManager, deviceSettingsManager).createClient()
    }
}
