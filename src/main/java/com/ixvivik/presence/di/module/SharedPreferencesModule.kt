/*
 * Binds two SharedPreferences files: the app's default preferences without a qualifier, and a
 * private credentials file under @Named(CREDENTIALS_FILE). Any injection site that omits the
 * qualifier gets the default file.
 */
package com.ixvivik.presence.di.module

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Suppress("UtilityClassWithPublicConstructor")
@Module
class SharedPreferencesModule {
    @Provides
    fun provideDefaultSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * MODE_PRIVATE limits the file to this app's user ID.
     */
    @Provides
    @Named(CREDENTIALS_FILE)
    fun provideCredentialsSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(CREDENTIALS_FILE, Context.MODE_PRIVATE)
    }

    companion object {
        const val CREDENTIALS_FILE = "com.ixvivik.presence.CREDENTIALS"
    }
}
