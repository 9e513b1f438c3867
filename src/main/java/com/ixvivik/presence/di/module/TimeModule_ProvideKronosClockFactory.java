/*
 * Supplies a KronosClock, from the Kronos time library, by resolving a Context and a
 * SharedPreferences from their providers and passing them to TimeModule.provideKronosClock. Both
 * providers are resolved again on every get(), and the clock returned by the module is checked for
 * null before it is handed out.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.lyft.kronos.KronosClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeModule_ProvideKronosClockFactory implements Factory<KronosClock> {
  private final TimeModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TimeModule_ProvideKronosClockFactory(TimeModule module, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public KronosClock get() {
    // Context is fetched before SharedPreferences because Java evaluates arguments left to right;
    // an exception from either provider keeps the module method from running.
    return provideKronosClock(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static TimeModule_ProvideKronosClockFactory create(TimeModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TimeModule_ProvideKronosClockFactory(module, contextProvider, sharedPreferencesProvider);
  }

  public static KronosClock provideKronosClock(TimeModule instance, Context context,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideKronosClock(context, sharedPreferences));
  }
}
