/*
 * Interactor contract whose Callback receives a List of Strings once person tags have been edited.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

import java.util.List;

public interface EditPeopleTagsInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onPeopleTagsEditedCallback(List<String> personDomainEntities);
    }
}
