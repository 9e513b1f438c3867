/*
 * Supplies the domain Executor from DispatcherModule.provideExecutor, which takes no inputs. The
 * static helper throws NullPointerException on a null result. Every get() asks the module again.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.domain.executor.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatcherModule_ProvideExecutorFactory implements Factory<Executor> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideExecutorFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideExecutor(module);
  }

  public static DispatcherModule_ProvideExecutorFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(DispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExecutor());
  }
}
