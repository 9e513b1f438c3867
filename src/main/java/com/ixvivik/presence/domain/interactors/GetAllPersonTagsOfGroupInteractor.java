/*
 * Interactor contract whose Callback receives a group identifier together with the List of person
 * tag Strings loaded for it.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

import java.util.List;

public interface GetAllPersonTagsOfGroupInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onPersonTagsLoaded(String groupIdentifier, List<String> tags);
    }
}
