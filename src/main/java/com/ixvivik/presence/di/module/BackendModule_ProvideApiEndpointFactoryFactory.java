/*
 * Dagger factory that gets an ApiEndpointFactory by passing the SharedPreferences from its
 * provider to the module's provideApiEndpointFactory method, and rejects a null result.
 */
package com.ixvivik.presence.di.module;

import android.content.SharedPreferences;

import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BackendModule_ProvideApiEndpointFactoryFactory implements Factory<ApiEndpointFactory> {
  private final BackendModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BackendModule_ProvideApiEndpointFactoryFactory(BackendModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ApiEndpointFactory get() {
    // A fresh SharedPreferences is pulled from the provider on every call, and the module method
    // runs each time; nothing is cached in this class.
    return provideApiEndpointFactory(module, sharedPreferencesProvider.get());
  }

  public static BackendModule_ProvideApiEndpointFactoryFactory create(BackendModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BackendModule_ProvideApiEndpointFactoryFactory(module, sharedPreferencesProvider);
  }

  public static ApiEndpointFactory provideApiEndpointFactory(BackendModule instance,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiEndpointFactory(sharedPreferences));
  }
}
