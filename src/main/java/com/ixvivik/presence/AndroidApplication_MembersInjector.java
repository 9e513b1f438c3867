/*
 * Dagger members injector for AndroidApplication: it holds one Provider per @Inject field and, in
 * injectMembers, asks each provider for an instance and writes it into the target through the
 * static setters below. AndroidApplication reaches it through AppBeans.graph.inject(this) in
 * ioc(). The constructor takes its providers in a different order from the fields, so wiring must
 * follow the parameter list. Nothing is cached here: every call to injectMembers calls get() on
 * every provider again.
 */
package com.ixvivik.presence;

import android.content.SharedPreferences;

import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;
import com.lyft.kronos.KronosClock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidApplication_MembersInjector implements MembersInjector<AndroidApplication> {
    private final Provider<AppLifecycleSynchronization> mAppLifecycleSynchronizationProvider;
    private final Provider<PresliCloudDataStore> mCloudDataStoreProvider;
    private final Provider<KronosClock> mKronosClockProvider;
    private final Provider<LogSettingsManager> mLogSettingsManagerProvider;
    private final Provider<LogbackConfiguration> mLogbackConfigurationProvider;
    private final Provider<Repository> mRepositoryProvider;
    private final Provider<SharedPreferences> mSharedPreferencesProvider;
    private final Provider<UserRepository> mUserRepositoryProvider;

    /**
     * Parameter order here (repository, user repository, preferences, logging configuration,
     * lifecycle synchronisation, log settings, cloud store, clock) is the order the injectMembers
     * calls follow; a swapped argument of the same type would compile and inject the wrong
     * instance.
     */
    public AndroidApplication_MembersInjector(Provider<Repository> provider, Provider<UserRepository> provider2, Provider<SharedPreferences> provider3, Provider<LogbackConfiguration> provider4, Provider<AppLifecycleSynchronization> provider5, Provider<LogSettingsManager> provider6, Provider<PresliCloudDataStore> provider7, Provider<KronosClock> provider8) {
        this.mRepositoryProvider = provider;
        this.mUserRepositoryProvider = provider2;
        this.mSharedPreferencesProvider = provider3;
        this.mLogbackConfigurationProvider = provider4;
        this.mAppLifecycleSynchronizationProvider = provider5;
        this.mLogSettingsManagerProvider = provider6;
        this.mCloudDataStoreProvider = provider7;
        this.mKronosClockProvider = provider8;
    }

    public static MembersInjector<AndroidApplication> create(Provider<Repository> provider, Provider<UserRepository> provider2, Provider<SharedPreferences> provider3, Provider<LogbackConfiguration> provider4, Provider<AppLifecycleSynchronization> provider5, Provider<LogSettingsManager> provider6, Provider<PresliCloudDataStore> provider7, Provider<KronosClock> provider8) {
        // Static factory taking the same providers in the same order as the constructor.
        return new AndroidApplication_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AndroidApplication androidApplication) {
        // Each get() may create a new object or return a shared one, depending on how the provider
        // is scoped in the graph; fields are filled one after another, so a failing provider
        // leaves the later fields null.
        injectMRepository(androidApplication, this.mRepositoryProvider.get());
        injectMUserRepository(androidApplication, this.mUserRepositoryProvider.get());
        injectMSharedPreferences(androidApplication, this.mSharedPreferencesProvider.get());
        injectMLogbackConfiguration(androidApplication, this.mLogbackConfigurationProvider.get());
        injectMAppLifecycleSynchronization(androidApplication, this.mAppLifecycleSynchronizationProvider.get());
        injectMLogSettingsManager(androidApplication, this.mLogSettingsManagerProvider.get());
        injectMCloudDataStore(androidApplication, this.mCloudDataStoreProvider.get());
        injectMKronosClock(androidApplication, this.mKronosClockProvider.get());
    }

    /**
     * These setters write package-private fields directly, so this class must stay in
     * com.ixvivik.presence. They also allow a single field to be injected on its own.
     */
    public static void injectMRepository(AndroidApplication androidApplication, Repository repository) {
        androidApplication.mRepository = repository;
    }

    public static void injectMUserRepository(AndroidApplication androidApplication, UserRepository userRepository) {
        androidApplication.mUserRepository = userRepository;
    }

    public static void injectMSharedPreferences(AndroidApplication androidApplication, SharedPreferences sharedPreferences) {
        androidApplication.mSharedPreferences = sharedPreferences;
    }

    public static void injectMLogbackConfiguration(AndroidApplication androidApplication, LogbackConfiguration logbackConfiguration) {
        androidApplication.mLogbackConfiguration = logbackConfiguration;
    }

    public static void injectMAppLifecycleSynchronization(AndroidApplication androidApplication, AppLifecycleSynchronization appLifecycleSynchronization) {
        // This is the observer that AndroidApplication registers with the process lifecycle right
        // after injection.
        androidApplication.mAppLifecycleSynchronization = appLifecycleSynchronization;
    }

    public static void injectMLogSettingsManager(AndroidApplication androidApplication, LogSettingsManager logSettingsManager) {
        androidApplication.mLogSettingsManager = logSettingsManager;
    }

    public static void injectMCloudDataStore(AndroidApplication androidApplication, PresliCloudDataStore presliCloudDataStore) {
        androidApplication.mCloudDataStore = presliCloudDataStore;
    }

    public static void injectMKronosClock(AndroidApplication androidApplication, KronosClock kronosClock) {
        // Last field to be set; initializeTime reads it to start the background clock sync.
        androidApplication.mKronosClock = kronosClock;
    }
}
