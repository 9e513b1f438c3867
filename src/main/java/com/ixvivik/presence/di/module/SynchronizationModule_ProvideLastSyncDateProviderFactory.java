/*
 * Builds the LastSyncDateProvider by resolving a SyncDateProvider and NetworkTime and calling
 * SynchronizationModule.provideLastSyncDateProvider; it throws NullPointerException if the module
 * yields null. Its output type is one of the inputs of the full and group-based synchronization
 * repository factories, so it sits one step upstream of them.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProvider;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.time.NetworkTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynchronizationModule_ProvideLastSyncDateProviderFactory
    implements Factory<LastSyncDateProvider> {
  private final SynchronizationModule module;

  /**
   * The field is named like the value but holds its Provider; the SyncDateProvider is fetched when
   * get() runs.
   */
  private final Provider<SyncDateProvider> syncDateProvider;

  private final Provider<NetworkTime> networkTimeProvider;

  public SynchronizationModule_ProvideLastSyncDateProviderFactory(
      SynchronizationModule module,
      Provider<SyncDateProvider> syncDateProvider,
      Provider<NetworkTime> networkTimeProvider) {
    this.module = module;
    this.syncDateProvider = syncDateProvider;
    this.networkTimeProvider = networkTimeProvider;
  }

  @Override
  public LastSyncDateProvider get() {
    // The SyncDateProvider is resolved before NetworkTime, and the module method runs again on
    // every call.
    return provideLastSyncDateProvider(
        module, syncDateProvider.get(), networkTimeProvider.get());
  }

  public static SynchronizationModule_ProvideLastSyncDateProviderFactory create(
      SynchronizationModule module,
      Provider<SyncDateProvider> syncDateProvider,
      Provider<NetworkTime> networkTimeProvider) {
    return new SynchronizationModule_ProvideLastSyncDateProviderFactory(
        module, syncDateProvider, networkTimeProvider);
  }

  public static LastSyncDateProvider provideLastSyncDateProvider(
      SynchronizationModule instance,
      SyncDateProvider syncDateProvider,
      NetworkTime networkTime) {
    // The static form lets a caller with both instances in hand skip the providers while keeping
    // the null check.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLastSyncDateProvider(syncDateProvider, networkTime));
  }
}
