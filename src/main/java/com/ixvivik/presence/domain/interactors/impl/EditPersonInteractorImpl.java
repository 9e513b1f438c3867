/*
 * Edits a person's name, note, tag and join and leave dates, and makes the given entry list the
 * person's complete set of stored entries. run loads the person, builds the changed copy, and
 * keeps only the given entries whose person id matches. It then saves the person, deletes the
 * stored entries missing from the kept list, and inserts or updates the kept ones. A missing
 * person, or a StorageException from the repository, ends in an error callback on the main thread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.EditPersonInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.threeten.bp.LocalDate;

import timber.log.Timber;

public class EditPersonInteractorImpl extends AbstractInteractor implements EditPersonInteractor {

	private final Callback mCallback;
	private final String mPersonId;
	private final String mPersonName;
	private final String mPersonNote;
	private final String mPersonTag;
	private final LocalDate mJoinedAt;
	private final LocalDate mLeftAt;
	private final List<EntryDomainEntity> mEntriesOfPerson;

	public EditPersonInteractorImpl(Callback callback, String personId, String name, String note, String tag, LocalDate joinedAt, LocalDate leftAt, List<EntryDomainEntity> entriesOfPerson) {
		super(callback);
		mCallback = callback;
		mPersonId = personId;
		mPersonName = name;
		mPersonNote = note;
		mPersonTag = tag;
		mJoinedAt = joinedAt;
		mLeftAt = leftAt;
		mEntriesOfPerson = entriesOfPerson;
	}

	@Override
	public void run() {
		try {
			PersonDomainEntity personDomainEntity = mRepository.getPersonById(mPersonId);
			if (personDomainEntity == null) {
				Timber.w("Person not found!");
				mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
				return;
			}

			// All five fields are taken from the constructor arguments, so callers must pass the
			// current values of the fields they are not editing.
			PersonDomainEntity.Builder personDomainEntityBuilder = personDomainEntity.toBuilder()
					.name(mPersonName)
					.note(mPersonNote)
					.tag(mPersonTag)
					.joinedAt(mJoinedAt)
					.leftAt(mLeftAt);

			List<EntryDomainEntity> entries = new ArrayList<>();
			for (EntryDomainEntity entryDomainEntity : mEntriesOfPerson) {
				// Entries that belong to another person are logged and dropped rather than failing
				// the whole edit.
				if (!entryDomainEntity.getPersonId().equals(mPersonId)) {
					Timber.w("unknown person id in entry '%s'! Expected: '%s', but was: '%s'", entryDomainEntity.getId(), mPersonId, entryDomainEntity.getPersonId());
				} else {
					entries.add(entryDomainEntity);
				}
			}

			// The person is saved before the entries are touched, so a StorageException from the
			// entry steps leaves the person's changes in place.
			mRepository.update(personDomainEntityBuilder.build());

			// Deletion must run before insertOrUpdate and must use the filtered list. For example,
			// stored entries A, B and C with a kept list of A and D delete B and C, then write A
			// and D.
			removeOldEntries(entries);
			mRepository.insertOrUpdate(entries);

			mMainThread.post(() -> mCallback.onPersonEditedCallback(mPersonId));
		} catch (StorageException e) {
			mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
		}
	}

	/**
	 * Loads all stored entries of the person, keeps the ids that do not appear among the ids of
	 * entriesToStay, and deletes them in one repository call. idsToStay is a list, so each
	 * contains check scans it.
	 */
	private void removeOldEntries(List<EntryDomainEntity> entriesToStay) throws StorageException {
		List<EntryDomainEntity> entriesOfPerson = mRepository.getAllEntriesOfPerson(mPersonId);
		List<String> idsToStay = StreamSupport.stream(entriesToStay).map(EntryDomainEntity::getId).collect(Collectors.toList());
		List<String> idsToRemove = StreamSupport.stream(entriesOfPerson)
				.map(EntryDomainEntity::getId)
				.filter(id -> !idsToStay.contains(id))
				.collect(Collectors.toList());
		mRepository.deleteEntries(idsToRemove);
	}
}
