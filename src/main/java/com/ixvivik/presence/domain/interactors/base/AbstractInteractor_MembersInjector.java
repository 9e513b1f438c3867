/*
 * Dagger MembersInjector for AbstractInteractor that holds one Provider per injected field. On
 * injectMembers it asks each provider for a value and writes it into the matching protected field
 * of the given instance. create is the factory entry point, and the static inject methods let a
 * single field be set on its own. Fields are written in a fixed order: executor, main thread,
 * repository, context, then network time. get is called on every provider for each instance
 * injected, so whether interactors share an object depends on how each provider is scoped.
 */
package com.ixvivik.presence.domain.interactors.base;

import android.content.Context;

import com.ixvivik.presence.domain.executor.Executor;
import com.ixvivik.presence.domain.executor.MainThread;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.time.NetworkTime;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractInteractor_MembersInjector implements MembersInjector<AbstractInteractor> {
    private final Provider<Executor> mThreadExecutorProvider;

    private final Provider<MainThread> mMainThreadProvider;

    private final Provider<Repository> mRepositoryProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<NetworkTime> mNetworkTimeProvider;

    /**
     * Providers are stored unresolved, and no dependency is obtained until injectMembers runs.
     */
    public AbstractInteractor_MembersInjector(Provider<Executor> mThreadExecutorProvider, Provider<MainThread> mMainThreadProvider, Provider<Repository> mRepositoryProvider, Provider<Context> mContextProvider, Provider<NetworkTime> mNetworkTimeProvider) {
        this.mThreadExecutorProvider = mThreadExecutorProvider;
        this.mMainThreadProvider = mMainThreadProvider;
        this.mRepositoryProvider = mRepositoryProvider;
        this.mContextProvider = mContextProvider;
        this.mNetworkTimeProvider = mNetworkTimeProvider;
    }

    public static MembersInjector<AbstractInteractor> create(Provider<Executor> mThreadExecutorProvider, Provider<MainThread> mMainThreadProvider, Provider<Repository> mRepositoryProvider, Provider<Context> mContextProvider, Provider<NetworkTime> mNetworkTimeProvider) {
        return new AbstractInteractor_MembersInjector(mThreadExecutorProvider, mMainThreadProvider, mRepositoryProvider, mContextProvider, mNetworkTimeProvider);
    }

    @Override
    public void injectMembers(AbstractInteractor instance) {
        injectMThreadExecutor(instance, mThreadExecutorProvider.get());
        injectMMainThread(instance, mMainThreadProvider.get());
        injectMRepository(instance, mRepositoryProvider.get());
        injectMContext(instance, mContextProvider.get());
        injectMNetworkTime(instance, mNetworkTimeProvider.get());
    }

    public static void injectMThreadExecutor(AbstractInteractor instance, Executor mThreadExecutor) {
        // The static setters write straight into the protected field, which the language allows
        // because this class is in the same package.
        instance.mThreadExecutor = mThreadExecutor;
    }

    public static void injectMMainThread(AbstractInteractor instance, MainThread mMainThread) {
        instance.mMainThread = mMainThread;
    }

    public static void injectMRepository(AbstractInteractor instance, Repository mRepository) {
        instance.mRepository = mRepository;
    }

    public static void injectMContext(AbstractInteractor instance, Context mContext) {
        instance.mContext = mContext;
    }

    public static void injectMNetworkTime(AbstractInteractor instance, NetworkTime mNetworkTime) {
        instance.mNetworkTime = mNetworkTime;
    }
}
