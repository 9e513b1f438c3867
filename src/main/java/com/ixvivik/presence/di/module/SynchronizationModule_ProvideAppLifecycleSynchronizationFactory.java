/*
 * Creates the AppLifecycleSynchronization object from three inputs: the Android Context, the
 * PresliDiskDataStore and NetworkTime. It resolves each from its provider and hands them to
 * SynchronizationModule.provideAppLifecycleSynchronization. The static provide method performs the
 * module call and the null check, while get() and create only add the Provider indirection around
 * it.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.AppLifecycleSynchronization;
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore;
import com.ixvivik.presence.time.NetworkTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynchronizationModule_ProvideAppLifecycleSynchronizationFactory
    implements Factory<AppLifecycleSynchronization> {
  /**
   * Several factories in this package delegate to methods of SynchronizationModule; this one only
   * calls provideAppLifecycleSynchronization.
   */
  private final SynchronizationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PresliDiskDataStore> diskDataStoreProvider;

  private final Provider<NetworkTime> networkTimeProvider;

  public SynchronizationModule_ProvideAppLifecycleSynchronizationFactory(
      SynchronizationModule module,
      Provider<Context> contextProvider,
      Provider<PresliDiskDataStore> diskDataStoreProvider,
      Provider<NetworkTime> networkTimeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.networkTimeProvider = networkTimeProvider;
  }

  @Override
  public AppLifecycleSynchronization get() {
    // The Context, disk store and network time are resolved in that order before the module method
    // runs. Each get() returns a new result from the module rather than a stored one.
    return provideAppLifecycleSynchronization(
        module, contextProvider.get(), diskDataStoreProvider.get(), networkTimeProvider.get());
  }

  public static SynchronizationModule_ProvideAppLifecycleSynchronizationFactory create(
      SynchronizationModule module,
      Provider<Context> contextProvider,
      Provider<PresliDiskDataStore> diskDataStoreProvider,
      Provider<NetworkTime> networkTimeProvider) {
    return new SynchronizationModule_ProvideAppLifecycleSynchronizationFactory(
        module, contextProvider, diskDataStoreProvider, networkTimeProvider);
  }

  public static AppLifecycleSynchronization provideAppLifecycleSynchronization(
      SynchronizationModule instance,
      Context context,
      PresliDiskDataStore diskDataStore,
      NetworkTime networkTime) {
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppLifecycleSynchronization(context, diskDataStore, networkTime));
  }
}
