/*
 * Supplies the MainThread abstraction from DispatcherModule.provideMainThread, which takes no
 * arguments. The static helper rejects null with NullPointerException. get() keeps no instance
 * between calls.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.domain.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatcherModule_ProvideMainThreadFactory implements Factory<MainThread> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideMainThreadFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public MainThread get() {
    return provideMainThread(module);
  }

  public static DispatcherModule_ProvideMainThreadFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideMainThreadFactory(module);
  }

  public static MainThread provideMainThread(DispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainThread());
  }
}
