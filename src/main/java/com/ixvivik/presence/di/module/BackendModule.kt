/*
 * Builds the REST API objects, all of which share the OkHttpClient and ApiEndpointFactory from the
 * graph. ApiEndpointFactory is made from the default SharedPreferences, and each API provider
 * combines it with Context and per-API helpers. None of these providers is scoped, so every
 * injection gets a new object, while the OkHttpClient they receive is NetworkModule's singleton.
 */
package com.ixvivik.presence.di.module

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment

import com.ixvivik.presence.data.device.DeviceSettingsManager
import com.ixvivik.presence.data.device.TokenManager
import com.ixvivik.presence.data.file.UriHelper
import com.ixvivik.presence.data.net.ExportRestApi
import com.ixvivik.presence.data.net.ExportRestApiImpl
import com.ixvivik.presence.data.net.SynchronizationRestApi
import com.ixvivik.presence.data.net.UserRestApi
import com.ixvivik.presence.data.net.UserRestApiImpl
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

@Module
class BackendModule {
    @Provides
    fun provideUserRestApi(
        context: Context,
        apiEndpointFactory: ApiEndpointFactory,
        okHttpClient: OkHttpClient,
        tokenManager: TokenManager,
        deviceSettingsManager: DeviceSettingsManager
    ): UserRestApi =
        UserRestApiImpl(context, apiEndpointFactory, okHttpClient, tokenManager, deviceSettingsManager)

    @Provides
    fun provideExportRestApi(
        context: Context,
        apiEndpointFactory: ApiEndpointFactory,
        okHttpClient: OkHttpClient,
        uriHelper: UriHelper
    ): ExportRestApi {
        // Resolves the shared public Downloads directory each time this provider runs and passes
        // it as legacy storage next to the UriHelper.
        val legacyStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        return ExportRestApiImpl(context, apiEndpointFactory, okHttpClient, legacyStorage, uriHelper)
    }

    /**
     * Provides the factory rather than a SynchronizationRestApi; the return type is inferred as
     * the nested SynchronizationRestApiFactory, which is the type consumers must request.
     */
    @Provides
    fun provideSynchronizationRestApiFactory(
        context: Context,
        okHttpClient: OkHttpClient,
        apiEndpointFactory: ApiEndpointFactory
    ) =
        SynchronizationRestApi.SynchronizationRestApiFactory(context, okHttpClient, apiEndpointFactory)

    /**
     * The unqualified SharedPreferences parameter resolves to the default preferences file, not
     * the credentials file.
     */
    @Provides
    fun provideApiEndpointFactory(sharedPreferences: SharedPreferences) = ApiEndpointFactory(sharedPreferences)
}
