/*
 * Supplies a PersonConverter from DataModule.providePersonConverter, which takes no arguments. The
 * static helper turns a null result into a NullPointerException. No instance is kept, so every
 * get() calls the module afresh.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.mapper.PersonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidePersonConverterFactory implements Factory<PersonConverter> {
  private final DataModule module;

  public DataModule_ProvidePersonConverterFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public PersonConverter get() {
    return providePersonConverter(module);
  }

  public static DataModule_ProvidePersonConverterFactory create(DataModule module) {
    return new DataModule_ProvidePersonConverterFactory(module);
  }

  public static PersonConverter providePersonConverter(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePersonConverter());
  }
}
