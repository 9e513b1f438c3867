/*
 * Replaces the note of one group, person, appointment or entry, chosen by a note type and an id,
 * and reports the outcome on the main thread. run dispatches on the note type to one of four
 * update helpers. Each helper loads the object by id from the inherited repository, rebuilds it
 * through its builder with only the note changed, and writes it back. A helper returns false when
 * the lookup gives null, and run then posts an error instead of the edited callback.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

public class EditNoteInteractorImpl extends AbstractInteractor implements EditNoteInteractor {

	private final Callback mCallback;
	private final NoteType mNoteType;
	private final String mObjectId;
	private final String mNote;

	public EditNoteInteractorImpl(Callback callback, NoteType noteType, String objectId, String note) {
		super(callback);
		mCallback = callback;
		mNoteType = noteType;
		mObjectId = objectId;
		mNote = note;
	}

	@Override
	public void run() {
		// Starts as false, so a note type that no case matches also ends in the error callback.
		boolean success = false;
		switch (mNoteType) {
			case GROUP_NOTE:
				success = updateGroupNote();
				break;
			case PERSON_NOTE:
				success = updatePersonNote();
				break;
			case APPOINTMENT_NOTE:
				success = updateAppointmentNote();
				break;
			case ENTRY_NOTE:
				success = updateEntryNote();
				break;
		}
		if (success) {
			// The callback receives the requested type, id and note, not the stored entity.
			mMainThread.post(() -> mCallback.onNoteEditedCallback(mNoteType, mObjectId, mNote));
		} else {
			mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle()));
		}
	}

	private boolean updateGroupNote() {
		GroupDomainEntity groupDomainEntity = mRepository.getGroupById(mObjectId);
		if (groupDomainEntity != null) {
			// The builder copy keeps every other field of the group and changes only the note. The
			// rebuilt object replaces the local reference before it is saved.
			groupDomainEntity = groupDomainEntity.toBuilder().note(mNote).build();
			mRepository.update(groupDomainEntity);
			return true;
		}
		// A null lookup saves nothing. The same pattern repeats in the three helpers below for
		// persons, appointments and entries.
		return false;
	}

	private boolean updatePersonNote() {
		PersonDomainEntity personDomainEntity = mRepository.getPersonById(mObjectId);
		if (personDomainEntity != null) {
			personDomainEntity = personDomainEntity.toBuilder().note(mNote).build();
			mRepository.update(personDomainEntity);
			return true;
		}
		return false;
	}

	private boolean updateAppointmentNote() {
		AppointmentDomainEntity appointmentDomainEntity = mRepository.getAppointment(mObjectId);
		if (appointmentDomainEntity != null) {
			appointmentDomainEntity = appointmentDomainEntity.toBuilder().note(mNote).build();
			mRepository.update(appointmentDomainEntity);
			return true;
		}
		return false;
	}

	private boolean updateEntryNote() {
		EntryDomainEntity entryDomainEntity = mRepository.getEntry(mObjectId);
		if (entryDomainEntity != null) {
			entryDomainEntity = entryDomainEntity.toBuilder().note(mNote).build();
			mRepository.update(entryDomainEntity);
			return true;
		}
		return false;
	}
}
