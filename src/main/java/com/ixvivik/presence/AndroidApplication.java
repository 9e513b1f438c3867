/*
 * Bootstraps the application process: onCreate first builds the dependency graph and injects the
 * fields below, then sets up logging, time, storage, the Realm database, crash reporting, emoji
 * fonts and maintenance jobs, in that order. The order matters because later steps read injected
 * fields (the clock, the user repository, the logging configuration) and logging must be
 * configured before the other steps write to it. The static eventBus and the graph stored in
 * AppBeans are shared process-wide, and other code reaches this instance through getInstance.
 */
package com.ixvivik.presence;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.ixvivik.presence.data.device.LogSettingsManager;
import com.ixvivik.presence.data.maintenance.AppMaintenance;
import com.ixvivik.presence.data.maintenance.runner.MaintenanceJobRunner;
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore;
import com.ixvivik.presence.data.repository.datastore.migration.DatabaseMigration;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.di.DaggerApplicationGraph;
import com.ixvivik.presence.di.module.ApplicationModule;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;
import com.ixvivik.presence.presentation.PresenceCrashreport;
import com.ixvivik.presence.presentation.services.LocalNotificationService;
import com.google.common.eventbus.EventBus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lyft.kronos.KronosClock;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

import jonathanfinerty.once.Once;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class AndroidApplication extends MultiDexApplication {
    /**
     * Stays null until onCreate runs, so the logger must not be used by static code that runs
     * earlier.
     */
    private static Logger LOG = null;
    /**
     * One bus for the whole process, created at class load.
     */
    public static final EventBus eventBus = new EventBus();

    @Inject
    AppLifecycleSynchronization mAppLifecycleSynchronization;

    @Inject
    PresliCloudDataStore mCloudDataStore;

    @Inject
    KronosClock mKronosClock;

    @Inject
    LogSettingsManager mLogSettingsManager;

    @Inject
    LogbackConfiguration mLogbackConfiguration;

    @Inject
    Repository mRepository;

    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    UserRepository mUserRepository;
    /**
     * Not injected; it is only set by initializeLocalNotificationService during onCreate and is
     * null before that.
     */
    LocalNotificationService notificationService;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Assigned first because initializeLogging writes to this logger.
        LOG = LoggerFactory.getLogger(AndroidApplication.class);
        // Must come before every step below, since they all depend on the fields this fills in.
        ioc();
        // Registered after injection, otherwise the observer passed here would still be null.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.mAppLifecycleSynchronization);
        initializeLogging();
        initializeLocalNotificationService();
        initializeTime();
        Once.initialise(this);
        initializeFileStorageHandling();
        initializeRealm();
        initializeCrashreporting();
        initializeEmojiCompat();
        initializeAppMaintenance();
    }

    private void ioc() {
        ApplicationModule applicationModule = new ApplicationModule(getApplicationContext());
        // Stores the graph in a static field so code outside this class can reach the same graph
        // later.
        AppBeans.graph = DaggerApplicationGraph.builder().applicationModule(applicationModule).build();
        AppBeans.graph.inject(this);
    }

    // Replaces the VM policy with an empty one, so no VM violations are detected.
    private void initializeFileStorageHandling() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private void initializeLocalNotificationService() {
        this.notificationService = new LocalNotificationService(this);
    }

    private void initializeTime() {
        // The clock syncs on a background thread, so time values read right after startup may not
        // be synchronised yet.
        this.mKronosClock.syncInBackground();
        AndroidThreeTen.init(this);
    }

    private void initializeCrashreporting() {
        PresenceCrashreport.init();
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCrashlyticsCollectionEnabled(true);
        instance.setUserId(this.mLogSettingsManager.getInstallationId());
        String currentLoggedInUserName = this.mUserRepository.currentLoggedInUserName();
        // Crash reports only get a user email when someone is logged in, that is, when the name is
        // neither null nor empty.
        if (StringUtils.isNotEmpty(currentLoggedInUserName)) {
            PresenceCrashreport.setUserEmail(currentLoggedInUserName);
        }
    }

    private void initializeRealm() {
        Realm.init(getApplicationContext());
        // Schema version 12 with DatabaseMigration; raising the schema requires raising this
        // number and handling the step in the migration.
        RealmConfiguration build = new RealmConfiguration.Builder().schemaVersion(12L).migration(new DatabaseMigration()).build();
        Realm.setDefaultConfiguration(build);
        // Opening and closing an instance at once makes any pending migration run now rather than
        // on the first real database access.
        Realm.getInstance(build).close();
    }

    private void initializeAppMaintenance() {
        new AppMaintenance(getApplicationContext(), new MaintenanceJobRunner(getApplicationContext(), this.mRepository)).doMaintenance();
    }

    void initializeLogging() {
        // The tree is planted first so that Timber calls, including the one below, are forwarded
        // to SLF4J.
        initializeTimber();
        // Passes true so appenders are rebuilt from the last stored level even if the root level
        // already matches it.
        initializeLogback();
        LOG.info("logs directly to SLF4J");
        Log.i("presli-app", "android.util.Log can not be bridged to SLF4J");
        Timber.i("will be bridged to SLF4J via timber-tree");
    }

    protected void initializeLogback() {
        this.mLogbackConfiguration.configureLogbackWithLastLevel(true);
    }

    protected void initializeTimber() {
        Timber.plant(new TimberTrees.TimberReleaseTree());
    }

    private void initializeEmojiCompat() {
        // Requests the emoji font through the platform font provider; the certificate array
        // resource lets that provider be verified.
        EmojiCompat.init(new FontRequestEmojiCompatConfig(this, new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", "Noto Color Emoji Compat", R.array.com_google_android_gms_fonts_certs)));
    }

    public void lifecycleInterrupter(boolean z) {
        // Only forwards the flag; what skipping means is decided by AppLifecycleSynchronization.
        this.mAppLifecycleSynchronization.setSkipSynchronisation(z);
    }

    public LocalNotificationService getNotificationService() {
        return this.notificationService;
    }

    public static AndroidApplication getInstance(Context context) {
        // Throws ClassCastException if the manifest's application class is not this one.
        return (AndroidApplication) context.getApplicationContext();
    }
}
