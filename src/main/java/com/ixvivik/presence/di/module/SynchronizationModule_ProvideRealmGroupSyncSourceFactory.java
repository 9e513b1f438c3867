/*
 * Creates the RealmGroupSyncSource that the full and group-based synchronization repository
 * factories take as a dependency. get() resolves the Android Context and then a
 * PresliSyncDiskDataStore, and passes both to SynchronizationModule.provideRealmGroupSyncSource,
 * rejecting a null result.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.data.sync.disk.RealmGroupSyncSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynchronizationModule_ProvideRealmGroupSyncSourceFactory
    implements Factory<RealmGroupSyncSource> {
  private final SynchronizationModule module;

  private final Provider<Context> contextProvider;

  /**
   * This is the sync-specific disk store, a different type from the PresliDiskDataStore used by
   * the repository and app-lifecycle factories.
   */
  private final Provider<PresliSyncDiskDataStore> presliSyncDiskDataStoreProvider;

  public SynchronizationModule_ProvideRealmGroupSyncSourceFactory(
      SynchronizationModule module,
      Provider<Context> contextProvider,
      Provider<PresliSyncDiskDataStore> presliSyncDiskDataStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presliSyncDiskDataStoreProvider = presliSyncDiskDataStoreProvider;
  }

  @Override
  public RealmGroupSyncSource get() {
    // The Context is resolved before the sync disk store, and no result is kept between calls.
    return provideRealmGroupSyncSource(
        module, contextProvider.get(), presliSyncDiskDataStoreProvider.get());
  }

  public static SynchronizationModule_ProvideRealmGroupSyncSourceFactory create(
      SynchronizationModule module,
      Provider<Context> contextProvider,
      Provider<PresliSyncDiskDataStore> presliSyncDiskDataStoreProvider) {
    return new SynchronizationModule_ProvideRealmGroupSyncSourceFactory(
        module, contextProvider, presliSyncDiskDataStoreProvider);
  }

  public static RealmGroupSyncSource provideRealmGroupSyncSource(
      SynchronizationModule instance,
      Context context,
      PresliSyncDiskDataStore presliSyncDiskDataStore) {
    // A null source from the module raises NullPointerException here. The static form lets a
    // caller with ready instances skip the providers.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRealmGroupSyncSource(context, presliSyncDiskDataStore));
  }
}
