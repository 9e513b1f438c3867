/*
 * Fills two SharedPreferences fields of an existing MaintenanceJob_00005 by direct assignment. One
 * gets the default preferences. The other gets the preferences qualified as credentials, which is
 * the same qualifier SharedPreferencesTokenManager receives.
 */
package com.ixvivik.presence.data.maintenance.jobs;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MaintenanceJob_00005_MembersInjector implements MembersInjector<MaintenanceJob_00005> {
  /**
   * Both providers have the same type, so only their position tells them apart: the constructor
   * and create take the default one first, then credentials.
   */
  private final Provider<SharedPreferences> defaultSharedPreferencesProvider;

  private final Provider<SharedPreferences> credentialsSharedPreferencesProvider;

  public MaintenanceJob_00005_MembersInjector(
      Provider<SharedPreferences> defaultSharedPreferencesProvider,
      Provider<SharedPreferences> credentialsSharedPreferencesProvider) {
    this.defaultSharedPreferencesProvider = defaultSharedPreferencesProvider;
    this.credentialsSharedPreferencesProvider = credentialsSharedPreferencesProvider;
  }

  public static MembersInjector<MaintenanceJob_00005> create(
      Provider<SharedPreferences> defaultSharedPreferencesProvider,
      Provider<SharedPreferences> credentialsSharedPreferencesProvider) {
    return new MaintenanceJob_00005_MembersInjector(defaultSharedPreferencesProvider, credentialsSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MaintenanceJob_00005 instance) {
    // Each call pulls a value from both providers, setting the default preferences before the
    // credentials preferences.
    injectDefaultSharedPreferences(instance, defaultSharedPreferencesProvider.get());
    injectCredentialsSharedPreferences(instance, credentialsSharedPreferencesProvider.get());
  }

  public static void injectDefaultSharedPreferences(MaintenanceJob_00005 instance, SharedPreferences defaultSharedPreferences) {
    instance.defaultSharedPreferences = defaultSharedPreferences;
  }

  /**
   * The qualifier marks which SharedPreferences binding this setter expects, keeping it apart from
   * the default preferences.
   */
  @Named("com.ixvivik.presence.CREDENTIALS")
  public static void injectCredentialsSharedPreferences(MaintenanceJob_00005 instance, SharedPreferences credentialsSharedPreferences) {
    instance.credentialsSharedPreferences = credentialsSharedPreferences;
  }
}
