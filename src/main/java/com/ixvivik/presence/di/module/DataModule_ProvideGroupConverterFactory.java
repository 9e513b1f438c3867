/*
 * Supplies a GroupConverter from DataModule.provideGroupConverter, which needs no dependencies.
 * The static helper rejects a null result with NullPointerException. get() holds no cache, so the
 * module is asked on each call.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.mapper.GroupConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideGroupConverterFactory implements Factory<GroupConverter> {
  private final DataModule module;

  public DataModule_ProvideGroupConverterFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public GroupConverter get() {
    return provideGroupConverter(module);
  }

  public static DataModule_ProvideGroupConverterFactory create(DataModule module) {
    return new DataModule_ProvideGroupConverterFactory(module);
  }

  public static GroupConverter provideGroupConverter(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGroupConverter());
  }
}
