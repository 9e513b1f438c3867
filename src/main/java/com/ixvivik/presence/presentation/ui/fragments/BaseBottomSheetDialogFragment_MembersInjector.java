/*
 * Fills the mRepository field of a BaseBottomSheetDialogFragment for Dagger. create wraps a
 * Provider; injectMembers takes one Repository from it on each call and passes it to the static
 * setter. The setter writes the protected field directly, which works because it is in the same
 * package.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import com.ixvivik.presence.domain.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
  private final Provider<Repository> mRepositoryProvider;

  public BaseBottomSheetDialogFragment_MembersInjector(Provider<Repository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<BaseBottomSheetDialogFragment> create(
      Provider<Repository> mRepositoryProvider) {
    return new BaseBottomSheetDialogFragment_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetDialogFragment instance) {
    // get() is called once per injection. Whether fragments receive a new or a shared Repository
    // depends on how the binding is scoped.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(BaseBottomSheetDialogFragment instance,
      Repository mRepository) {
    instance.mRepository = mRepository;
  }
}
