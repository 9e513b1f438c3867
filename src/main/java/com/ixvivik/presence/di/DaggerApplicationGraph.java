/*
 * Builds the application's dependency graph and fills the fields of Android components,
 * interactors, presenters and maintenance jobs from it. A Builder collects module instances,
 * requires only ApplicationModule, creates default instances for the other modules and passes them
 * all to ApplicationGraphImpl. That class wires its Provider fields once in initialize. Providers
 * wrapped in DoubleCheck hand out one shared instance per graph, while the other providers and the
 * private helper methods call module factory methods again on every request. The inject methods
 * then read from these providers and helpers, so they depend on construction having finished
 * first.
 */
package com.ixvivik.presence.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.AndroidApplication_MembersInjector;
import com.ixvivik.presence.AppLifecycleSynchronization;
import com.ixvivik.presence.LogbackConfiguration;
import com.ixvivik.presence.data.device.DeviceSettingsManager;
import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.file.UriHelper;
import com.ixvivik.presence.data.maintenance.jobs.MaintenanceJob_00004;
import com.ixvivik.presence.data.maintenance.jobs.MaintenanceJob_00004_MembersInjector;
import com.ixvivik.presence.data.maintenance.jobs.MaintenanceJob_00005;
import com.ixvivik.presence.data.maintenance.jobs.MaintenanceJob_00005_MembersInjector;
import com.ixvivik.presence.data.mapper.AppointmentConverter;
import com.ixvivik.presence.data.mapper.EntryConverter;
import com.ixvivik.presence.data.mapper.GroupConverter;
import com.ixvivik.presence.data.mapper.PersonConverter;
import com.ixvivik.presence.data.net.ExportRestApi;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.net.UserRestApi;
import com.ixvivik.presence.data.net.connection.ApiEndpointFactory;
import com.ixvivik.presence.data.repository.datastore.Keystore;
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore;
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore;
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.data.sync.SyncEngine;
import com.ixvivik.presence.data.sync.SyncSourceFactory;
import com.ixvivik.presence.data.sync.disk.RealmGroupSyncSource;
import com.ixvivik.presence.data.sync.net.RestGroupSyncSource;
import com.ixvivik.presence.data.sync.report.ReportCollector;
import com.ixvivik.presence.data.sync.report.TreePrinter;
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProvider;
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider;
import com.ixvivik.presence.di.module.ApplicationModule;
import com.ixvivik.presence.di.module.ApplicationModule_ProvideContextFactory;
import com.ixvivik.presence.di.module.BackendModule;
import com.ixvivik.presence.di.module.BackendModule_ProvideApiEndpointFactoryFactory;
import com.ixvivik.presence.di.module.BackendModule_ProvideExportRestApiFactory;
import com.ixvivik.presence.di.module.BackendModule_ProvideSynchronizationRestApiFactoryFactory;
import com.ixvivik.presence.di.module.BackendModule_ProvideUserRestApiFactory;
import com.ixvivik.presence.di.module.DataModule;
import com.ixvivik.presence.di.module.DataModule_ProvideAppointmentConverterFactory;
import com.ixvivik.presence.di.module.DataModule_ProvideCloudDataStoreFactory;
import com.ixvivik.presence.di.module.DataModule_ProvideDiskDataStoreFactory;
import com.ixvivik.presence.di.module.DataModule_ProvideEntryConverterFactory;
import com.ixvivik.presence.di.module.DataModule_ProvideGroupConverterFactory;
import com.ixvivik.presence.di.module.DataModule_ProvideKeystoreFactory;
import com.ixvivik.presence.di.module.DataModule_ProvidePersonConverterFactory;
import com.ixvivik.presence.di.module.DataModule_ProvideSyncDiskDataStoreFactory;
import com.ixvivik.presence.di.module.DataModule_ProvideUserRepositoryFactory;
import com.ixvivik.presence.di.module.DeviceModule;
import com.ixvivik.presence.di.module.DeviceModule_ProvideDeviceSettingsManagerFactory;
import com.ixvivik.presence.di.module.DeviceModule_ProvideLogSettingsManagerFactory;
import com.ixvivik.presence.di.module.DeviceModule_ProvideLogbackConfigurationFactory;
import com.ixvivik.presence.di.module.DeviceModule_ProvideTokenManagerFactory;
import com.ixvivik.presence.di.module.DispatcherModule;
import com.ixvivik.presence.di.module.DispatcherModule_ProvideExecutorFactory;
import com.ixvivik.presence.di.module.DispatcherModule_ProvideMainThreadFactory;
import com.ixvivik.presence.di.module.DomainServiceModule;
import com.ixvivik.presence.di.module.ExportModule;
import com.ixvivik.presence.di.module.ExportModule_ProvideUrlHelperFactory;
import com.ixvivik.presence.di.module.NetworkModule;
import com.ixvivik.presence.di.module.NetworkModule_ProvideHttpClientFactory;
import com.ixvivik.presence.di.module.RepositoryModule;
import com.ixvivik.presence.di.module.RepositoryModule_ProvideRepositoryFactory;
import com.ixvivik.presence.di.module.SharedPreferencesModule;
import com.ixvivik.presence.di.module.SharedPreferencesModule_ProvideCredentialsSharedPreferencesFactory;
import com.ixvivik.presence.di.module.SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory;
import com.ixvivik.presence.di.module.SynchronizationModule;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideAppLifecycleSynchronizationFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideFullSynchronizationRepositoryFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideGroupBasedSynchronizationRepositoryFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideLastSyncDateProviderFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideRealmGroupSyncSourceFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideReportCollectorFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideRestGroupSyncSourceFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideSyncDateProviderFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideSyncEngineFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideSyncSourceFactoryFactory;
import com.ixvivik.presence.di.module.SynchronizationModule_ProvideTreePrinterFactory;
import com.ixvivik.presence.di.module.TimeModule;
import com.ixvivik.presence.di.module.TimeModule_ProvideKronosClockFactory;
import com.ixvivik.presence.di.module.TimeModule_ProvideNetworkTimeFactory;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor_MembersInjector;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter_MembersInjector;
import com.ixvivik.presence.presentation.ui.activities.BaseActivity;
import com.ixvivik.presence.presentation.ui.activities.BaseActivity_MembersInjector;
import com.ixvivik.presence.presentation.ui.activities.SkippableOnboardingActivity;
import com.ixvivik.presence.presentation.ui.activities.SkippableOnboardingActivity_MembersInjector;
import com.ixvivik.presence.presentation.ui.fragments.BaseBottomSheetDialogFragment;
import com.ixvivik.presence.presentation.ui.fragments.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixvivik.presence.presentation.ui.fragments.BaseFragment;
import com.ixvivik.presence.presentation.ui.fragments.BaseFragment_MembersInjector;
import com.ixvivik.presence.presentation.ui.fragments.BaseGroupDetailsFragment;
import com.ixvivik.presence.presentation.ui.fragments.DeveloperSettingsFragment;
import com.ixvivik.presence.presentation.ui.fragments.DeveloperSettingsFragment_MembersInjector;
import com.ixvivik.presence.presentation.ui.fragments.SettingsFragment;
import com.ixvivik.presence.presentation.ui.fragments.SettingsFragment_MembersInjector;
import com.ixvivik.presence.time.NetworkTime;
import com.lyft.kronos.KronosClock;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerApplicationGraph {
  /**
   * The private constructor keeps this class from being instantiated; a graph is obtained only
   * through builder().build().
   */
  private DaggerApplicationGraph() {
  }

  /**
   * Returns a new Builder on each call; separate builders share no state and each build yields an
   * independent graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null through Preconditions.checkNotNull, so a field is either unset or
   * holds a real module. Calling a setter twice replaces the earlier module, so the last value
   * passed is the one the graph uses.
   */
  public static final class Builder {
    /**
     * This is the only module build() has no default for; it is the source of the Context that
     * most other providers take as input.
     */
    private ApplicationModule applicationModule;

    private DispatcherModule dispatcherModule;

    private RepositoryModule repositoryModule;

    private DataModule dataModule;

    private TimeModule timeModule;

    private NetworkModule networkModule;

    private DeviceModule deviceModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private SynchronizationModule synchronizationModule;

    private BackendModule backendModule;

    private ExportModule exportModule;

    private Builder() {
    }

    /**
     * Stores the module that supplies Context; build() fails if this is never called.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder dispatcherModule(DispatcherModule dispatcherModule) {
      this.dispatcherModule = Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder timeModule(TimeModule timeModule) {
      this.timeModule = Preconditions.checkNotNull(timeModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder deviceModule(DeviceModule deviceModule) {
      this.deviceModule = Preconditions.checkNotNull(deviceModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder synchronizationModule(SynchronizationModule synchronizationModule) {
      this.synchronizationModule = Preconditions.checkNotNull(synchronizationModule);
      return this;
    }

    /**
     * @deprecated This module is deprecated.
     */
    @Deprecated
    public Builder domainServiceModule(DomainServiceModule domainServiceModule) {
      // The argument is checked for null but never stored, and build() does not pass a
      // DomainServiceModule on. Calling this therefore changes nothing except that a null argument
      // throws.
      Preconditions.checkNotNull(domainServiceModule);
      return this;
    }

    public Builder backendModule(BackendModule backendModule) {
      this.backendModule = Preconditions.checkNotNull(backendModule);
      return this;
    }

    public Builder exportModule(ExportModule exportModule) {
      this.exportModule = Preconditions.checkNotNull(exportModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationModule was never set.
     * Every other unset module is replaced by a no-argument instance. These defaults are written
     * back into the builder fields, so a second build() on the same builder reuses those module
     * instances but still creates a separate graph with its own singletons.
     */
    public ApplicationGraph build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // The null checks below apply only to modules the caller did not supply; a module passed
      // through a setter is never overwritten here.
      if (dispatcherModule == null) {
        this.dispatcherModule = new DispatcherModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (timeModule == null) {
        this.timeModule = new TimeModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (deviceModule == null) {
        this.deviceModule = new DeviceModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (synchronizationModule == null) {
        this.synchronizationModule = new SynchronizationModule();
      }
      if (backendModule == null) {
        this.backendModule = new BackendModule();
      }
      if (exportModule == null) {
        this.exportModule = new ExportModule();
      }
      // The arguments are positional and must match the order of the ApplicationGraphImpl
      // constructor parameters; swapping two modules of the same kind would not be caught.
      return new ApplicationGraphImpl(applicationModule, dispatcherModule, repositoryModule, dataModule, timeModule, networkModule, deviceModule, sharedPreferencesModule, synchronizationModule, backendModule, exportModule);
    }
  }

  /**
   * Holds the wired providers and serves the ApplicationGraph interface. The object is shared
   * state: the DoubleCheck providers cache their first result here for the whole life of the
   * graph.
   */
  private static final class ApplicationGraphImpl implements ApplicationGraph {
    /**
     * Only modules that helper methods or accessors call directly are kept as fields.
     * RepositoryModule, NetworkModule and DeviceModule are used only inside initialize, so they
     * are not stored.
     */
    private final DispatcherModule dispatcherModule;

    private final DataModule dataModule;

    private final ApplicationModule applicationModule;

    private final SharedPreferencesModule sharedPreferencesModule;

    private final BackendModule backendModule;

    private final ExportModule exportModule;

    private final SynchronizationModule synchronizationModule;

    private final TimeModule timeModule;

    private final ApplicationGraphImpl applicationGraphImpl = this;

    /**
     * Like the other Provider fields, this one is assigned once in initialize and stays null until
     * then. Context is not cached: each get calls the application module again.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Wrapped in DoubleCheck, so every consumer, including interactors and the developer settings
     * fragment, receives the same NetworkTime instance.
     */
    private Provider<NetworkTime> provideNetworkTimeProvider;

    private Provider<Keystore> provideKeystoreProvider;

    private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

    /**
     * A single SyncDateProvider that is shared by the disk stores, the LastSyncDateProvider, both
     * synchronization repositories and the Repository.
     */
    private Provider<SyncDateProvider> provideSyncDateProvider;

    private Provider<TokenManager> provideTokenManagerProvider;

    /**
     * This provider is not cached, so each get builds a new PresliDiskDataStore on top of the
     * shared NetworkTime, TokenManager, Keystore and SyncDateProvider.
     */
    private Provider<PresliDiskDataStore> provideDiskDataStoreProvider;

    private Provider<ApiEndpointFactory> provideApiEndpointFactoryProvider;

    private Provider<LogSettingsManager> provideLogSettingsManagerProvider;

    private Provider<DeviceSettingsManager> provideDeviceSettingsManagerProvider;

    private Provider<LogbackConfiguration> provideLogbackConfigurationProvider;

    /**
     * A single OkHttpClient that is shared by the user, export and synchronization REST API
     * providers.
     */
    private Provider<OkHttpClient> provideHttpClientProvider;

    private Provider<UserRestApi> provideUserRestApiProvider;

    private Provider<UriHelper> provideUrlHelperProvider;

    private Provider<ExportRestApi> provideExportRestApiProvider;

    private Provider<PresliCloudDataStore> provideCloudDataStoreProvider;

    /**
     * Each get builds a new UserRepository together with new disk and cloud stores.
     */
    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<SyncEngine> provideSyncEngineProvider;

    private Provider<KronosClock> provideKronosClockProvider;

    private Provider<LastSyncDateProvider> provideLastSyncDateProvider;

    private Provider<SharedPreferences> provideCredentialsSharedPreferencesProvider;

    private Provider<PresliSyncDiskDataStore> provideSyncDiskDataStoreProvider;

    private Provider<SynchronizationRestApi.SynchronizationRestApiFactory> provideSynchronizationRestApiFactoryProvider;

    private Provider<GroupConverter> provideGroupConverterProvider;

    private Provider<AppointmentConverter> provideAppointmentConverterProvider;

    private Provider<PersonConverter> providePersonConverterProvider;

    private Provider<EntryConverter> provideEntryConverterProvider;

    /**
     * Each get builds a new SyncSourceFactory from a new sync disk store, a new REST API factory
     * and new converters.
     */
    private Provider<SyncSourceFactory> provideSyncSourceFactoryProvider;

    private Provider<RestGroupSyncSource> provideRestGroupSyncSourceProvider;

    private Provider<RealmGroupSyncSource> provideRealmGroupSyncSourceProvider;

    private Provider<ReportCollector> provideReportCollectorProvider;

    private Provider<TreePrinter> provideTreePrinterProvider;

    private Provider<SynchronizationModule.FullSynchronizationRepository> provideFullSynchronizationRepositoryProvider;

    private Provider<SynchronizationModule.GroupBasedSynchronizationRepository> provideGroupBasedSynchronizationRepositoryProvider;

    /**
     * Wrapped in DoubleCheck, so every inject method hands out the same Repository instance.
     */
    private Provider<Repository> provideRepositoryProvider;

    /**
     * The module fields are stored first and initialize runs last. The helper methods and inject
     * methods read the provider fields, which are null until initialize returns, so none of them
     * may run while the object is still being built.
     */
    private ApplicationGraphImpl(ApplicationModule applicationModuleParam,
        DispatcherModule dispatcherModuleParam, RepositoryModule repositoryModuleParam,
        DataModule dataModuleParam, TimeModule timeModuleParam, NetworkModule networkModuleParam,
        DeviceModule deviceModuleParam, SharedPreferencesModule sharedPreferencesModuleParam,
        SynchronizationModule synchronizationModuleParam, BackendModule backendModuleParam,
        ExportModule exportModuleParam) {
      this.dataModule = dataModuleParam;
      this.applicationModule = applicationModuleParam;
      this.sharedPreferencesModule = sharedPreferencesModuleParam;
      this.backendModule = backendModuleParam;
      this.exportModule = exportModuleParam;
      this.synchronizationModule = synchronizationModuleParam;
      this.timeModule = timeModuleParam;
      this.dispatcherModule = dispatcherModuleParam;

      initialize(applicationModuleParam, dispatcherModuleParam, repositoryModuleParam, dataModuleParam, timeModuleParam, networkModuleParam, deviceModuleParam, sharedPreferencesModuleParam, synchronizationModuleParam, backendModuleParam, exportModuleParam);

    }

    /**
     * Fetches the credentials SharedPreferences through the module on each call; the graph keeps
     * no copy. Keystore and TokenManager receive the same kind of preferences through the
     * credentials provider.
     */
    private SharedPreferences namedSharedPreferences() {
      return SharedPreferencesModule_ProvideCredentialsSharedPreferencesFactory.provideCredentialsSharedPreferences(sharedPreferencesModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule));
    }

    /**
     * Builds a new disk store on each call and passes it the shared NetworkTime, TokenManager,
     * Keystore and SyncDateProvider. It repeats the inputs that initialize gives
     * provideDiskDataStoreProvider, so both places must change together to keep every disk store
     * built the same way.
     */
    private PresliDiskDataStore presliDiskDataStore() {
      return DataModule_ProvideDiskDataStoreFactory.provideDiskDataStore(dataModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule), provideNetworkTimeProvider.get(), provideTokenManagerProvider.get(), provideKeystoreProvider.get(), provideSyncDateProvider.get(), namedSharedPreferences());
    }

    /**
     * Builds a new ApiEndpointFactory from the default SharedPreferences on each call.
     */
    private ApiEndpointFactory apiEndpointFactory() {
      return BackendModule_ProvideApiEndpointFactoryFactory.provideApiEndpointFactory(backendModule, defaultSharedPreferences());
    }

    /**
     * Each call builds a new UserRestApi with a fresh endpoint factory. The HTTP client,
     * TokenManager and DeviceSettingsManager come from the single cached instances.
     */
    private UserRestApi userRestApi() {
      return BackendModule_ProvideUserRestApiFactory.provideUserRestApi(backendModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule), apiEndpointFactory(), provideHttpClientProvider.get(), provideTokenManagerProvider.get(), provideDeviceSettingsManagerProvider.get());
    }

    /**
     * A new UriHelper is obtained from ExportModule on each call; the HTTP client is the shared
     * one.
     */
    private ExportRestApi exportRestApi() {
      return BackendModule_ProvideExportRestApiFactory.provideExportRestApi(backendModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule), apiEndpointFactory(), provideHttpClientProvider.get(), ExportModule_ProvideUrlHelperFactory.provideUrlHelper(exportModule));
    }

    /**
     * Each call builds both REST APIs anew and combines them into a new cloud store.
     */
    private PresliCloudDataStore presliCloudDataStore() {
      return DataModule_ProvideCloudDataStoreFactory.provideCloudDataStore(dataModule, userRestApi(), exportRestApi());
    }

    /**
     * One call creates a whole chain: a disk store, a cloud store, two REST APIs and two endpoint
     * factories. Only the Keystore and the DoubleCheck inputs under them are shared. For example,
     * injectAndroidApplication calls this and presliCloudDataStore() separately, so the graph
     * itself makes two cloud store calls for one injection.
     */
    private UserRepository userRepository() {
      return DataModule_ProvideUserRepositoryFactory.provideUserRepository(dataModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule), presliDiskDataStore(), presliCloudDataStore(), provideKeystoreProvider.get());
    }

    /**
     * Receives its own disk store from presliDiskDataStore() rather than from
     * provideDiskDataStoreProvider; the NetworkTime it gets is the shared one.
     */
    private AppLifecycleSynchronization appLifecycleSynchronization() {
      return SynchronizationModule_ProvideAppLifecycleSynchronizationFactory.provideAppLifecycleSynchronization(synchronizationModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule), presliDiskDataStore(), provideNetworkTimeProvider.get());
    }

    /**
     * Calls the module on each request. The KronosClock behind the shared NetworkTime comes from a
     * separate call to provideKronosClockProvider, so this result is obtained independently of
     * that clock.
     */
    private KronosClock kronosClock() {
      return TimeModule_ProvideKronosClockFactory.provideKronosClock(timeModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule), defaultSharedPreferences());
    }

    /**
     * The order of assignment matters. Each create call captures the provider fields as they are
     * at that moment, so a field read here before it is assigned would pass null into the factory.
     * For instance, the disk store provider needs the NetworkTime, TokenManager, Keystore,
     * SyncDateProvider and credentials preferences providers, all of which are assigned earlier in
     * this method.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final DispatcherModule dispatcherModuleParam, final RepositoryModule repositoryModuleParam,
        final DataModule dataModuleParam, final TimeModule timeModuleParam,
        final NetworkModule networkModuleParam, final DeviceModule deviceModuleParam,
        final SharedPreferencesModule sharedPreferencesModuleParam,
        final SynchronizationModule synchronizationModuleParam,
        final BackendModule backendModuleParam, final ExportModule exportModuleParam) {
      // Context comes first because most of the later providers take it as input.
      this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
      // This provider is not cached, but the singletons built from it read it only once, on their
      // first get.
      this.provideDefaultSharedPreferencesProvider = SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory.create(sharedPreferencesModuleParam, provideContextProvider);
      this.provideKronosClockProvider = TimeModule_ProvideKronosClockFactory.create(timeModuleParam, provideContextProvider, provideDefaultSharedPreferencesProvider);
      // DoubleCheck makes the first get create a KronosClock and a NetworkTime; later gets return
      // that same NetworkTime and never create another clock for it.
      this.provideNetworkTimeProvider = DoubleCheck.provider(TimeModule_ProvideNetworkTimeFactory.create(timeModuleParam, provideKronosClockProvider));
      this.provideCredentialsSharedPreferencesProvider = SharedPreferencesModule_ProvideCredentialsSharedPreferencesFactory.create(sharedPreferencesModuleParam, provideContextProvider);
      // Keystore is a singleton built over the credentials preferences. SettingsFragment,
      // MaintenanceJob_00004, the disk stores and the repositories all share it.
      this.provideKeystoreProvider = DoubleCheck.provider(DataModule_ProvideKeystoreFactory.create(dataModuleParam, provideCredentialsSharedPreferencesProvider));
      this.provideSyncDateProvider = DoubleCheck.provider(SynchronizationModule_ProvideSyncDateProviderFactory.create(synchronizationModuleParam));
      // TokenManager is a singleton because the HTTP client, the REST APIs and the disk stores
      // must agree on one token holder.
      this.provideTokenManagerProvider = DoubleCheck.provider(DeviceModule_ProvideTokenManagerFactory.create(deviceModuleParam, provideContextProvider, provideCredentialsSharedPreferencesProvider));
      // Left uncached, so the Repository and UserRepository providers each receive a new disk
      // store when they build.
      this.provideDiskDataStoreProvider = DataModule_ProvideDiskDataStoreFactory.create(dataModuleParam, provideContextProvider, provideNetworkTimeProvider, provideTokenManagerProvider, provideKeystoreProvider, provideSyncDateProvider, provideCredentialsSharedPreferencesProvider);
      // Left uncached; each REST API provider gets a fresh ApiEndpointFactory that reads the
      // current default preferences.
      this.provideApiEndpointFactoryProvider = BackendModule_ProvideApiEndpointFactoryFactory.create(backendModuleParam, provideDefaultSharedPreferencesProvider);
      // These three must be assigned in this order: logback configuration needs log settings, and
      // device settings need logback configuration.
      this.provideLogSettingsManagerProvider = DoubleCheck.provider(DeviceModule_ProvideLogSettingsManagerFactory.create(deviceModuleParam, provideDefaultSharedPreferencesProvider));
      this.provideLogbackConfigurationProvider = DoubleCheck.provider(DeviceModule_ProvideLogbackConfigurationFactory.create(deviceModuleParam, provideContextProvider, provideDefaultSharedPreferencesProvider, provideLogSettingsManagerProvider));
      this.provideDeviceSettingsManagerProvider = DoubleCheck.provider(DeviceModule_ProvideDeviceSettingsManagerFactory.create(deviceModuleParam, provideDefaultSharedPreferencesProvider, provideLogbackConfigurationProvider));
      // The client is built once, from whichever token, log and device settings singletons exist
      // at its first get. Because these are singletons too, it stays bound to them for the life of
      // the graph.
      this.provideHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(networkModuleParam, provideTokenManagerProvider, provideLogSettingsManagerProvider, provideDeviceSettingsManagerProvider));
      // Not cached; each get builds a new UserRestApi around the shared client.
      this.provideUserRestApiProvider = BackendModule_ProvideUserRestApiFactory.create(backendModuleParam, provideContextProvider, provideApiEndpointFactoryProvider, provideHttpClientProvider, provideTokenManagerProvider, provideDeviceSettingsManagerProvider);
      this.provideUrlHelperProvider = ExportModule_ProvideUrlHelperFactory.create(exportModuleParam);
      // Not cached; each get pairs a fresh endpoint factory and UriHelper with the shared client.
      this.provideExportRestApiProvider = BackendModule_ProvideExportRestApiFactory.create(backendModuleParam, provideContextProvider, provideApiEndpointFactoryProvider, provideHttpClientProvider, provideUrlHelperProvider);
      // Each get builds new user and export REST APIs for the cloud store.
      this.provideCloudDataStoreProvider = DataModule_ProvideCloudDataStoreFactory.create(dataModuleParam, provideUserRestApiProvider, provideExportRestApiProvider);
      // Each get builds a new disk store and a new cloud store; the Keystore is the shared one.
      this.provideUserRepositoryProvider = DataModule_ProvideUserRepositoryFactory.create(dataModuleParam, provideContextProvider, provideDiskDataStoreProvider, provideCloudDataStoreProvider, provideKeystoreProvider);
      // A singleton that combines the shared SyncDateProvider with NetworkTime, so both
      // synchronization repositories read one last-sync source.
      this.provideLastSyncDateProvider = DoubleCheck.provider(SynchronizationModule_ProvideLastSyncDateProviderFactory.create(synchronizationModuleParam, provideSyncDateProvider, provideNetworkTimeProvider));
      // Takes the same inputs as the disk store provider but produces the PresliSyncDiskDataStore
      // type; it is not cached, so each sync source gets its own store.
      this.provideSyncDiskDataStoreProvider = DataModule_ProvideSyncDiskDataStoreFactory.create(dataModuleParam, provideContextProvider, provideNetworkTimeProvider, provideTokenManagerProvider, provideKeystoreProvider, provideSyncDateProvider, provideCredentialsSharedPreferencesProvider);
      // Builds synchronization REST API factories from the shared client and a fresh endpoint
      // factory on each get.
      this.provideSynchronizationRestApiFactoryProvider = BackendModule_ProvideSynchronizationRestApiFactoryFactory.create(backendModuleParam, provideContextProvider, provideHttpClientProvider, provideApiEndpointFactoryProvider);
      // The four converters are not cached; each sync source built from them receives new
      // converter instances.
      this.provideGroupConverterProvider = DataModule_ProvideGroupConverterFactory.create(dataModuleParam);
      this.provideAppointmentConverterProvider = DataModule_ProvideAppointmentConverterFactory.create(dataModuleParam);
      this.providePersonConverterProvider = DataModule_ProvidePersonConverterFactory.create(dataModuleParam);
      this.provideEntryConverterProvider = DataModule_ProvideEntryConverterFactory.create(dataModuleParam);
      // Combines the sync disk store, the REST API factory and all four converters into the
      // factory that creates sync sources.
      this.provideSyncSourceFactoryProvider = SynchronizationModule_ProvideSyncSourceFactoryFactory.create(synchronizationModuleParam, provideContextProvider, provideSyncDiskDataStoreProvider, provideSynchronizationRestApiFactoryProvider, provideGroupConverterProvider, provideAppointmentConverterProvider, providePersonConverterProvider, provideEntryConverterProvider);
      // The REST group sync source uses only the group converter, not the other three.
      this.provideRestGroupSyncSourceProvider = SynchronizationModule_ProvideRestGroupSyncSourceFactory.create(synchronizationModuleParam, provideContextProvider, provideSynchronizationRestApiFactoryProvider, provideGroupConverterProvider);
      this.provideRealmGroupSyncSourceProvider = SynchronizationModule_ProvideRealmGroupSyncSourceFactory.create(synchronizationModuleParam, provideContextProvider, provideSyncDiskDataStoreProvider);
      // A singleton, so every SyncEngine and both synchronization repositories add to one
      // ReportCollector.
      this.provideReportCollectorProvider = DoubleCheck.provider(SynchronizationModule_ProvideReportCollectorFactory.create(synchronizationModuleParam));
      // Not cached; each get creates a new SyncEngine that reports into the shared collector and
      // reads the shared NetworkTime.
      this.provideSyncEngineProvider = SynchronizationModule_ProvideSyncEngineFactory.create(synchronizationModuleParam, provideNetworkTimeProvider, provideReportCollectorProvider);
      // A singleton TreePrinter shared by both synchronization repositories.
      this.provideTreePrinterProvider = DoubleCheck.provider(SynchronizationModule_ProvideTreePrinterFactory.create(synchronizationModuleParam));
      // The full and group-based repositories below receive the same ten providers and differ only
      // in the module method that builds them. Neither is cached, but the Repository singleton
      // asks for each only once.
      this.provideFullSynchronizationRepositoryProvider = SynchronizationModule_ProvideFullSynchronizationRepositoryFactory.create(synchronizationModuleParam, provideLastSyncDateProvider, provideSyncSourceFactoryProvider, provideRestGroupSyncSourceProvider, provideRealmGroupSyncSourceProvider, provideSyncEngineProvider, provideNetworkTimeProvider, provideReportCollectorProvider, provideTreePrinterProvider, provideSyncDateProvider);
      this.provideGroupBasedSynchronizationRepositoryProvider = SynchronizationModule_ProvideGroupBasedSynchronizationRepositoryFactory.create(synchronizationModuleParam, provideLastSyncDateProvider, provideSyncSourceFactoryProvider, provideRestGroupSyncSourceProvider, provideRealmGroupSyncSourceProvider, provideSyncEngineProvider, provideNetworkTimeProvider, provideReportCollectorProvider, provideTreePrinterProvider, provideSyncDateProvider);
      // The Repository is built on its first get and kept. Its UserRepository and disk and cloud
      // stores are therefore fixed at that moment and are separate from the UserRepository
      // instances that the inject methods obtain through userRepository().
      this.provideRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRepositoryFactory.create(repositoryModuleParam, provideContextProvider, provideNetworkTimeProvider, provideKeystoreProvider, provideSyncDateProvider, provideDiskDataStoreProvider, provideCloudDataStoreProvider, provideFullSynchronizationRepositoryProvider, provideGroupBasedSynchronizationRepositoryProvider, provideUserRepositoryProvider));
    }

    /**
     * Each inject overload forwards to a private method that sets the injectable fields declared
     * for that component type.
     */
    @Override
    public void inject(AndroidApplication androidApplication) {
      injectAndroidApplication(androidApplication);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
      injectBaseFragment(baseFragment);
    }

    @Override
    public void inject(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
      injectBaseBottomSheetDialogFragment(baseBottomSheetDialogFragment);
    }

    /**
     * BaseGroupDetailsFragment gets the same two members as BaseFragment, through BaseFragment's
     * injector.
     */
    @Override
    public void inject(BaseGroupDetailsFragment baseGroupDetailsFragment) {
      injectBaseGroupDetailsFragment(baseGroupDetailsFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(DeveloperSettingsFragment developerSettingsFragment) {
      injectDeveloperSettingsFragment(developerSettingsFragment);
    }

    @Override
    public void inject(AbstractInteractor abstractInteractor) {
      injectAbstractInteractor(abstractInteractor);
    }

    @Override
    public void inject(AbstractPresenter abstractPresenter) {
      injectAbstractPresenter(abstractPresenter);
    }

    @Override
    public void inject(SkippableOnboardingActivity skippableOnboardingActivity) {
      injectSkippableOnboardingActivity(skippableOnboardingActivity);
    }

    @Override
    public void inject(MaintenanceJob_00004 maintenanceJob_00004) {
      injectMaintenanceJob_00004(maintenanceJob_00004);
    }

    @Override
    public void inject(MaintenanceJob_00005 maintenanceJob_00005) {
      injectMaintenanceJob_00005(maintenanceJob_00005);
    }

    /**
     * Exposes the module's Context; it is not cached, so each call asks the module again.
     */
    @Override
    public Context context() {
      return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
    }

    /**
     * The helpers that need default preferences also call this accessor, so they all obtain the
     * preferences through one module method.
     */
    @Override
    public SharedPreferences defaultSharedPreferences() {
      return SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(sharedPreferencesModule, ApplicationModule_ProvideContextFactory.provideContext(applicationModule));
    }

    /**
     * If this is the first request for the Repository, the get builds the entire cached chain
     * behind it: NetworkTime, Keystore, TokenManager, the HTTP client and the synchronization
     * singletons. Every other member here is either a shared singleton or a new object from a
     * helper.
     */
    private AndroidApplication injectAndroidApplication(AndroidApplication instance) {
      AndroidApplication_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      AndroidApplication_MembersInjector.injectMUserRepository(instance, userRepository());
      AndroidApplication_MembersInjector.injectMSharedPreferences(instance, defaultSharedPreferences());
      // This is the same LogbackConfiguration instance that DeveloperSettingsFragment receives, so
      // a change made through either is seen by both.
      AndroidApplication_MembersInjector.injectMLogbackConfiguration(instance, provideLogbackConfigurationProvider.get());
      // Receives a new AppLifecycleSynchronization, with a disk store of its own, each time an
      // application object is injected.
      AndroidApplication_MembersInjector.injectMAppLifecycleSynchronization(instance, appLifecycleSynchronization());
      AndroidApplication_MembersInjector.injectMLogSettingsManager(instance, provideLogSettingsManagerProvider.get());
      AndroidApplication_MembersInjector.injectMCloudDataStore(instance, presliCloudDataStore());
      // The clock comes from kronosClock(), a separate module call from the one that produced the
      // clock held by the shared NetworkTime.
      AndroidApplication_MembersInjector.injectMKronosClock(instance, kronosClock());
      return instance;
    }

    /**
     * The Repository and LogSettingsManager are the shared singletons; the UserRepository is built
     * new for each activity.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      BaseActivity_MembersInjector.injectMUserRepository(instance, userRepository());
      BaseActivity_MembersInjector.injectMLogSettingsManager(instance, provideLogSettingsManagerProvider.get());
      return instance;
    }

    /**
     * Each fragment gets the shared Repository and its own new UserRepository chain.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragment_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      BaseFragment_MembersInjector.injectMUserRepository(instance, userRepository());
      return instance;
    }

    /**
     * Bottom sheet fragments receive only the Repository.
     */
    private BaseBottomSheetDialogFragment injectBaseBottomSheetDialogFragment(
        BaseBottomSheetDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * Only the members declared in BaseFragment are set here, because BaseFragment's injector is
     * used; any injectable members declared on the subclass itself would stay unset.
     */
    private BaseGroupDetailsFragment injectBaseGroupDetailsFragment(
        BaseGroupDetailsFragment instance) {
      BaseFragment_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      BaseFragment_MembersInjector.injectMUserRepository(instance, userRepository());
      return instance;
    }

    /**
     * Besides the Repository and a new UserRepository, the fragment receives the shared
     * LogSettingsManager and Keystore, the same instances the application and MaintenanceJob_00004
     * hold.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      SettingsFragment_MembersInjector.injectMUserRepository(instance, userRepository());
      SettingsFragment_MembersInjector.injectMLogSettingsManager(instance, provideLogSettingsManagerProvider.get());
      SettingsFragment_MembersInjector.injectMKeystore(instance, provideKeystoreProvider.get());
      return instance;
    }

    /**
     * Receives the shared LogbackConfiguration and NetworkTime, so settings applied here affect
     * every component that holds them.
     */
    private DeveloperSettingsFragment injectDeveloperSettingsFragment(
        DeveloperSettingsFragment instance) {
      DeveloperSettingsFragment_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      DeveloperSettingsFragment_MembersInjector.injectMLogbackConfiguration(instance, provideLogbackConfigurationProvider.get());
      DeveloperSettingsFragment_MembersInjector.injectMNetworkTime(instance, provideNetworkTimeProvider.get());
      return instance;
    }

    /**
     * The executor and main thread are requested from DispatcherModule on each injection, and the
     * graph caches neither. Only the Repository and NetworkTime are shared singletons.
     */
    private AbstractInteractor injectAbstractInteractor(AbstractInteractor instance) {
      AbstractInteractor_MembersInjector.injectMThreadExecutor(instance, DispatcherModule_ProvideExecutorFactory.provideExecutor(dispatcherModule));
      AbstractInteractor_MembersInjector.injectMMainThread(instance, DispatcherModule_ProvideMainThreadFactory.provideMainThread(dispatcherModule));
      AbstractInteractor_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      AbstractInteractor_MembersInjector.injectMContext(instance, ApplicationModule_ProvideContextFactory.provideContext(applicationModule));
      AbstractInteractor_MembersInjector.injectMNetworkTime(instance, provideNetworkTimeProvider.get());
      return instance;
    }

    /**
     * Presenters receive only the threading members, taken from DispatcherModule in the same way
     * as for interactors.
     */
    private AbstractPresenter injectAbstractPresenter(AbstractPresenter instance) {
      AbstractPresenter_MembersInjector.injectMThreadExecutor(instance, DispatcherModule_ProvideExecutorFactory.provideExecutor(dispatcherModule));
      AbstractPresenter_MembersInjector.injectMMainThread(instance, DispatcherModule_ProvideMainThreadFactory.provideMainThread(dispatcherModule));
      return instance;
    }

    /**
     * The Repository is shared and the UserRepository is built new for each activity.
     */
    private SkippableOnboardingActivity injectSkippableOnboardingActivity(
        SkippableOnboardingActivity instance) {
      SkippableOnboardingActivity_MembersInjector.injectMRepository(instance, provideRepositoryProvider.get());
      SkippableOnboardingActivity_MembersInjector.injectMUserRepository(instance, userRepository());
      return instance;
    }

    /**
     * The job receives the shared Keystore, the same instance the settings screen and the
     * repositories use.
     */
    private MaintenanceJob_00004 injectMaintenanceJob_00004(MaintenanceJob_00004 instance) {
      MaintenanceJob_00004_MembersInjector.injectOpenKeystore(instance, provideKeystoreProvider.get());
      return instance;
    }

    /**
     * Both preference sets are fetched through their module methods: the default set through the
     * public accessor, and the credentials set through namedSharedPreferences().
     */
    private MaintenanceJob_00005 injectMaintenanceJob_00005(MaintenanceJob_00005 instance) {
      MaintenanceJob_00005_MembersInjector.injectDefaultSharedPreferences(instance, defaultSharedPreferences());
      MaintenanceJob_00005_MembersInjector.injectCredentialsSharedPreferences(instance, namedSharedPreferences());
      return instance;
    }
  }
}
