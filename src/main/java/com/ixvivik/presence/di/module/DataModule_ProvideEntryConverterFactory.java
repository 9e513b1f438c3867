/*
 * Supplies an EntryConverter from DataModule.provideEntryConverter, which takes no inputs. get()
 * goes through the static helper, which throws NullPointerException on a null result. Nothing is
 * cached, so every get() calls the module again.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.mapper.EntryConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideEntryConverterFactory implements Factory<EntryConverter> {
  private final DataModule module;

  public DataModule_ProvideEntryConverterFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public EntryConverter get() {
    return provideEntryConverter(module);
  }

  public static DataModule_ProvideEntryConverterFactory create(DataModule module) {
    return new DataModule_ProvideEntryConverterFactory(module);
  }

  public static EntryConverter provideEntryConverter(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEntryConverter());
  }
}
