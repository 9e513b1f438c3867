/*
 * Supplies a Keystore that DataModule.provideKeystore builds from a SharedPreferences instance.
 * Each get() fetches the preferences from storageProvider and passes them through the static
 * helper.
 */
package com.ixvivik.presence.di.module;

import android.content.SharedPreferences;

import com.ixvivik.presence.data.repository.datastore.Keystore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideKeystoreFactory implements Factory<Keystore> {
  private final DataModule module;

  /**
   * The preferences handed to the module as the keystore's storage argument.
   */
  private final Provider<SharedPreferences> storageProvider;

  public DataModule_ProvideKeystoreFactory(DataModule module,
      Provider<SharedPreferences> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public Keystore get() {
    return provideKeystore(module, storageProvider.get());
  }

  public static DataModule_ProvideKeystoreFactory create(DataModule module,
      Provider<SharedPreferences> storageProvider) {
    return new DataModule_ProvideKeystoreFactory(module, storageProvider);
  }

  public static Keystore provideKeystore(DataModule instance, SharedPreferences storage) {
    // Throws NullPointerException if the module returns null instead of a Keystore.
    return Preconditions.checkNotNullFromProvides(instance.provideKeystore(storage));
  }
}
