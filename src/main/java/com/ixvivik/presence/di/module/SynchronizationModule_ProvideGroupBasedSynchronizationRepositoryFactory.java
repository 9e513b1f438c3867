/*
 * Assembles the GroupBasedSynchronizationRepository that RepositoryModule_ProvideRepositoryFactory
 * consumes. Each get() resolves a LastSyncDateProvider, a SyncSourceFactory, the REST and Realm
 * group sync sources, the SyncEngine, NetworkTime, a ReportCollector, a TreePrinter and a
 * SyncDateProvider. It then passes them to
 * SynchronizationModule.provideGroupBasedSynchronizationRepository and null-checks the result. The
 * dependency set is the same as for the full synchronization repository, so any difference between
 * the two repositories arises inside the module method, not in this wiring.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.sync.SyncEngine;
import com.ixvivik.presence.data.sync.SyncSourceFactory;
import com.ixvivik.presence.data.sync.disk.RealmGroupSyncSource;
import com.ixvivik.presence.data.sync.net.RestGroupSyncSource;
import com.ixvivik.presence.data.sync.report.ReportCollector;
import com.ixvivik.presence.data.sync.report.TreePrinter;
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProvider;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.di.module.SynchronizationModule.GroupBasedSynchronizationRepository;
import com.ixvivik.presence.time.NetworkTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynchronizationModule_ProvideGroupBasedSynchronizationRepositoryFactory
    implements Factory<GroupBasedSynchronizationRepository> {
  /**
   * This is the SynchronizationModule instance whose provideGroupBasedSynchronizationRepository is
   * invoked. Apart from it, the factory holds only the providers.
   */
  private final SynchronizationModule module;

  /**
   * This provider is resolved afresh on every get(). Whether that yields a shared or a new
   * LastSyncDateProvider depends on how the supplied provider behaves.
   */
  private final Provider<LastSyncDateProvider> lastSyncDateProvider;

  private final Provider<SyncSourceFactory> syncSourceFactoryProvider;

  private final Provider<RestGroupSyncSource> restGroupSyncSourceProvider;

  private final Provider<RealmGroupSyncSource> realmGroupSyncSourceProvider;

  private final Provider<SyncEngine> syncEngineProvider;

  private final Provider<NetworkTime> networkTimeProvider;

  private final Provider<ReportCollector> reportCollectorProvider;

  private final Provider<TreePrinter> treePrinterProvider;

  /**
   * This field is a Provider of SyncDateProvider, named without the Provider suffix; get() unwraps
   * it last, after the TreePrinter.
   */
  private final Provider<SyncDateProvider> syncDateProvider;

  public SynchronizationModule_ProvideGroupBasedSynchronizationRepositoryFactory(
      SynchronizationModule module,
      Provider<LastSyncDateProvider> lastSyncDateProvider,
      Provider<SyncSourceFactory> syncSourceFactoryProvider,
      Provider<RestGroupSyncSource> restGroupSyncSourceProvider,
      Provider<RealmGroupSyncSource> realmGroupSyncSourceProvider,
      Provider<SyncEngine> syncEngineProvider,
      Provider<NetworkTime> networkTimeProvider,
      Provider<ReportCollector> reportCollectorProvider,
      Provider<TreePrinter> treePrinterProvider,
      Provider<SyncDateProvider> syncDateProvider) {
    this.module = module;
    this.lastSyncDateProvider = lastSyncDateProvider;
    this.syncSourceFactoryProvider = syncSourceFactoryProvider;
    this.restGroupSyncSourceProvider = restGroupSyncSourceProvider;
    this.realmGroupSyncSourceProvider = realmGroupSyncSourceProvider;
    this.syncEngineProvider = syncEngineProvider;
    this.networkTimeProvider = networkTimeProvider;
    this.reportCollectorProvider = reportCollectorProvider;
    this.treePrinterProvider = treePrinterProvider;
    this.syncDateProvider = syncDateProvider;
  }

  @Override
  public GroupBasedSynchronizationRepository get() {
    // Dependencies are evaluated left to right in this argument list. For example, if the
    // SyncEngine provider fails, the NetworkTime, ReportCollector, TreePrinter and
    // SyncDateProvider providers are never called.
    return provideGroupBasedSynchronizationRepository(
        module,
        lastSyncDateProvider.get(),
        syncSourceFactoryProvider.get(),
        restGroupSyncSourceProvider.get(),
        realmGroupSyncSourceProvider.get(),
        syncEngineProvider.get(),
        networkTimeProvider.get(),
        reportCollectorProvider.get(),
        treePrinterProvider.get(),
        syncDateProvider.get());
  }

  public static SynchronizationModule_ProvideGroupBasedSynchronizationRepositoryFactory create(
      SynchronizationModule module,
      Provider<LastSyncDateProvider> lastSyncDateProvider,
      Provider<SyncSourceFactory> syncSourceFactoryProvider,
      Provider<RestGroupSyncSource> restGroupSyncSourceProvider,
      Provider<RealmGroupSyncSource> realmGroupSyncSourceProvider,
      Provider<SyncEngine> syncEngineProvider,
      Provider<NetworkTime> networkTimeProvider,
      Provider<ReportCollector> reportCollectorProvider,
      Provider<TreePrinter> treePrinterProvider,
      Provider<SyncDateProvider> syncDateProvider) {
    // Each of the nine parameter types is distinct, so passing them to the constructor in a
    // different order would not compile.
    return new SynchronizationModule_ProvideGroupBasedSynchronizationRepositoryFactory(
        module,
        lastSyncDateProvider,
        syncSourceFactoryProvider,
        restGroupSyncSourceProvider,
        realmGroupSyncSourceProvider,
        syncEngineProvider,
        networkTimeProvider,
        reportCollectorProvider,
        treePrinterProvider,
        syncDateProvider);
  }

  /**
   * This is the static entry point for callers that already hold all nine instances. The arguments
   * reach the module in the same order they arrive.
   */
  public static GroupBasedSynchronizationRepository provideGroupBasedSynchronizationRepository(
      SynchronizationModule instance,
      LastSyncDateProvider lastSyncDateProvider,
      SyncSourceFactory syncSourceFactory,
      RestGroupSyncSource restGroupSyncSource,
      RealmGroupSyncSource realmGroupSyncSource,
      SyncEngine syncEngine,
      NetworkTime networkTime,
      ReportCollector reportCollector,
      TreePrinter treePrinter,
      SyncDateProvider syncDateProvider) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so the
    // group-based repository handed to the Repository factory is never null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGroupBasedSynchronizationRepository(
            lastSyncDateProvider,
            syncSourceFactory,
            restGroupSyncSource,
            realmGroupSyncSource,
            syncEngine,
            networkTime,
            reportCollector,
            treePrinter,
            syncDateProvider));
  }
}
