/*
 * Supplies a PresliSyncDiskDataStore through DataModule.provideSyncDiskDataStore. It takes the
 * same six dependency types as the disk data store factory: Context, NetworkTime, TokenManager,
 * Keystore, SyncDateProvider and SharedPreferences. Construction stores only the providers. get()
 * resolves each one and passes the values, with the module, to the static helper, which throws if
 * the module returns null. No result is cached.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.time.NetworkTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSyncDiskDataStoreFactory implements Factory<PresliSyncDiskDataStore> {
  /**
   * Module whose provideSyncDiskDataStore method creates the store on each get().
   */
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkTime> networkTimeProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * Keystore provider. DataModule_ProvideKeystoreFactory matches this type and builds its Keystore
   * from SharedPreferences.
   */
  private final Provider<Keystore> keystoreProvider;

  private final Provider<SyncDateProvider> syncDateProvider;

  /**
   * Supplies the preferences passed last, as prefs, to the module method.
   */
  private final Provider<SharedPreferences> credentialsSharedPreferencesProvider;

  public DataModule_ProvideSyncDiskDataStoreFactory(DataModule module,
      Provider<Context> contextProvider, Provider<NetworkTime> networkTimeProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Keystore> keystoreProvider,
      Provider<SyncDateProvider> syncDateProvider,
      Provider<SharedPreferences> credentialsSharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkTimeProvider = networkTimeProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.keystoreProvider = keystoreProvider;
    this.syncDateProvider = syncDateProvider;
    this.credentialsSharedPreferencesProvider = credentialsSharedPreferencesProvider;
  }

  @Override
  public PresliSyncDiskDataStore get() {
    // Arguments are evaluated left to right, so the providers are queried in declaration order. An
    // exception in one provider leaves the later ones unasked and produces no store.
    return provideSyncDiskDataStore(module, contextProvider.get(), networkTimeProvider.get(), tokenManagerProvider.get(), keystoreProvider.get(), syncDateProvider.get(), credentialsSharedPreferencesProvider.get());
  }

  public static DataModule_ProvideSyncDiskDataStoreFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<NetworkTime> networkTimeProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Keystore> keystoreProvider,
      Provider<SyncDateProvider> syncDateProvider,
      Provider<SharedPreferences> credentialsSharedPreferencesProvider) {
    return new DataModule_ProvideSyncDiskDataStoreFactory(module, contextProvider, networkTimeProvider, tokenManagerProvider, keystoreProvider, syncDateProvider, credentialsSharedPreferencesProvider);
  }

  public static PresliSyncDiskDataStore provideSyncDiskDataStore(DataModule instance,
      Context context, NetworkTime networkTime, TokenManager token, Keystore keystore,
      SyncDateProvider syncDateProvider, SharedPreferences prefs) {
    // Throws NullPointerException when the module returns null, so callers never see a null sync
    // store.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncDiskDataStore(context, networkTime, token, keystore, syncDateProvider, prefs));
  }
}
