/*
 * Produces a SyncEngine by fetching a NetworkTime and a ReportCollector from their providers and
 * passing both to SynchronizationModule.provideSyncEngine. Construction stores only references,
 * and each get() resolves both providers again before invoking the module, so nothing is cached
 * here.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.sync.SyncEngine;
import com.ixvivik.presence.data.sync.report.ReportCollector;
import com.ixvivik.presence.time.NetworkTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynchronizationModule_ProvideSyncEngineFactory implements Factory<SyncEngine> {
  private final SynchronizationModule module;

  private final Provider<NetworkTime> networkTimeProvider;

  private final Provider<ReportCollector> reportCollectorProvider;

  public SynchronizationModule_ProvideSyncEngineFactory(SynchronizationModule module,
      Provider<NetworkTime> networkTimeProvider, Provider<ReportCollector> reportCollectorProvider) {
    this.module = module;
    this.networkTimeProvider = networkTimeProvider;
    this.reportCollectorProvider = reportCollectorProvider;
  }

  @Override
  public SyncEngine get() {
    // The network time is resolved before the report collector because Java evaluates arguments
    // left to right; if either provider throws, the module method is never called.
    return provideSyncEngine(module, networkTimeProvider.get(), reportCollectorProvider.get());
  }

  public static SynchronizationModule_ProvideSyncEngineFactory create(
      SynchronizationModule module, Provider<NetworkTime> networkTimeProvider,
      Provider<ReportCollector> reportCollectorProvider) {
    return new SynchronizationModule_ProvideSyncEngineFactory(module, networkTimeProvider, reportCollectorProvider);
  }

  public static SyncEngine provideSyncEngine(SynchronizationModule instance,
      NetworkTime networkTime, ReportCollector reportCollector) {
    // A null engine from the module raises NullPointerException instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncEngine(networkTime, reportCollector));
  }
}
