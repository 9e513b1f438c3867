/*
 * Interactor contract for editing a note, whose Callback reports the note kind, an entity
 * identifier and the new text.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface EditNoteInteractor extends Interactor {
    /**
     * Tells which kind of entity the note belongs to; the callback's entityIdentifier is read
     * together with it.
     */
    enum NoteType {
        PERSON_NOTE, APPOINTMENT_NOTE, ENTRY_NOTE, GROUP_NOTE
    }

    interface Callback extends BaseCallback {
        void onNoteEditedCallback(NoteType noteType, String entityIdentifier, String note);
    }
}
