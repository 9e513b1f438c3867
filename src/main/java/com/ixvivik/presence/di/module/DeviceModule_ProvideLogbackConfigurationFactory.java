/*
 * Supplies a LogbackConfiguration through DeviceModule.provideLogbackConfiguration, using a
 * Context, SharedPreferences and a LogSettingsManager. get() resolves the three providers and
 * forwards them with the module to the static helper, which throws if the result is null. The
 * resulting configuration is itself an input to DeviceModule_ProvideDeviceSettingsManagerFactory.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.LogbackConfiguration;
import com.ixvivik.presence.data.device.LogSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideLogbackConfigurationFactory implements Factory<LogbackConfiguration> {
  private final DeviceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Log settings source. DeviceModule_ProvideLogSettingsManagerFactory implements this provider
   * type.
   */
  private final Provider<LogSettingsManager> logSettingsManagerProvider;

  public DeviceModule_ProvideLogbackConfigurationFactory(DeviceModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogSettingsManager> logSettingsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logSettingsManagerProvider = logSettingsManagerProvider;
  }

  @Override
  public LogbackConfiguration get() {
    // Resolution order is context, preferences, then log settings manager. A failure in an earlier
    // provider skips the later ones.
    return provideLogbackConfiguration(module, contextProvider.get(), sharedPreferencesProvider.get(), logSettingsManagerProvider.get());
  }

  public static DeviceModule_ProvideLogbackConfigurationFactory create(DeviceModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LogSettingsManager> logSettingsManagerProvider) {
    return new DeviceModule_ProvideLogbackConfigurationFactory(module, contextProvider, sharedPreferencesProvider, logSettingsManagerProvider);
  }

  public static LogbackConfiguration provideLogbackConfiguration(DeviceModule instance,
      Context context, SharedPreferences sharedPreferences, LogSettingsManager logSettingsManager) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogbackConfiguration(context, sharedPreferences, logSettingsManager));
  }
}
