/*
 * Supplies a DeviceSettingsManager built by DeviceModule.provideDeviceSettingsManager from
 * SharedPreferences and a LogbackConfiguration. get() resolves both providers and delegates to the
 * static helper, which rejects null. When the LogbackConfiguration provider is
 * DeviceModule_ProvideLogbackConfigurationFactory, one get() here resolves a chain:
 * DeviceSettingsManager needs LogbackConfiguration, which needs LogSettingsManager.
 */
package com.ixvivik.presence.di.module;

import android.content.SharedPreferences;

import com.ixvivik.presence.LogbackConfiguration;
import com.ixvivik.presence.data.device.DeviceSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideDeviceSettingsManagerFactory implements Factory<DeviceSettingsManager> {
  private final DeviceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Provider of the logging configuration passed to the module. Resolving it can trigger its own
   * Context, preferences and log settings lookups.
   */
  private final Provider<LogbackConfiguration> logbackConfigurationProvider;

  public DeviceModule_ProvideDeviceSettingsManagerFactory(DeviceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogbackConfiguration> logbackConfigurationProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logbackConfigurationProvider = logbackConfigurationProvider;
  }

  @Override
  public DeviceSettingsManager get() {
    // Preferences are obtained before the logging configuration, because Java evaluates arguments
    // left to right.
    return provideDeviceSettingsManager(module, sharedPreferencesProvider.get(), logbackConfigurationProvider.get());
  }

  public static DeviceModule_ProvideDeviceSettingsManagerFactory create(DeviceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogbackConfiguration> logbackConfigurationProvider) {
    return new DeviceModule_ProvideDeviceSettingsManagerFactory(module, sharedPreferencesProvider, logbackConfigurationProvider);
  }

  public static DeviceSettingsManager provideDeviceSettingsManager(DeviceModule instance,
      SharedPreferences sharedPreferences, LogbackConfiguration logbackConfiguration) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceSettingsManager(sharedPreferences, logbackConfiguration));
  }
}
