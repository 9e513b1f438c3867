/*
 * Dagger factory that builds a PresliCloudDataStore from the module's provideCloudDataStore
 * method. On each get it reads a UserRestApi and an ExportRestApi from its providers, in that
 * order, passes both to the module, and rejects a null result. The static methods allow the same
 * wiring or the module call without an instance of this factory.
 */
package com.ixvivik.presence.di.module;

import com.ixvivik.presence.data.net.ExportRestApi;
import com.ixvivik.presence.data.net.UserRestApi;
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCloudDataStoreFactory implements Factory<PresliCloudDataStore> {
  private final DataModule module;

  private final Provider<UserRestApi> userRestApiProvider;

  private final Provider<ExportRestApi> exportRestApiProvider;

  public DataModule_ProvideCloudDataStoreFactory(DataModule module,
      Provider<UserRestApi> userRestApiProvider, Provider<ExportRestApi> exportRestApiProvider) {
    this.module = module;
    this.userRestApiProvider = userRestApiProvider;
    this.exportRestApiProvider = exportRestApiProvider;
  }

  @Override
  public PresliCloudDataStore get() {
    // Both providers are read on every call, user API first, so each get may build the REST APIs
    // again, depending on how those providers are scoped.
    return provideCloudDataStore(module, userRestApiProvider.get(), exportRestApiProvider.get());
  }

  public static DataModule_ProvideCloudDataStoreFactory create(DataModule module,
      Provider<UserRestApi> userRestApiProvider, Provider<ExportRestApi> exportRestApiProvider) {
    return new DataModule_ProvideCloudDataStoreFactory(module, userRestApiProvider, exportRestApiProvider);
  }

  public static PresliCloudDataStore provideCloudDataStore(DataModule instance,
      UserRestApi userRestApi, ExportRestApi exportRestApi) {
    // Throws a NullPointerException if the module returns null, so the data store from get is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudDataStore(userRestApi, exportRestApi));
  }
}
