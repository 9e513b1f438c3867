/*
 * Supplies GroupStatisticsService, built with no arguments and created anew for each injection.
 */
package com.ixvivik.presence.di.module

import com.ixvivik.presence.domain.services.GroupStatisticsService

import dagger.Module
import dagger.Provides

@Module
class DomainServiceModule {
    @Provides
    fun provideGroupStatisticsService() = GroupStatisticsService()
}
