/*
 * Looks up one group by id and posts either its details or the no-details callback on the main
 * thread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.GetGroupDetailsInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import timber.log.Timber;

public class GetGroupDetailsInteractorImpl extends AbstractInteractor implements GetGroupDetailsInteractor {

	private Callback mCallback;
	private final String mGroupIdToShowDetails;


	public GetGroupDetailsInteractorImpl(Callback callback, String groupIdToShowDetails) {
		super(callback);
		mCallback = callback;
		mGroupIdToShowDetails = groupIdToShowDetails;
	}


	@Override
	public void run() {
		Timber.d("asking repository to deliver the group details for ID '%s'.", mGroupIdToShowDetails);
		// group is final so that the anonymous Runnables below can capture it. Only a null lookup
		// result takes the no-details branch.
		final GroupDomainEntity group = mRepository.getGroupById(mGroupIdToShowDetails);

		if (group == null) {
			// no group details available
			mMainThread.post(new Runnable() {
				@Override
				public void run() {
					mCallback.noGroupDetailsAvailableCallback();
				}
			});
		} else {
			// present group details to user
			mMainThread.post(new Runnable() {
				@Override
				public void run() {
					mCallback.onGroupDetailsAvailableCallback(group);
				}
			});
		}
	}
}
