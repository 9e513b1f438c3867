/*
 * Loads all groups from the repository and posts them to the callback on the main thread. When
 * there are none, it posts the no-groups callback instead.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.GetAllGroupsInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import java.util.Collection;

public class GetAllGroupsInteractorImpl extends AbstractInteractor implements GetAllGroupsInteractor {

	private Callback mCallback;


	public GetAllGroupsInteractorImpl(Callback callback) {
		super(callback);
		mCallback = callback;
	}


	@Override
	public void run() {
		// allGroups is final so that the lambdas below can capture it. The callback receives the
		// same collection object that the repository returned.
		final Collection<GroupDomainEntity> allGroups = mRepository.findAll();
		// A null or empty result triggers only the no-groups callback.
		if (allGroups == null || allGroups.isEmpty()) {
			mMainThread.post(() -> mCallback.noGroupsPresentYetCallback());
			return;
		}
		mMainThread.post(() -> mCallback.onAllGroupsAvailableCallback(allGroups));
	}
}
