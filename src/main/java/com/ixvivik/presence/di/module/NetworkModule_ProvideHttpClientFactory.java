/*
 * Builds an OkHttpClient on demand. Each get() pulls a TokenManager, a LogSettingsManager and a
 * DeviceSettingsManager from their providers and hands them to NetworkModule.provideHttpClient.
 * Nothing is cached here, so every get() asks the module for a new client.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.device.DeviceSettingsManager;
import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.device.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * This is the module whose provideHttpClient does the real construction. It is not null-checked,
   * so a null module only fails when get() runs.
   */
  private final NetworkModule module;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<LogSettingsManager> logSettingsManagerProvider;

  private final Provider<DeviceSettingsManager> deviceSettingsManagerProvider;

  public NetworkModule_ProvideHttpClientFactory(
      NetworkModule module,
      Provider<TokenManager> tokenManagerProvider,
      Provider<LogSettingsManager> logSettingsManagerProvider,
      Provider<DeviceSettingsManager> deviceSettingsManagerProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.logSettingsManagerProvider = logSettingsManagerProvider;
    this.deviceSettingsManagerProvider = deviceSettingsManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are resolved left to right, so a provider that throws stops the call before the
    // module is reached.
    return provideHttpClient(
        module,
        tokenManagerProvider.get(),
        logSettingsManagerProvider.get(),
        deviceSettingsManagerProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(
      NetworkModule module,
      Provider<TokenManager> tokenManagerProvider,
      Provider<LogSettingsManager> logSettingsManagerProvider,
      Provider<DeviceSettingsManager> deviceSettingsManagerProvider) {
    return new NetworkModule_ProvideHttpClientFactory(
        module, tokenManagerProvider, logSettingsManagerProvider, deviceSettingsManagerProvider);
  }

  public static OkHttpClient provideHttpClient(
      NetworkModule instance,
      TokenManager tokenManager,
      LogSettingsManager logSettingsManager,
      DeviceSettingsManager deviceSettingsManager) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers never receive a null client.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHttpClient(tokenManager, logSettingsManager, deviceSettingsManager));
  }
}
