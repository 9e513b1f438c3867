/*
 * Supplies a LogSettingsManager that DeviceModule.provideLogSettingsManager builds from a
 * SharedPreferences instance. The static helper throws NullPointerException on a null result, and
 * nothing is cached. DeviceModule_ProvideLogbackConfigurationFactory takes a provider of this
 * type, so this factory can sit at the bottom of the logging dependency chain.
 */
package com.ixvivik.presence.di.module;

import android.content.SharedPreferences;

import com.ixvivik.presence.data.device.LogSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideLogSettingsManagerFactory implements Factory<LogSettingsManager> {
  private final DeviceModule module;

  /**
   * Preferences passed unchanged to the module on each get().
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DeviceModule_ProvideLogSettingsManagerFactory(DeviceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LogSettingsManager get() {
    return provideLogSettingsManager(module, sharedPreferencesProvider.get());
  }

  public static DeviceModule_ProvideLogSettingsManagerFactory create(DeviceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DeviceModule_ProvideLogSettingsManagerFactory(module, sharedPreferencesProvider);
  }

  public static LogSettingsManager provideLogSettingsManager(DeviceModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogSettingsManager(sharedPreferences));
  }
}
