/*
 * Declares the contract for saving the text of a note.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface EditNotePresenter extends BasePresenter {
    /**
     * The note type comes from EditNoteInteractor, tying this presentation contract to a
     * domain-layer type.
     */
    void updateNote(EditNoteInteractor.NoteType noteType, String noteId, String
        note);

    interface View extends BaseView {
        void onNoteUpdated();
    }
}
