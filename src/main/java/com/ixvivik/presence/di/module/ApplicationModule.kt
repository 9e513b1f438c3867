/*
 * Binds the Context passed to its constructor for every provider requesting Context.
 */
package com.ixvivik.presence.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(private val context: Context) {
    @Provides
    fun provideContext() = context
}
