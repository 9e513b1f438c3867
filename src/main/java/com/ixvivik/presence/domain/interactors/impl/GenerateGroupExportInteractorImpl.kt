/*
 * Asks the repository to generate an export of one group with the given settings. It reports the
 * resulting URI, together with those same settings, to the callback. run() does the repository
 * work on whichever thread calls it. It posts both the success and a BaseCheckedException error to
 * the main thread through mMainThread.
 */
package com.ixvivik.presence.domain.interactors.impl

import com.ixvivik.presence.domain.exceptions.BaseCheckedException
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle
import com.ixvivik.presence.domain.interactors.GenerateGroupExportInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor
import com.ixvivik.presence.domain.model.GroupExportSettings

class GenerateGroupExportInteractorImpl(private val callback: GenerateGroupExportInteractor.Callback,
                                        private val groupId: String,
                                        private val exportSettings: GroupExportSettings)
    : AbstractInteractor(callback), GenerateGroupExportInteractor {

    override fun run() {
        try {
            val uri = mRepository.generateGroupExport(groupId, exportSettings)
            mMainThread.post { callback.onExportGenerated(uri, exportSettings) }
        } catch (e: BaseCheckedException) {
            mMainThread.post { callback.onError(DefaultErrorBundle(e)) }
        }
    }
}
