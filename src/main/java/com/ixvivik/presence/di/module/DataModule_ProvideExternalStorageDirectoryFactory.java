/*
 * Supplies the File returned by DataModule.provideExternalStorageDirectory for the Context that
 * contextProvider yields at each get() call.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class DataModule_ProvideExternalStorageDirectoryFactory
    implements Factory<File> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideExternalStorageDirectoryFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideExternalStorageDirectory(module, contextProvider.get());
  }

  public static DataModule_ProvideExternalStorageDirectoryFactory create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideExternalStorageDirectoryFactory(module, contextProvider);
  }

  public static File provideExternalStorageDirectory(DataModule instance, Context context) {
    // Unlike the other provide helpers shown here, this one returns the module's result without a
    // null check, so a null File from the module reaches the caller unchanged.
    return instance.provideExternalStorageDirectory(context);
  }
}
