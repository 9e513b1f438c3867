/*
 * Supplies the background Executor and MainThread through their getInstance() accessors; the
 * providers are unscoped, so whether they are shared depends on those accessors.
 */
package com.ixvivik.presence.di.module

import com.ixvivik.presence.domain.executor.Executor
import com.ixvivik.presence.domain.executor.MainThread
import com.ixvivik.presence.domain.executor.impl.ThreadExecutor
import com.ixvivik.presence.threading.MainThreadImpl

import dagger.Module
import dagger.Provides

@Module
class DispatcherModule {
    @Provides
    fun provideExecutor(): Executor {
        return ThreadExecutor.getInstance()
    }

    @Provides
    fun provideMainThread(): MainThread {
        return MainThreadImpl.getInstance()
    }
}
