/*
 * Collects the distinct, non-blank person tags of the group that contains a given person, sorts
 * them, and posts them with that person's id on the main thread. The group is found by member id.
 * A null group posts an error instead.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.GetAllPersonTagsOfGroupInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class GetAllPersonTagsOfGroupInteractorImpl extends AbstractInteractor implements GetAllPersonTagsOfGroupInteractor {

	private Callback mCallback;
	private final String mPersonIdToLoadTagsFor;


	public GetAllPersonTagsOfGroupInteractorImpl(Callback callback, String personIdToLoadTagsFor) {
		super(callback);
		mCallback = callback;
		mPersonIdToLoadTagsFor = personIdToLoadTagsFor;
	}


	@Override
	public void run() {
		Timber.d("asking repository to get group id containing person with ID '%s'.", mPersonIdToLoadTagsFor);
		final GroupDomainEntity domainEntity = mRepository.getGroupContainingPersonId(mPersonIdToLoadTagsFor);
		if (domainEntity == null) {
			// person was not found, group is missing. Handle error.
			mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
		} else {
			// loop through all person tags in the group
			List<String> allPersonTagsOfGroup = new ArrayList<>();
			// A group whose person list is null still reaches the callback, with an empty tag
			// list.
			if (domainEntity.getPersons() != null) {
				for (PersonDomainEntity personDomainEntity : domainEntity.getPersons()) {
					// Duplicates are skipped by a list contains check. Tags are compared exactly,
					// so "A" and "a" are both kept.
					if (StringUtils.isNotBlank(personDomainEntity.getTag()) && !allPersonTagsOfGroup.contains(personDomainEntity.getTag())) {
						allPersonTagsOfGroup.add(personDomainEntity.getTag());
					}
				}
				// String natural order puts uppercase before lowercase. For example, "b", "A", "a"
				// becomes "A", "a", "b".
				Collections.sort(allPersonTagsOfGroup);
			}

			// allPersonTagsOfGroup is effectively final, which lets the lambda capture it.
			mMainThread.post(() -> mCallback.onPersonTagsLoaded(mPersonIdToLoadTagsFor, allPersonTagsOfGroup));
		}
	}
}
