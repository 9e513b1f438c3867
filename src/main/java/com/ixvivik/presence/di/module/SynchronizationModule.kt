/*
 * Wires the synchronization layer into the Dagger graph. The date providers, report collector and
 * tree printer are singletons. Sync sources, the engine, the factory and the coordinators are
 * built fresh on each injection. Two repository bindings take the same dependencies: one returns a
 * SyncCoordinator over the unrestricted REST and Realm group sources. The other returns a factory
 * that narrows both sources to one group id per call. NetworkTime, Context and the disk stores are
 * not provided by this module and must come from elsewhere in the graph.
 */
package com.ixvivik.presence.di.module

import android.content.Context

import com.ixvivik.presence.AppLifecycleSynchronization
import com.ixvivik.presence.data.mapper.AppointmentConverter
import com.ixvivik.presence.data.mapper.EntryConverter
import com.ixvivik.presence.data.mapper.GroupConverter
import com.ixvivik.presence.data.mapper.PersonConverter
import com.ixvivik.presence.data.net.SynchronizationRestApi
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore
import com.ixvivik.presence.data.sync.SingleGroupSyncSource
import com.ixvivik.presence.data.sync.SyncCoordinator
import com.ixvivik.presence.data.sync.SyncEngine
import com.ixvivik.presence.data.sync.SyncSourceFactory
import com.ixvivik.presence.data.sync.disk.RealmGroupSyncSource
import com.ixvivik.presence.data.sync.net.RestGroupSyncSource
import com.ixvivik.presence.data.sync.report.ReportCollector
import com.ixvivik.presence.data.sync.report.TreeNullPrinter
import com.ixvivik.presence.data.sync.report.TreePrinter
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProvider
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProviderImpl
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProviderImpl
import com.ixvivik.presence.domain.repository.SynchronizationRepository
import com.ixvivik.presence.time.NetworkTime

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class SynchronizationModule {

    /**
     * Unscoped, so each injection point gets its own AppLifecycleSynchronization instance.
     */
    @Provides
    fun provideAppLifecycleSynchronization(
            context: Context,
            diskDataStore: PresliDiskDataStore,
            networkTime: NetworkTime
    ): AppLifecycleSynchronization {
        return AppLifecycleSynchronization(
                context,
                diskDataStore,
                networkTime
        )
    }

    /**
     * Singleton, so every LastSyncDateProvider and coordinator in the component receives this same
     * instance.
     */
    @Singleton
    @Provides
    fun provideSyncDateProvider(): SyncDateProvider = SyncDateProviderImpl()

    /**
     * Singleton built from the singleton SyncDateProvider and the singleton NetworkTime, so all
     * coordinators share one instance.
     */
    @Singleton
    @Provides
    fun provideLastSyncDateProvider(syncDateProvider: SyncDateProvider, networkTime: NetworkTime): LastSyncDateProvider =
            LastSyncDateProviderImpl(syncDateProvider, networkTime)

    /**
     * Exposed under the memberless FullSynchronizationRepository type, which lets consumers
     * request this all-groups variant by type, so SyncCoordinator must implement that interface;
     * unscoped, so each injection builds a new coordinator.
     */
    @Provides
    fun provideFullSynchronizationRepository(
            lastSyncDateProvider: LastSyncDateProvider,
            syncSourceFactory: SyncSourceFactory,
            restGroupSyncSource: RestGroupSyncSource,
            realmGroupSyncSource: RealmGroupSyncSource,
            syncEngine: SyncEngine,
            networkTime: NetworkTime,
            reportCollector: ReportCollector,
            treePrinter: TreePrinter,
            syncDateProvider: SyncDateProvider
    ): FullSynchronizationRepository {
        // The group sources are passed without a SingleGroupSyncSource wrapper, so unlike the
        // group-based binding this coordinator is not narrowed to one group id.
        return SyncCoordinator(
                syncEngine, networkTime,
                lastSyncDateProvider,
                syncSourceFactory,
                restGroupSyncSource,
                realmGroupSyncSource,
                reportCollector,
                treePrinter,
                syncDateProvider
        )
    }

    /**
     * Declares no members of its own; it exists only so this binding has a distinct type in the
     * graph.
     */
    interface FullSynchronizationRepository : SynchronizationRepository

    /**
     * The dependencies are resolved once, when the factory itself is provided, and the anonymous
     * object captures them, so every coordinator it creates shares the same REST source, Realm
     * source, engine and collector.
     */
    @Provides
    fun provideGroupBasedSynchronizationRepository(
            lastSyncDateProvider: LastSyncDateProvider,
            syncSourceFactory: SyncSourceFactory,
            restGroupSyncSource: RestGroupSyncSource,
            realmGroupSyncSource: RealmGroupSyncSource,
            syncEngine: SyncEngine,
            networkTime: NetworkTime,
            reportCollector: ReportCollector,
            treePrinter: TreePrinter,
            syncDateProvider: SyncDateProvider
    ): GroupBasedSynchronizationRepository {
        return object : GroupBasedSynchronizationRepository {
            /**
             * Each call builds a new coordinator; for example, createFor("g1") wraps both sources
             * with "g1", and two calls with "g1" give two separate coordinators over the same
             * underlying sources.
             */
            override fun createFor(groupId: String): SynchronizationRepository {
                val restSingleGroupSource = SingleGroupSyncSource(
                        restGroupSyncSource,
                        groupId
                )
                val realmSingleGroupSource = SingleGroupSyncSource(
                        realmGroupSyncSource,
                        groupId
                )
                // Same argument layout as the full repository; only the two group-restricted
                // sources differ.
                return SyncCoordinator(
                        syncEngine, networkTime,
                        lastSyncDateProvider,
                        syncSourceFactory,
                        restSingleGroupSource,
                        realmSingleGroupSource,
                        reportCollector,
                        treePrinter,
                        syncDateProvider
                )
            }
        }
    }

    interface GroupBasedSynchronizationRepository {
        fun createFor(groupId: String): SynchronizationRepository
    }

    /**
     * Unscoped, so each injection builds a new factory from the sync disk store, the REST API
     * factory and the four converters.
     */
    @Provides
    fun provideSyncSourceFactory(
            context: Context,
            presliSyncDiskDataStore: PresliSyncDiskDataStore,
            synchronizationRestApiFactory: SynchronizationRestApi.SynchronizationRestApiFactory,
            groupConverter: GroupConverter,
            appointmentConverter: AppointmentConverter,
            personConverter: PersonConverter,
            entryConverter: EntryConverter
    ) = SyncSourceFactory(
            context,
            presliSyncDiskDataStore,
            synchronizationRestApiFactory,
            groupConverter,
            appointmentConverter,
            personConverter,
            entryConverter
    )

    /**
     * The binding is unscoped, so create() runs every time a RestGroupSyncSource is injected, not
     * once for the whole graph.
     */
    @Provides
    fun provideRestGroupSyncSource(
            context: Context,
            synchronizationRestApiFactory: SynchronizationRestApi.SynchronizationRestApiFactory,
            groupConverter: GroupConverter
    ) = RestGroupSyncSource(
            context,
            synchronizationRestApiFactory.create(),
            groupConverter
    )

    @Provides
    fun provideRealmGroupSyncSource(
            context: Context,
            presliSyncDiskDataStore: PresliSyncDiskDataStore
    ) = RealmGroupSyncSource(
            context,
            presliSyncDiskDataStore
    )

    /**
     * Singleton, so the engine and every coordinator receive the same collector.
     */
    @Singleton
    @Provides
    fun provideReportCollector() = ReportCollector()

    /**
     * TreeNullPrinter is the implementation every coordinator receives; changing this line changes
     * it for all of them.
     */
    @Singleton
    @Provides
    fun provideTreePrinter(): TreePrinter = TreeNullPrinter()

    /**
     * A new engine per injection, though every engine shares the singleton NetworkTime and
     * ReportCollector.
     */
    @Provides
    fun provideSyncEngine(networkTime: NetworkTime, reportCollector: ReportCollector): SyncEngine {
        return SyncEngine(networkTime, reportCollector)
    }

}
