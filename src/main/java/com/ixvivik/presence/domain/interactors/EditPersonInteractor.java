/*
 * Interactor contract whose Callback reports an edited person, identified only by the person name
 * String.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface EditPersonInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onPersonEditedCallback(String personName);
    }
}
