/*
 * Supplies a TreePrinter by calling SynchronizationModule.provideTreePrinter() on each get(), with
 * no cached instance and no other dependencies.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.sync.report.TreePrinter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynchronizationModule_ProvideTreePrinterFactory implements Factory<TreePrinter> {
  private final SynchronizationModule module;

  public SynchronizationModule_ProvideTreePrinterFactory(SynchronizationModule module) {
    this.module = module;
  }

  @Override
  public TreePrinter get() {
    return provideTreePrinter(module);
  }

  public static SynchronizationModule_ProvideTreePrinterFactory create(
      SynchronizationModule module) {
    return new SynchronizationModule_ProvideTreePrinterFactory(module);
  }

  public static TreePrinter provideTreePrinter(SynchronizationModule instance) {
    // checkNotNullFromProvides rejects a null result from the module method with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTreePrinter());
  }
}
