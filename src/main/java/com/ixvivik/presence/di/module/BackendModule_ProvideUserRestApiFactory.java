/*
 * Dagger factory that obtains a UserRestApi from the module's provideUserRestApi method. It holds
 * five providers: the Context, the ApiEndpointFactory, the OkHttpClient, the TokenManager and the
 * DeviceSettingsManager. Each get reads all five providers in that order and passes the values to
 * the module. A null result is rejected with a NullPointerException. The static create and
 * provideUserRestApi methods expose the same steps without needing an instance.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.device.DeviceSettingsManager;
import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.net.UserRestApi;
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each provider is kept rather than its value, so values are resolved lazily on every get instead
 * of once at construction.
 */
public final class BackendModule_ProvideUserRestApiFactory implements Factory<UserRestApi> {
  private final BackendModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiEndpointFactory> apiEndpointFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DeviceSettingsManager> deviceSettingsManagerProvider;

  public BackendModule_ProvideUserRestApiFactory(BackendModule module,
      Provider<Context> contextProvider, Provider<ApiEndpointFactory> apiEndpointFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<DeviceSettingsManager> deviceSettingsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiEndpointFactoryProvider = apiEndpointFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.deviceSettingsManagerProvider = deviceSettingsManagerProvider;
  }

  @Override
  public UserRestApi get() {
    // All five providers are asked on each call, left to right, and the module method runs each
    // time; any sharing of instances depends on the providers, not on this class.
    return provideUserRestApi(module, contextProvider.get(), apiEndpointFactoryProvider.get(), okHttpClientProvider.get(), tokenManagerProvider.get(), deviceSettingsManagerProvider.get());
  }

  public static BackendModule_ProvideUserRestApiFactory create(BackendModule module,
      Provider<Context> contextProvider, Provider<ApiEndpointFactory> apiEndpointFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<DeviceSettingsManager> deviceSettingsManagerProvider) {
    // The order of the arguments matches the constructor, so swapping two providers of the same
    // shape would go unnoticed only if their types matched, which they do not here.
    return new BackendModule_ProvideUserRestApiFactory(module, contextProvider, apiEndpointFactoryProvider, okHttpClientProvider, tokenManagerProvider, deviceSettingsManagerProvider);
  }

  public static UserRestApi provideUserRestApi(BackendModule instance, Context context,
      ApiEndpointFactory apiEndpointFactory, OkHttpClient okHttpClient, TokenManager tokenManager,
      DeviceSettingsManager deviceSettingsManager) {
    // checkNotNullFromProvides throws a NullPointerException on a null module result, so get never
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRestApi(context, apiEndpointFactory, okHttpClient, tokenManager, deviceSettingsManager));
  }
}
