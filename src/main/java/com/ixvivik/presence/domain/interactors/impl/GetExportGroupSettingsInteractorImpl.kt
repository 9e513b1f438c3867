/*
 * Loads a group's export settings for one export format from the repository. It hands them to the
 * callback on the main thread by posting through mMainThread. The repository call runs on the
 * thread that calls run().
 */
package com.ixvivik.presence.domain.interactors.impl

import com.ixvivik.presence.data.exception.NetworkConnectionException
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle
import com.ixvivik.presence.domain.interactors.GetExportGroupSettingsInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor
import com.ixvivik.presence.domain.model.ExportFormatType

class GetExportGroupSettingsInteractorImpl(private val callback: GetExportGroupSettingsInteractor.Callback,
                                           private val groupId: String,
                                           private val exportFormatType: ExportFormatType)
    : AbstractInteractor(callback), GetExportGroupSettingsInteractor {

    override fun run() {
        try {
            val exportSettings = mRepository.loadGroupExportSettings(groupId, exportFormatType)
            mMainThread.post { callback.onExportSettingsRetrieved(exportSettings) }
        } catch (e: NetworkConnectionException) {
            mMainThread.post { callback.onNetworkError(DefaultErrorBundle(e)) }
        }
    }
}
