/*
 * Supplies a UriHelper from ExportModule.provideUrlHelper, which takes no inputs. The static
 * helper rejects a null result with NullPointerException, and each get() calls the module again.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.file.UriHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExportModule_ProvideUrlHelperFactory implements Factory<UriHelper> {
  private final ExportModule module;

  public ExportModule_ProvideUrlHelperFactory(ExportModule module) {
    this.module = module;
  }

  @Override
  public UriHelper get() {
    return provideUrlHelper(module);
  }

  public static ExportModule_ProvideUrlHelperFactory create(ExportModule module) {
    return new ExportModule_ProvideUrlHelperFactory(module);
  }

  public static UriHelper provideUrlHelper(ExportModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrlHelper());
  }
}
