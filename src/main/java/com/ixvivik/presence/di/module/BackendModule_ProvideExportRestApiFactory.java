/*
 * Dagger factory that builds an ExportRestApi through the module's provideExportRestApi method. It
 * holds providers for a Context, the ApiEndpointFactory, the OkHttpClient and the UriHelper. On
 * each get it pulls one value from each provider and passes them to the module. A null result from
 * the module is rejected with a NullPointerException. The static create and provideExportRestApi
 * methods let the same wiring be built, or the module called, without an instance of this factory.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.file.UriHelper;
import com.ixvivik.presence.data.net.ExportRestApi;
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackendModule_ProvideExportRestApiFactory implements Factory<ExportRestApi> {
  private final BackendModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiEndpointFactory> apiEndpointFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<UriHelper> uriHelperProvider;

  public BackendModule_ProvideExportRestApiFactory(BackendModule module,
      Provider<Context> contextProvider,
      Provider<ApiEndpointFactory> apiEndpointFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<UriHelper> uriHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiEndpointFactoryProvider = apiEndpointFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.uriHelperProvider = uriHelperProvider;
  }

  @Override
  public ExportRestApi get() {
    // The arguments are evaluated left to right, so the providers are asked in this order:
    // context, endpoint factory, HTTP client, then UriHelper. Each call to get repeats all four
    // requests and the module call, and nothing is cached here.
    return provideExportRestApi(module, contextProvider.get(), apiEndpointFactoryProvider.get(), okHttpClientProvider.get(), uriHelperProvider.get());
  }

  public static BackendModule_ProvideExportRestApiFactory create(BackendModule module,
      Provider<Context> contextProvider, Provider<ApiEndpointFactory> apiEndpointFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<UriHelper> uriHelperProvider) {
    return new BackendModule_ProvideExportRestApiFactory(module, contextProvider, apiEndpointFactoryProvider, okHttpClientProvider, uriHelperProvider);
  }

  public static ExportRestApi provideExportRestApi(BackendModule instance, Context context,
      ApiEndpointFactory apiEndpointFactory, OkHttpClient okHttpClient, UriHelper uriHelper) {
    // Throws a NullPointerException if the module returns null, so get never hands back a null
    // ExportRestApi.
    return Preconditions.checkNotNullFromProvides(instance.provideExportRestApi(context, apiEndpointFactory, okHttpClient, uriHelper));
  }
}
