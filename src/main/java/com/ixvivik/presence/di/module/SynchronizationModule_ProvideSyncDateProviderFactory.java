/*
 * Supplies a SyncDateProvider by calling SynchronizationModule.provideSyncDateProvider() on each
 * get(); the module method takes no arguments, so the factory holds only the module.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynchronizationModule_ProvideSyncDateProviderFactory implements Factory<SyncDateProvider> {
  private final SynchronizationModule module;

  public SynchronizationModule_ProvideSyncDateProviderFactory(SynchronizationModule module) {
    this.module = module;
  }

  @Override
  public SyncDateProvider get() {
    return provideSyncDateProvider(module);
  }

  public static SynchronizationModule_ProvideSyncDateProviderFactory create(
      SynchronizationModule module) {
    return new SynchronizationModule_ProvideSyncDateProviderFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method yields null, so
   * consumers never receive a null date provider from this path.
   */
  public static SyncDateProvider provideSyncDateProvider(SynchronizationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncDateProvider());
  }
}
