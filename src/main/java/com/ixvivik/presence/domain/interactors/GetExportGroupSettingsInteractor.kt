/*
 * Declares the interactor for retrieving group export settings; its callback has one method for
 * the settings and a separate one for network errors, which carries an ErrorBundle.
 */
package com.ixvivik.presence.domain.interactors

import com.ixvivik.presence.domain.exceptions.ErrorBundle
import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor
import com.ixvivik.presence.domain.model.GroupExportSettings

interface GetExportGroupSettingsInteractor : Interactor {

    interface Callback : BaseCallback {

        fun onExportSettingsRetrieved(exportSettings: GroupExportSettings)

        fun onNetworkError(errorBundle: ErrorBundle)
    }

}
