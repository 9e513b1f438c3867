/*
 * Supplies a UserRepository that DataModule.provideUserRepository assembles from a Context, a disk
 * data store, a cloud data store and a Keystore. get() resolves the four providers in order and
 * passes the values, with the module, to the static helper. That helper rejects a null repository.
 * Resolving the disk store provider can in turn construct a store with its own six dependencies.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore;
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore;
import com.ixvivik.presence.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  /**
   * DataModule_ProvideDiskDataStoreFactory implements this type, so it can serve as this provider.
   */
  private final Provider<PresliDiskDataStore> diskDataStoreProvider;

  /**
   * Provider of the cloud-side store. No factory for it appears among these classes.
   */
  private final Provider<PresliCloudDataStore> cloudDataStoreProvider;

  private final Provider<Keystore> keystoreProvider;

  public DataModule_ProvideUserRepositoryFactory(DataModule module,
      Provider<Context> contextProvider, Provider<PresliDiskDataStore> diskDataStoreProvider,
      Provider<PresliCloudDataStore> cloudDataStoreProvider, Provider<Keystore> keystoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
    this.keystoreProvider = keystoreProvider;
  }

  @Override
  public UserRepository get() {
    // Providers are resolved left to right: context, disk store, cloud store, then keystore.
    return provideUserRepository(module, contextProvider.get(), diskDataStoreProvider.get(), cloudDataStoreProvider.get(), keystoreProvider.get());
  }

  public static DataModule_ProvideUserRepositoryFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<PresliDiskDataStore> diskDataStoreProvider,
      Provider<PresliCloudDataStore> cloudDataStoreProvider, Provider<Keystore> keystoreProvider) {
    return new DataModule_ProvideUserRepositoryFactory(module, contextProvider, diskDataStoreProvider, cloudDataStoreProvider, keystoreProvider);
  }

  public static UserRepository provideUserRepository(DataModule instance, Context context,
      PresliDiskDataStore diskDataStore, PresliCloudDataStore cloudDataStore, Keystore keystore) {
    // NullPointerException if the module hands back null in place of a repository.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(context, diskDataStore, cloudDataStore, keystore));
  }
}
