/*
 * A Dagger members injector that fills the three @Inject fields of DeveloperSettingsFragment. It
 * holds one provider per field. injectMembers asks each provider for a value in turn and assigns
 * it through a static helper. The helpers write the package-private fields directly, which works
 * because this class is in the fragment's package.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import com.ixvivik.presence.LogbackConfiguration;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.time.NetworkTime;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeveloperSettingsFragment_MembersInjector implements MembersInjector<DeveloperSettingsFragment> {
  private final Provider<Repository> mRepositoryProvider;

  private final Provider<LogbackConfiguration> mLogbackConfigurationProvider;

  private final Provider<NetworkTime> mNetworkTimeProvider;

  public DeveloperSettingsFragment_MembersInjector(
      Provider<Repository> mRepositoryProvider,
      Provider<LogbackConfiguration> mLogbackConfigurationProvider,
      Provider<NetworkTime> mNetworkTimeProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mLogbackConfigurationProvider = mLogbackConfigurationProvider;
    this.mNetworkTimeProvider = mNetworkTimeProvider;
  }

  /**
   * This factory does the same as the constructor and returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<DeveloperSettingsFragment> create(
      Provider<Repository> mRepositoryProvider,
      Provider<LogbackConfiguration> mLogbackConfigurationProvider,
      Provider<NetworkTime> mNetworkTimeProvider) {
    return new DeveloperSettingsFragment_MembersInjector(
        mRepositoryProvider, mLogbackConfigurationProvider, mNetworkTimeProvider);
  }

  @Override
  public void injectMembers(DeveloperSettingsFragment instance) {
    // Each provider is asked once per injectMembers call, in the order repository, logback
    // configuration, network time.
    injectMRepository(instance, mRepositoryProvider.get());
    injectMLogbackConfiguration(instance, mLogbackConfigurationProvider.get());
    injectMNetworkTime(instance, mNetworkTimeProvider.get());
  }

  /**
   * These static helpers can set a single field without needing the full injector or its
   * providers.
   */
  public static void injectMRepository(
      DeveloperSettingsFragment instance, Repository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMLogbackConfiguration(
      DeveloperSettingsFragment instance, LogbackConfiguration mLogbackConfiguration) {
    instance.mLogbackConfiguration = mLogbackConfiguration;
  }

  public static void injectMNetworkTime(
      DeveloperSettingsFragment instance, NetworkTime mNetworkTime) {
    instance.mNetworkTime = mNetworkTime;
  }
}
