/*
 * Builds the device-level managers as singletons: log settings, logback configuration, device
 * settings and the token manager. The dependency chain runs LogSettingsManager, then
 * LogbackConfiguration, then DeviceSettingsManager, all backed by the default preferences, while
 * TokenManager reads the credentials file. Because all four are @Singleton, every consumer,
 * including the HTTP client, shares one instance of each.
 */
package com.ixvivik.presence.di.module

import android.content.Context
import android.content.SharedPreferences

import com.ixvivik.presence.LogbackConfiguration
import com.ixvivik.presence.data.device.DeviceSettingsDefaultManager
import com.ixvivik.presence.data.device.DeviceSettingsManager
import com.ixvivik.presence.data.device.LogSettingsDefaultManager
import com.ixvivik.presence.data.device.LogSettingsManager
import com.ixvivik.presence.data.device.SharedPreferencesTokenManager
import com.ixvivik.presence.data.device.TokenManager

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class DeviceModule {
    /**
     * Gets the default preferences both directly and through LogSettingsManager, so both see the
     * same stored values.
     */
    @Singleton
    @Provides
    fun provideLogbackConfiguration(
        context: Context,
        sharedPreferences: SharedPreferences,
        logSettingsManager: LogSettingsManager
    ) =
        LogbackConfiguration(context, sharedPreferences, logSettingsManager)

    @Singleton
    @Provides
    fun provideLogSettingsManager(sharedPreferences: SharedPreferences): LogSettingsManager {
        return LogSettingsDefaultManager(sharedPreferences)
    }

    @Singleton
    @Provides
    fun provideDeviceSettingsManager(
        sharedPreferences: SharedPreferences,
        logbackConfiguration: LogbackConfiguration
    ): DeviceSettingsManager {
        return DeviceSettingsDefaultManager(sharedPreferences, logbackConfiguration)
    }

    /**
     * Reads the named credentials file, the same one the Keystore in DataModule wraps.
     */
    @Singleton
    @Provides
    fun provideTokenManager(
        context: Context,
        @Named(SharedPreferencesModule.CREDENTIALS_FILE) sharedPreferences: SharedPreferences
    ): TokenManager {
        return SharedPreferencesTokenManager(context, sharedPreferences)
    }
}
