/*
 * Supplies a java.text.DateFormat that ExportModule.provideDataFormat builds from a Context. Each
 * get() takes the current Context from contextProvider and passes it through the static helper,
 * which throws NullPointerException on a null result. Whether successive calls share a formatter
 * depends only on the module method, since nothing is cached here.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

import javax.inject.Provider;

public final class ExportModule_ProvideDataFormatFactory implements Factory<DateFormat> {
  private final ExportModule module;

  private final Provider<Context> contextProvider;

  public ExportModule_ProvideDataFormatFactory(ExportModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormat get() {
    return provideDataFormat(module, contextProvider.get());
  }

  public static ExportModule_ProvideDataFormatFactory create(ExportModule module,
      Provider<Context> contextProvider) {
    return new ExportModule_ProvideDataFormatFactory(module, contextProvider);
  }

  public static DateFormat provideDataFormat(ExportModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataFormat(context));
  }
}
