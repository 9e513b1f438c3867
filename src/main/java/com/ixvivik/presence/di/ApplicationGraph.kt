/*
 * Declares the Dagger singleton component that merges the twelve listed modules into one object
 * graph, from which Dagger generates an implementation. Each inject method fills the @Inject
 * members of the instance passed in, and the two getters hand out the Context and default
 * SharedPreferences bindings to code outside injection. Bindings marked @Singleton in the modules
 * are cached per component instance, so they act as app-wide singletons only while a single
 * instance is shared; AppBeans.graph is the field typed to hold it.
 */
package com.ixvivik.presence.di

import android.content.Context
import android.content.SharedPreferences

import com.ixvivik.presence.AndroidApplication
import com.ixvivik.presence.data.maintenance.jobs.MaintenanceJob_00004
import com.ixvivik.presence.data.maintenance.jobs.MaintenanceJob_00005
import com.ixvivik.presence.di.module.ApplicationModule
import com.ixvivik.presence.di.module.BackendModule
import com.ixvivik.presence.di.module.DataModule
import com.ixvivik.presence.di.module.DeviceModule
import com.ixvivik.presence.di.module.DispatcherModule
import com.ixvivik.presence.di.module.DomainServiceModule
import com.ixvivik.presence.di.module.ExportModule
import com.ixvivik.presence.di.module.NetworkModule
import com.ixvivik.presence.di.module.RepositoryModule
import com.ixvivik.presence.di.module.SharedPreferencesModule
import com.ixvivik.presence.di.module.SynchronizationModule
import com.ixvivik.presence.di.module.TimeModule
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter
import com.ixvivik.presence.presentation.ui.activities.BaseActivity
import com.ixvivik.presence.presentation.ui.activities.SkippableOnboardingActivity
import com.ixvivik.presence.presentation.ui.fragments.BaseBottomSheetDialogFragment
import com.ixvivik.presence.presentation.ui.fragments.BaseFragment
import com.ixvivik.presence.presentation.ui.fragments.BaseGroupDetailsFragment
import com.ixvivik.presence.presentation.ui.fragments.DeveloperSettingsFragment
import com.ixvivik.presence.presentation.ui.fragments.SettingsFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ApplicationModule::class,
        DispatcherModule::class,
        RepositoryModule::class,
        DataModule::class,
        TimeModule::class,
        NetworkModule::class,
        DeviceModule::class,
        SharedPreferencesModule::class,
        SynchronizationModule::class,
        DomainServiceModule::class,
        BackendModule::class,
        ExportModule::class
    ]
)
@Suppress("unused")
interface ApplicationGraph {
    fun inject(androidApplication: AndroidApplication)

    fun inject(job: MaintenanceJob_00004)

    fun inject(job: MaintenanceJob_00005)

    fun inject(baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment)

    fun inject(baseGroupDetailsFragment: BaseGroupDetailsFragment)

    fun inject(developerSettingsFragment: DeveloperSettingsFragment)

    fun inject(settingsFragment: SettingsFragment)

    fun inject(activity: BaseActivity)

    /**
     * Has its own overload, so fields declared on SkippableOnboardingActivity itself can be
     * injected.
     */
    fun inject(activity: SkippableOnboardingActivity)

    /**
     * As with activities, a subclass passed here gets only the fields visible on BaseFragment.
     */
    fun inject(fragment: BaseFragment)

    fun inject(interactor: AbstractInteractor)

    fun inject(abstractPresenter: AbstractPresenter)

    /**
     * Returns the Context given to ApplicationModule's constructor.
     */
    fun context(): Context

    /**
     * Unqualified, so this is the PreferenceManager default file, not the credentials file.
     */
    fun defaultSharedPreferences(): SharedPreferences
}
