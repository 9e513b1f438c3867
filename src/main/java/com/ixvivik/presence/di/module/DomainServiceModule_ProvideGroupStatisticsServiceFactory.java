/*
 * Supplies a GroupStatisticsService from DomainServiceModule.provideGroupStatisticsService, which
 * needs no dependencies. get() delegates to the static helper, which throws NullPointerException
 * if the module returns null. No result is kept, so every get() reaches the module again.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.domain.services.GroupStatisticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainServiceModule_ProvideGroupStatisticsServiceFactory implements Factory<GroupStatisticsService> {
  private final DomainServiceModule module;

  public DomainServiceModule_ProvideGroupStatisticsServiceFactory(DomainServiceModule module) {
    this.module = module;
  }

  @Override
  public GroupStatisticsService get() {
    return provideGroupStatisticsService(module);
  }

  public static DomainServiceModule_ProvideGroupStatisticsServiceFactory create(DomainServiceModule module) {
    return new DomainServiceModule_ProvideGroupStatisticsServiceFactory(module);
  }

  public static GroupStatisticsService provideGroupStatisticsService(DomainServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGroupStatisticsService());
  }
}
