/*
 * Declares the interactor for producing a group export; its callback receives the resulting Uri
 * together with the export settings it was built with.
 */
package com.ixvivik.presence.domain.interactors

import android.net.Uri
import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor
import com.ixvivik.presence.domain.model.GroupExportSettings

interface GenerateGroupExportInteractor : Interactor {

    interface Callback : BaseCallback {

        fun onExportGenerated(uri: Uri, exportSettings: GroupExportSettings)
    }

}
