/*
 * Supplies a TokenManager built by DeviceModule.provideTokenManager from a Context and
 * SharedPreferences. get() resolves both providers in that order and delegates to the static
 * helper, which rejects a null result. The TokenManager type is an input to both disk data store
 * factories and the sync disk data store factory.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.data.device.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideTokenManagerFactory implements Factory<TokenManager> {
  private final DeviceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Preferences passed to the module along with the context.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DeviceModule_ProvideTokenManagerFactory(DeviceModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TokenManager get() {
    return provideTokenManager(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static DeviceModule_ProvideTokenManagerFactory create(DeviceModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DeviceModule_ProvideTokenManagerFactory(module, contextProvider, sharedPreferencesProvider);
  }

  public static TokenManager provideTokenManager(DeviceModule instance, Context context,
      SharedPreferences sharedPreferences) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTokenManager(context, sharedPreferences));
  }
}
