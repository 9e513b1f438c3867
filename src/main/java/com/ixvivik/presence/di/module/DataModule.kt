/*
 * Wires the data layer: a Keystore over the credentials preferences, cloud and disk data stores,
 * the user repository, stateless converters and an external files directory. Both disk stores and
 * the user repository use the same Keystore, and the disk stores also read the credentials file
 * directly, so all of them see one stored set of credentials. Only provideKeystore is scoped;
 * every other provider here creates a new object per injection.
 */
package com.ixvivik.presence.di.module

import android.content.Context
import android.content.SharedPreferences

import com.ixvivik.presence.data.device.TokenManager
import com.ixvivik.presence.data.mapper.AppointmentConverter
import com.ixvivik.presence.data.mapper.EntryConverter
import com.ixvivik.presence.data.mapper.GroupConverter
import com.ixvivik.presence.data.mapper.PersonConverter
import com.ixvivik.presence.data.net.ExportRestApi
import com.ixvivik.presence.data.net.UserRestApi
import com.ixvivik.presence.data.repository.UserRepositoryImpl
import com.ixvivik.presence.data.repository.datastore.Keystore
import com.ixvivik.presence.data.repository.datastore.OpenKeystore
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider
import com.ixvivik.presence.domain.repository.UserRepository
import com.ixvivik.presence.time.NetworkTime

import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Named
import javax.inject.Singleton

@Module
class DataModule {
    @Singleton
    @Provides
    fun provideKeystore(@Named(SharedPreferencesModule.CREDENTIALS_FILE) storage: SharedPreferences): Keystore {
        return OpenKeystore(storage)
    }

    @Provides
    fun provideCloudDataStore(userRestApi: UserRestApi, exportRestApi: ExportRestApi) =
        PresliCloudDataStore(userRestApi, exportRestApi)

    /**
     * The return type is inferred as the concrete PresliDiskDataStore, so consumers must request
     * that class.
     */
    @Provides
    fun provideDiskDataStore(
        context: Context,
        networkTime: NetworkTime,
        tokenManager: TokenManager,
        keystore: Keystore,
        syncDateProvider: SyncDateProvider,
        @Named(SharedPreferencesModule.CREDENTIALS_FILE) credentialsSharedPreferences: SharedPreferences
    ) = PresliDiskDataStore(
        context,
        networkTime,
        tokenManager,
        keystore,
        syncDateProvider,
        credentialsSharedPreferences
    )

    /**
     * Takes the same six inputs as the disk store but builds a separate PresliSyncDiskDataStore,
     * created anew on each injection.
     */
    @Provides
    fun provideSyncDiskDataStore(
        context: Context,
        networkTime: NetworkTime,
        tokenManager: TokenManager,
        keystore: Keystore,
        syncDateProvider: SyncDateProvider,
        @Named(SharedPreferencesModule.CREDENTIALS_FILE) credentialsSharedPreferences: SharedPreferences

    ) = PresliSyncDiskDataStore(
        context,
        networkTime,
        tokenManager,
        keystore,
        syncDateProvider,
        credentialsSharedPreferences
    )

    /**
     * Each call receives fresh disk and cloud store instances from the providers above, sharing
     * only the singleton Keystore.
     */
    @Provides
    fun provideUserRepository(
        context: Context,
        diskDataStore: PresliDiskDataStore,
        cloudDataStore: PresliCloudDataStore,
        keystore: Keystore
    ): UserRepository {
        return UserRepositoryImpl(context, diskDataStore, cloudDataStore, keystore)
    }

    @Provides
    fun provideAppointmentConverter() = AppointmentConverter()

    @Provides
    fun provideGroupConverter() = GroupConverter()

    @Provides
    fun providePersonConverter() = PersonConverter()

    @Provides
    fun provideEntryConverter() = EntryConverter()

    /**
     * Qualified by name so it cannot clash with any other File binding; getExternalFilesDir(null)
     * gives the app-specific external directory.
     */
    @Named(EXTERNAL_STORAGE)
    @Provides
    fun provideExternalStorageDirectory(context: Context): File = context.getExternalFilesDir(null)

    companion object {
        // Providers and injection sites must both use this constant in @Named to get the
        // directory.
        const val EXTERNAL_STORAGE = "EXTERNAL_STORAGE_DIRECTORY"
    }
}
