/*
 * Dagger members injector for BaseActivity. It holds providers for the log settings manager, the
 * repository and the user repository. injectMembers takes one instance from each provider and
 * assigns it straight to the activity's fields. The static inject methods each do one assignment
 * and can also be called on their own.
 */
package com.ixvivik.presence.presentation.ui.activities;

import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<LogSettingsManager> mLogSettingsManagerProvider;

  private final Provider<Repository> mRepositoryProvider;

  private final Provider<UserRepository> mUserRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<LogSettingsManager> mLogSettingsManagerProvider,
      Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    this.mLogSettingsManagerProvider = mLogSettingsManagerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  /**
   * Builds an injector around the three providers without calling them; nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<LogSettingsManager> mLogSettingsManagerProvider,
      Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    return new BaseActivity_MembersInjector(
        mLogSettingsManagerProvider, mRepositoryProvider, mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Every injectMembers call asks each provider again. Whether two activities share instances
    // therefore depends on how the providers are scoped.
    injectMLogSettingsManager(instance, mLogSettingsManagerProvider.get());
    injectMRepository(instance, mRepositoryProvider.get());
    injectMUserRepository(instance, mUserRepositoryProvider.get());
  }

  public static void injectMLogSettingsManager(
      BaseActivity instance, LogSettingsManager mLogSettingsManager) {
    // Writes the field directly, which needs mLogSettingsManager to be visible from this package
    // rather than private.
    instance.mLogSettingsManager = mLogSettingsManager;
  }

  public static void injectMRepository(BaseActivity instance, Repository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMUserRepository(
      BaseActivity instance, UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }
}
