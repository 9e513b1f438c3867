/*
 * Supplies a date format and a UriHelper, both unscoped and created per injection.
 */
package com.ixvivik.presence.di.module

import android.content.Context

import com.ixvivik.presence.data.file.UriHelper
import com.ixvivik.presence.data.file.UriHelperImpl

import dagger.Module
import dagger.Provides

import java.text.DateFormat

@Module
class ExportModule {
    /**
     * Returns a java.text.DateFormat for the short date pattern that follows the device's locale
     * settings.
     */
    @Provides
    fun provideDataFormat(context: Context): DateFormat = android.text.format.DateFormat.getDateFormat(context)

    @Provides
    fun provideUrlHelper(): UriHelper {
        return UriHelperImpl()
    }
}
