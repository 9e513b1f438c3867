/*
 * Supplies the credentials SharedPreferences. get() takes a Context from its provider and asks
 * SharedPreferencesModule.provideCredentialsSharedPreferences for the preferences object, failing
 * with NullPointerException if the module returns null.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideCredentialsSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesModule_ProvideCredentialsSharedPreferencesFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here; each call goes back to the module with a freshly resolved Context.
    return provideCredentialsSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideCredentialsSharedPreferencesFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideCredentialsSharedPreferencesFactory(
        module, contextProvider);
  }

  public static SharedPreferences provideCredentialsSharedPreferences(
      SharedPreferencesModule instance, Context context) {
    // The default-preferences factory has the same return type, so which preferences a consumer
    // gets depends only on which of the two module methods is invoked.
    return Preconditions.checkNotNullFromProvides(
        instance.provideCredentialsSharedPreferences(context));
  }
}
