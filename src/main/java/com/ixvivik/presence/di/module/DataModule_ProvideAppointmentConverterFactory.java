/*
 * Dagger factory that obtains an AppointmentConverter by calling the module's
 * provideAppointmentConverter method, which takes no arguments, and rejects a null result.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.mapper.AppointmentConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideAppointmentConverterFactory implements Factory<AppointmentConverter> {
  private final DataModule module;

  public DataModule_ProvideAppointmentConverterFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public AppointmentConverter get() {
    // Calls the module again on every get; this class keeps no instance of its own.
    return provideAppointmentConverter(module);
  }

  public static DataModule_ProvideAppointmentConverterFactory create(DataModule module) {
    return new DataModule_ProvideAppointmentConverterFactory(module);
  }

  public static AppointmentConverter provideAppointmentConverter(DataModule instance) {
    // A null return from the module becomes a NullPointerException here, so callers always receive
    // a converter.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentConverter());
  }
}
