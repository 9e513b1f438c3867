/*
 * Supplies a PresliDiskDataStore by passing six dependencies to DataModule.provideDiskDataStore.
 * The constructor only stores the module and the providers. Nothing is resolved until get() runs,
 * which pulls one value from each provider and hands them, with the module, to the static
 * provideDiskDataStore helper. That helper rejects a null return, so callers get either a store or
 * an exception. Nothing is cached here, so every get() asks the module again.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.time.NetworkTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDiskDataStoreFactory implements Factory<PresliDiskDataStore> {
  /**
   * Module instance whose provideDiskDataStore method builds the store on each get().
   */
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkTime> networkTimeProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Keystore> keystoreProvider;

  private final Provider<SyncDateProvider> syncDateProvider;

  /**
   * Supplies the SharedPreferences passed last, as prefs, to the module method.
   */
  private final Provider<SharedPreferences> credentialsSharedPreferencesProvider;

  public DataModule_ProvideDiskDataStoreFactory(DataModule module,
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
  public PresliDiskDataStore get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: context,
    // network time, token manager, keystore, sync date, then preferences. If one provider throws,
    // the later ones are never asked.
    return provideDiskDataStore(module, contextProvider.get(), networkTimeProvider.get(), tokenManagerProvider.get(), keystoreProvider.get(), syncDateProvider.get(), credentialsSharedPreferencesProvider.get());
  }

  public static DataModule_ProvideDiskDataStoreFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<NetworkTime> networkTimeProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Keystore> keystoreProvider,
      Provider<SyncDateProvider> syncDateProvider,
      Provider<SharedPreferences> credentialsSharedPreferencesProvider) {
    return new DataModule_ProvideDiskDataStoreFactory(module, contextProvider, networkTimeProvider, tokenManagerProvider, keystoreProvider, syncDateProvider, credentialsSharedPreferencesProvider);
  }

  public static PresliDiskDataStore provideDiskDataStore(DataModule instance, Context context,
      NetworkTime networkTime, TokenManager token, Keystore keystore,
      SyncDateProvider syncDateProvider, SharedPreferences prefs) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null store never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDiskDataStore(context, networkTime, token, keystore, syncDateProvider, prefs));
  }
}
