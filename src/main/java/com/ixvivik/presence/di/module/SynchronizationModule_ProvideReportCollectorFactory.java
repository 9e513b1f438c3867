/*
 * Supplies a ReportCollector by calling SynchronizationModule.provideReportCollector() each time
 * get() runs, and turns a null result into an exception instead of handing it on.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.sync.report.ReportCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynchronizationModule_ProvideReportCollectorFactory implements Factory<ReportCollector> {
  private final SynchronizationModule module;

  public SynchronizationModule_ProvideReportCollectorFactory(SynchronizationModule module) {
    this.module = module;
  }

  @Override
  public ReportCollector get() {
    return provideReportCollector(module);
  }

  public static SynchronizationModule_ProvideReportCollectorFactory create(
      SynchronizationModule module) {
    return new SynchronizationModule_ProvideReportCollectorFactory(module);
  }

  /**
   * Static, so a caller that already holds the module can get the collector without a Factory
   * instance; checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static ReportCollector provideReportCollector(SynchronizationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportCollector());
  }
}
