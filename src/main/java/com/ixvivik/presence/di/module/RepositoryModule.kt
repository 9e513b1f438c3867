/*
 * Assembles the main Repository as a singleton from the disk and cloud stores, the full and
 * group-based synchronization repositories from SynchronizationModule, the user repository, and
 * the network time, keystore and sync-date helpers. The constructor arguments come in a different
 * order from this method's parameters, so edits must match RepositoryImpl's order.
 */
package com.ixvivik.presence.di.module

import android.content.Context

import com.ixvivik.presence.data.repository.RepositoryImpl
import com.ixvivik.presence.data.repository.datastore.Keystore
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider
import com.ixvivik.presence.domain.repository.Repository
import com.ixvivik.presence.domain.repository.UserRepository
import com.ixvivik.presence.time.NetworkTime

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    @Singleton
    @Provides
    fun provideRepository(
        context: Context,
        networkTime: NetworkTime,
        keystore: Keystore,
        syncDateProvider: SyncDateProvider,
        diskDataStore: PresliDiskDataStore,
        cloudDataStore: PresliCloudDataStore,
        fullSynchronizationRepository: SynchronizationModule.FullSynchronizationRepository,
        groupBasedSynchronizationRepository: SynchronizationModule.GroupBasedSynchronizationRepository,
        userRepository: UserRepository
    ): Repository {
        return RepositoryImpl(
            context,
            networkTime,
            diskDataStore,
            cloudDataStore,
            fullSynchronizationRepository,
            groupBasedSynchronizationRepository,
            keystore,
            syncDateProvider,
            userRepository
        )
    }
}
