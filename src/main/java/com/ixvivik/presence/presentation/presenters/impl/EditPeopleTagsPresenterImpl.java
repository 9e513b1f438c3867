package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.EditPeopleTagsInteractor;
import com.ixvivik.presence.domain.interactors.GetAllPersonTagsOfGroupInteractor;
import com.ixvivik.presence.domain.interactors.impl.EditPeopleTagsInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.GetAllPersonTagsOfGroupInteractorImpl;
import com.ixvivik.presence.presentation.presenters.EditPersonTagPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

import java.util.List;

/**
 * Passes a tag list and group title to an edit interactor, and loads all person tags of a group
 * through a second interactor. Each public method starts its interactor with this presenter as the
 * callback, and each callback passes its result straight to the view. Neither path shows or hides
 * progress or checks that the view's fragment is attached.
 */
public class EditPeopleTagsPresenterImpl extends AbstractPresenter implements EditPersonTagPresenter,
        EditPeopleTagsInteractor.Callback, GetAllPersonTagsOfGroupInteractor.Callback {

    private View mView;


    public EditPeopleTagsPresenterImpl(View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void updateTags(List<String> tags, String groupTitle) {
        // update these tags
        EditPeopleTagsInteractorImpl editTagsInteractor = new EditPeopleTagsInteractorImpl(
                this, tags, groupTitle);
        editTagsInteractor.execute();
    }

    /**
     * The edited tag list is not forwarded; the view only learns that the update finished.
     */
    @Override
    public void onPeopleTagsEditedCallback(List<String> tags) {
        // inform the view that the tags have been updated
        mView.onTagsUpdated();
    }

    @Override
    public void loadPersonTagsForGroup(String groupTitle) {
        new GetAllPersonTagsOfGroupInteractorImpl(this, groupTitle).execute();
    }

    /**
     * The group title is dropped, and only the loaded tags reach the view.
     */
    @Override
    public void onPersonTagsLoaded(String groupTitle, List<String> tags) {
        mView.onAllPersonTagsOfGroupLoaded(tags);
    }

}
