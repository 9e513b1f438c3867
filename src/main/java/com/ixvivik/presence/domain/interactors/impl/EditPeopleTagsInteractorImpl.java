/*
 * Sets one tag on every person in a list of ids, saving each rebuilt person to the repository, and
 * then posts the id list back on the main thread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.EditPeopleTagsInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.List;

import timber.log.Timber;

public class EditPeopleTagsInteractorImpl extends AbstractInteractor implements EditPeopleTagsInteractor {

	private final Callback mCallback;
	private final List<String> mPeopleIds;
	private final String mPersonTag;

	public EditPeopleTagsInteractorImpl(Callback callback, List<String> peopleIds, String personTag) {
		super(callback);
		mCallback = callback;
		mPeopleIds = peopleIds;
		mPersonTag = personTag;
	}

	@Override
	public void run() {
		// Persons are saved one at a time. If an id is missing partway through, the people before
		// it already carry the new tag, the rest stay untouched, and only the error is posted. An
		// empty list posts success at once.
		for (String peopleId : mPeopleIds) {
			PersonDomainEntity personDomainEntity = mRepository.getPersonById(peopleId);
			if (personDomainEntity == null) {
				Timber.w("Person not found!");
				mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
				return;
			}
			// modify person tag
			personDomainEntity = personDomainEntity.toBuilder().tag(mPersonTag).build();
			mRepository.update(personDomainEntity);
		}
		mMainThread.post(() -> mCallback.onPeopleTagsEditedCallback(mPeopleIds));
	}
}
