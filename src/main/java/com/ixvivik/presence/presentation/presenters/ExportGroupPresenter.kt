/*
 * Contract for the group export screen: the presenter loads the settings for a chosen export type
 * and generates the export, and the View gets the settings, a loading error, a title, or the
 * finished report's Uri and format.
 */
package com.ixvivik.presence.presentation.presenters

import android.net.Uri
import com.ixvivik.presence.domain.model.ExportFormatType
import com.ixvivik.presence.domain.model.GroupExportSettings
import com.ixvivik.presence.presentation.presenters.base.BasePresenter
import com.ixvivik.presence.presentation.ui.BaseView

interface ExportGroupPresenter : BasePresenter {

    fun generateExport(groupId: String, exportSettings: GroupExportSettings)

    /**
     * The implementation reads exportType as a file extension and turns it into an
     * ExportFormatType.
     */
    fun loadOptionsForExportType(groupId: String, exportType: String)

    interface View : BaseView {
        fun openReport(uri: Uri, format: ExportFormatType)
        fun onSettingsLoaded(exportSettings: GroupExportSettings)
        fun onSettingsLoadingError()
        fun updateTitle(title: String)
    }

}
