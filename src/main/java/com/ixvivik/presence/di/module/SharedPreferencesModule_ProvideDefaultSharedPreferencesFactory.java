/*
 * Supplies the default SharedPreferences by passing the Context from its provider to
 * SharedPreferencesModule.provideDefaultSharedPreferences and rejecting a null result. It mirrors
 * the credentials factory except for the module method it calls.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context provider is consulted and the module method runs on every call; this class does
    // no caching.
    return provideDefaultSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory(
        module, contextProvider);
  }

  public static SharedPreferences provideDefaultSharedPreferences(
      SharedPreferencesModule instance, Context context) {
    // checkNotNullFromProvides turns a null from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDefaultSharedPreferences(context));
  }
}
