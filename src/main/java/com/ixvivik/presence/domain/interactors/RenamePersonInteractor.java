/*
 * Interactor contract whose Callback reports a renamed person with the person name String plus the
 * first name and the last name.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface RenamePersonInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onPersonRenamedCallback(String personName, String firstName, String lastName);
    }
}
