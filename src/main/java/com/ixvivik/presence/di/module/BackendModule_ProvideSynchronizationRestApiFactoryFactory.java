/*
 * Dagger factory that obtains a SynchronizationRestApi.SynchronizationRestApiFactory from the
 * module's provideSynchronizationRestApiFactory method. It holds providers for a Context, the
 * OkHttpClient and the ApiEndpointFactory. On each get it reads all three providers and passes the
 * values to the module, then rejects a null result. The constructor's parameter order, with the
 * HTTP client before the endpoint factory, differs from the export and user factories beside it,
 * so arguments must be wired in this order.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideSynchronizationRestApiFactoryFactory implements Factory<SynchronizationRestApi.SynchronizationRestApiFactory> {
  private final BackendModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiEndpointFactory> apiEndpointFactoryProvider;

  public BackendModule_ProvideSynchronizationRestApiFactoryFactory(BackendModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiEndpointFactory> apiEndpointFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiEndpointFactoryProvider = apiEndpointFactoryProvider;
  }

  @Override
  public SynchronizationRestApi.SynchronizationRestApiFactory get() {
    // Providers are read in argument order, context then client then endpoint factory, on every
    // call; the result is not cached in this class.
    return provideSynchronizationRestApiFactory(module, contextProvider.get(), okHttpClientProvider.get(), apiEndpointFactoryProvider.get());
  }

  public static BackendModule_ProvideSynchronizationRestApiFactoryFactory create(
      BackendModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiEndpointFactory> apiEndpointFactoryProvider) {
    // The providers must be given in the order context, HTTP client, endpoint factory, which
    // matches the constructor and the module method.
    return new BackendModule_ProvideSynchronizationRestApiFactoryFactory(module, contextProvider, okHttpClientProvider, apiEndpointFactoryProvider);
  }

  public static SynchronizationRestApi.SynchronizationRestApiFactory provideSynchronizationRestApiFactory(
      BackendModule instance, Context context, OkHttpClient okHttpClient,
      ApiEndpointFactory apiEndpointFactory) {
    // A null return from the module is turned into a NullPointerException, so the result of get is
    // always non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideSynchronizationRestApiFactory(context, okHttpClient, apiEndpointFactory));
  }
}
