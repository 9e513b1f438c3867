/*
 * Builds a RestGroupSyncSource by taking a Context, a SynchronizationRestApiFactory and a
 * GroupConverter from their providers and passing them to
 * SynchronizationModule.provideRestGroupSyncSource. The constructor only stores the module and the
 * providers, so no dependency is resolved until get() runs. Each get() resolves all three again
 * and calls the module method again, and this class keeps no result between calls. A null return
 * from the module becomes an exception rather than reaching consumers.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.mapper.GroupConverter;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.sync.net.RestGroupSyncSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynchronizationModule_ProvideRestGroupSyncSourceFactory implements Factory<RestGroupSyncSource> {
  private final SynchronizationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SynchronizationRestApi.SynchronizationRestApiFactory> synchronizationRestApiFactoryProvider;

  private final Provider<GroupConverter> groupConverterProvider;

  public SynchronizationModule_ProvideRestGroupSyncSourceFactory(SynchronizationModule module,
      Provider<Context> contextProvider,
      Provider<SynchronizationRestApi.SynchronizationRestApiFactory> synchronizationRestApiFactoryProvider,
      Provider<GroupConverter> groupConverterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.synchronizationRestApiFactoryProvider = synchronizationRestApiFactoryProvider;
    this.groupConverterProvider = groupConverterProvider;
  }

  @Override
  public RestGroupSyncSource get() {
    // Java evaluates arguments left to right, so the providers are asked in the order context,
    // REST API factory, converter before the module method runs; if any provider throws, the
    // module is never called.
    return provideRestGroupSyncSource(module, contextProvider.get(), synchronizationRestApiFactoryProvider.get(), groupConverterProvider.get());
  }

  public static SynchronizationModule_ProvideRestGroupSyncSourceFactory create(
      SynchronizationModule module, Provider<Context> contextProvider,
      Provider<SynchronizationRestApi.SynchronizationRestApiFactory> synchronizationRestApiFactoryProvider,
      Provider<GroupConverter> groupConverterProvider) {
    return new SynchronizationModule_ProvideRestGroupSyncSourceFactory(module, contextProvider, synchronizationRestApiFactoryProvider, groupConverterProvider);
  }

  public static RestGroupSyncSource provideRestGroupSyncSource(SynchronizationModule instance,
      Context context, SynchronizationRestApi.SynchronizationRestApiFactory synchronizationRestApiFactory,
      GroupConverter groupConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestGroupSyncSource(context, synchronizationRestApiFactory, groupConverter));
  }
}
