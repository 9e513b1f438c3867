/*
 * Produces the domain Repository from nine dependencies: the Android Context, NetworkTime, the
 * Keystore, the SyncDateProvider, the disk and cloud data stores, the full and group-based
 * synchronization repositories, and the UserRepository. These are passed to
 * RepositoryModule.provideRepository. Every get() resolves all nine providers before calling the
 * module, so obtaining a Repository also obtains each of those collaborators. The static
 * provideRepository lets a caller that already holds the instances skip the providers. create
 * returns a factory equivalent to one built with the constructor.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore;
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.di.module.SynchronizationModule.FullSynchronizationRepository;
import com.ixvivik.presence.di.module.SynchronizationModule.GroupBasedSynchronizationRepository;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;
import com.ixvivik.presence.time.NetworkTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRepositoryFactory
    implements Factory<Repository> {
  /**
   * This module's provideRepository does the actual construction; this class only wires arguments
   * into it.
   */
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkTime> networkTimeProvider;

  private final Provider<Keystore> keystoreProvider;

  /**
   * Despite its name, this field holds the Provider of a SyncDateProvider, not the
   * SyncDateProvider itself; get() unwraps it.
   */
  private final Provider<SyncDateProvider> syncDateProvider;

  private final Provider<PresliDiskDataStore> diskDataStoreProvider;

  private final Provider<PresliCloudDataStore> cloudDataStoreProvider;

  /**
   * The full and group-based synchronization repositories are distinct types with their own
   * providers, so get() always resolves both and passes them on together.
   */
  private final Provider<FullSynchronizationRepository> fullSynchronizationRepositoryProvider;

  private final Provider<GroupBasedSynchronizationRepository> groupBasedSynchronizationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RepositoryModule_ProvideRepositoryFactory(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<NetworkTime> networkTimeProvider,
      Provider<Keystore> keystoreProvider,
      Provider<SyncDateProvider> syncDateProvider,
      Provider<PresliDiskDataStore> diskDataStoreProvider,
      Provider<PresliCloudDataStore> cloudDataStoreProvider,
      Provider<FullSynchronizationRepository> fullSynchronizationRepositoryProvider,
      Provider<GroupBasedSynchronizationRepository> groupBasedSynchronizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkTimeProvider = networkTimeProvider;
    this.keystoreProvider = keystoreProvider;
    this.syncDateProvider = syncDateProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
    this.fullSynchronizationRepositoryProvider = fullSynchronizationRepositoryProvider;
    this.groupBasedSynchronizationRepositoryProvider = groupBasedSynchronizationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Repository get() {
    // Each provider's get() runs once per call, in the listed order, which matches the parameter
    // order of provideRepository. If any provider throws, the later providers are not consulted
    // and the module is not called.
    return provideRepository(
        module,
        contextProvider.get(),
        networkTimeProvider.get(),
        keystoreProvider.get(),
        syncDateProvider.get(),
        diskDataStoreProvider.get(),
        cloudDataStoreProvider.get(),
        fullSynchronizationRepositoryProvider.get(),
        groupBasedSynchronizationRepositoryProvider.get(),
        userRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideRepositoryFactory create(
      RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<NetworkTime> networkTimeProvider,
      Provider<Keystore> keystoreProvider,
      Provider<SyncDateProvider> syncDateProvider,
      Provider<PresliDiskDataStore> diskDataStoreProvider,
      Provider<PresliCloudDataStore> cloudDataStoreProvider,
      Provider<FullSynchronizationRepository> fullSynchronizationRepositoryProvider,
      Provider<GroupBasedSynchronizationRepository> groupBasedSynchronizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RepositoryModule_ProvideRepositoryFactory(
        module,
        contextProvider,
        networkTimeProvider,
        keystoreProvider,
        syncDateProvider,
        diskDataStoreProvider,
        cloudDataStoreProvider,
        fullSynchronizationRepositoryProvider,
        groupBasedSynchronizationRepositoryProvider,
        userRepositoryProvider);
  }

  /**
   * This is static so the call can be made with ready instances and no Provider wrapping. It adds
   * nothing beyond the module call and the null check.
   */
  public static Repository provideRepository(
      RepositoryModule instance,
      Context context,
      NetworkTime networkTime,
      Keystore keystore,
      SyncDateProvider syncDateProvider,
      PresliDiskDataStore diskDataStore,
      PresliCloudDataStore cloudDataStore,
      FullSynchronizationRepository fullSynchronizationRepository,
      GroupBasedSynchronizationRepository groupBasedSynchronizationRepository,
      UserRepository userRepository) {
    // If RepositoryModule.provideRepository returns null, checkNotNullFromProvides throws
    // NullPointerException here, so consumers never receive a null Repository.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRepository(
            context,
            networkTime,
            keystore,
            syncDateProvider,
            diskDataStore,
            cloudDataStore,
            fullSynchronizationRepository,
            groupBasedSynchronizationRepository,
            userRepository));
  }
}
