/*
 * A Dagger MembersInjector that fills the two @Inject fields of SkippableOnboardingActivity from
 * providers. injectMembers calls get() on each provider once per call and passes the value to a
 * static setter. The setters can assign the package-private fields because they are in the same
 * package. create is a factory equivalent to the constructor.
 */
package com.ixvivik.presence.presentation.ui.activities;

import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkippableOnboardingActivity_MembersInjector
    implements MembersInjector<SkippableOnboardingActivity> {
  private final Provider<Repository> mRepositoryProvider;

  private final Provider<UserRepository> mUserRepositoryProvider;

  public SkippableOnboardingActivity_MembersInjector(
      Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<SkippableOnboardingActivity> create(
      Provider<Repository> mRepositoryProvider,
      Provider<UserRepository> mUserRepositoryProvider) {
    return new SkippableOnboardingActivity_MembersInjector(
        mRepositoryProvider, mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(SkippableOnboardingActivity instance) {
    // The repository is assigned before the user repository.
    injectMRepository(instance, mRepositoryProvider.get());
    injectMUserRepository(instance, mUserRepositoryProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
  public static void injectMRepository(
      SkippableOnboardingActivity instance, Repository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMUserRepository(
      SkippableOnboardingActivity instance, UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }
}
