/*
 * Dagger members injector for BaseFragment that sets two fields, mRepository and mUserRepository,
 * from two Providers. injectMembers fetches from each Provider in turn and writes the values
 * through the static setters. The setters assign the fields directly, which works because they are
 * in the same package as BaseFragment.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Repository> mRepositoryProvider;

  private final Provider<UserRepository> mUserRepositoryProvider;

  public BaseFragment_MembersInjector(Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    return new BaseFragment_MembersInjector(mRepositoryProvider, mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each Provider is asked exactly once per injection: first the Repository, then the
    // UserRepository.
    injectMRepository(instance, mRepositoryProvider.get());
    injectMUserRepository(instance, mUserRepositoryProvider.get());
  }

  /**
   * Static, so a caller can set a single field without going through a Provider.
   */
  public static void injectMRepository(BaseFragment instance, Repository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMUserRepository(
      BaseFragment instance, UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }
}
