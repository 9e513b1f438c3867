/*
 * Sets the executor and main-thread fields of an AbstractPresenter from two providers: create
 * wraps the providers, and injectMembers takes a value from each and passes it to the matching
 * static setter.
 */
package com.ixvivik.presence.presentation.presenters.base;

import com.ixvivik.presence.domain.executor.Executor;
import com.ixvivik.presence.domain.executor.MainThread;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractPresenter_MembersInjector implements MembersInjector<AbstractPresenter> {
  private final Provider<Executor> mThreadExecutorProvider;

  private final Provider<MainThread> mMainThreadProvider;

  public AbstractPresenter_MembersInjector(
      Provider<Executor> mThreadExecutorProvider, Provider<MainThread> mMainThreadProvider) {
    this.mThreadExecutorProvider = mThreadExecutorProvider;
    this.mMainThreadProvider = mMainThreadProvider;
  }

  public static MembersInjector<AbstractPresenter> create(
      Provider<Executor> mThreadExecutorProvider, Provider<MainThread> mMainThreadProvider) {
    return new AbstractPresenter_MembersInjector(mThreadExecutorProvider, mMainThreadProvider);
  }

  @Override
  public void injectMembers(AbstractPresenter instance) {
    // Values are fetched with get() on every call, so whether presenters share an instance depends
    // on how each provider is scoped.
    injectMThreadExecutor(instance, mThreadExecutorProvider.get());
    injectMMainThread(instance, mMainThreadProvider.get());
  }

  /**
   * The setters write the protected fields directly, which the language allows because this class
   * is in the presenter's package.
   */
  public static void injectMThreadExecutor(
      AbstractPresenter instance, Executor mThreadExecutor) {
    instance.mThreadExecutor = mThreadExecutor;
  }

  public static void injectMMainThread(AbstractPresenter instance, MainThread mMainThread) {
    instance.mMainThread = mMainThread;
  }
}
