/*
 * Fills the four @Inject fields of SettingsFragment from providers. The constructor or create
 * stores one Provider per field, and injectMembers calls get() on each provider in turn and passes
 * the result to a static setter that assigns the field directly. The setters write package-private
 * fields, so this class must stay in the fragment's package. Each static setter can also be called
 * alone to set a single field.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Repository> mRepositoryProvider;

  private final Provider<UserRepository> mUserRepositoryProvider;

  private final Provider<LogSettingsManager> mLogSettingsManagerProvider;

  private final Provider<Keystore> mKeystoreProvider;

  public SettingsFragment_MembersInjector(
      Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<LogSettingsManager> mLogSettingsManagerProvider,
      Provider<Keystore> mKeystoreProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    this.mLogSettingsManagerProvider = mLogSettingsManagerProvider;
    this.mKeystoreProvider = mKeystoreProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<LogSettingsManager> mLogSettingsManagerProvider,
      Provider<Keystore> mKeystoreProvider) {
    return new SettingsFragment_MembersInjector(
        mRepositoryProvider,
        mUserRepositoryProvider,
        mLogSettingsManagerProvider,
        mKeystoreProvider);
  }

  /**
   * Assigns the fields in a fixed order: repository, user repository, log settings manager,
   * keystore. Each call takes a fresh value from its provider, so the scope of the provider
   * decides whether instances are shared.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectMRepository(instance, mRepositoryProvider.get());
    injectMUserRepository(instance, mUserRepositoryProvider.get());
    injectMLogSettingsManager(instance, mLogSettingsManagerProvider.get());
    injectMKeystore(instance, mKeystoreProvider.get());
  }

  /**
   * Writes straight into the field without a null check, so whatever the provider returned is
   * stored.
   */
  public static void injectMRepository(SettingsFragment instance, Repository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMUserRepository(
      SettingsFragment instance, UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }

  public static void injectMLogSettingsManager(
      SettingsFragment instance, LogSettingsManager mLogSettingsManager) {
    instance.mLogSettingsManager = mLogSettingsManager;
  }

  public static void injectMKeystore(SettingsFragment instance, Keystore mKeystore) {
    instance.mKeystore = mKeystore;
  }
}
