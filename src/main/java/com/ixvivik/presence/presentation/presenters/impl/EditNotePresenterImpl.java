package com.ixvivik.presence.presentation.presenters.impl;

import android.widget.Toast;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.exceptions.ErrorBundle;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.domain.interactors.impl.EditNoteInteractorImpl;
import com.ixvivik.presence.presentation.presenters.EditNotePresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

/**
 * Saves a note through an interactor and reports the result. Success hides progress, shows a short
 * toast and tells the view; any error shows one fixed message.
 */
public class EditNotePresenterImpl extends AbstractPresenter implements EditNoteInteractor.Callback, EditNotePresenter {

    private View mView;

    public EditNotePresenterImpl(View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    /**
     * Replaces the inherited handling: the error is not logged to crash reporting, and every
     * error, modal or not, shows the same string resource.
     */
    @Override
    public void onError(final ErrorBundle errorBundle) {
        mView.hideProgress();
        mView.showError(mView.context().getString(R.string.edit_note_update_error_message));
    }

    @Override
    public void updateNote(EditNoteInteractor.NoteType type, String id, String note) {
        mView.showProgress();
        new EditNoteInteractorImpl(this, type, id, note).execute();
    }

    @Override
    public void onNoteEditedCallback(EditNoteInteractor.NoteType type, String id, String note) {
        mView.hideProgress();
        // The toast uses the view's context and is shown in addition to the view's own
        // onNoteUpdated handling.
        Toast.makeText(mView.context(), mView.context().getResources().getString(R.string.edit_note_update_success_message), Toast.LENGTH_SHORT).show();
        mView.onNoteUpdated();
    }
}
