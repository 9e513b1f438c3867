/*
 * Supplies a NetworkTime built by TimeModule.provideNetworkTime from a KronosClock, the type
 * TimeModule_ProvideKronosClockFactory produces; NetworkTime is in turn what the SyncEngine
 * factory asks its provider for.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.time.NetworkTime;
import com.lyft.kronos.KronosClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeModule_ProvideNetworkTimeFactory implements Factory<NetworkTime> {
  private final TimeModule module;

  private final Provider<KronosClock> kronosClockProvider;

  public TimeModule_ProvideNetworkTimeFactory(TimeModule module,
      Provider<KronosClock> kronosClockProvider) {
    this.module = module;
    this.kronosClockProvider = kronosClockProvider;
  }

  @Override
  public NetworkTime get() {
    // The clock provider is resolved and the module method invoked on every call, and this class
    // holds no result between calls; a null from the module throws NullPointerException.
    return provideNetworkTime(module, kronosClockProvider.get());
  }

  public static TimeModule_ProvideNetworkTimeFactory create(TimeModule module,
      Provider<KronosClock> kronosClockProvider) {
    return new TimeModule_ProvideNetworkTimeFactory(module, kronosClockProvider);
  }

  public static NetworkTime provideNetworkTime(TimeModule instance, KronosClock kronosClock) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkTime(kronosClock));
  }
}
