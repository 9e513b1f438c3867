/*
 * Sets the Keystore field of an existing MaintenanceJob_00004 instance by direct assignment,
 * taking the value from a provider.
 */
package com.ixvivik.presence.data.maintenance.jobs;

import com.ixvivik.presence.data.repository.datastore.Keystore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaintenanceJob_00004_MembersInjector implements MembersInjector<MaintenanceJob_00004> {
  private final Provider<Keystore> openKeystoreProvider;

  public MaintenanceJob_00004_MembersInjector(Provider<Keystore> openKeystoreProvider) {
    this.openKeystoreProvider = openKeystoreProvider;
  }

  public static MembersInjector<MaintenanceJob_00004> create(
      Provider<Keystore> openKeystoreProvider) {
    return new MaintenanceJob_00004_MembersInjector(openKeystoreProvider);
  }

  @Override
  public void injectMembers(MaintenanceJob_00004 instance) {
    // The provider is asked on each injectMembers call, so each injected job gets whatever
    // Keystore the provider returns at that moment.
    injectOpenKeystore(instance, openKeystoreProvider.get());
  }

  /**
   * Static, so a caller that already holds a Keystore can set the field without going through a
   * provider.
   */
  public static void injectOpenKeystore(MaintenanceJob_00004 instance, Keystore openKeystore) {
    instance.openKeystore = openKeystore;
  }
}
