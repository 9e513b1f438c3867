/*
 * Reads from default shared preferences whether persons are grouped by tags, keyed by the
 * pref_key_show_subgroups string resource, and posts the value to the callback on the main thread.
 */
package com.ixvivik.presence.domain.interactors.impl

import androidx.preference.PreferenceManager
import com.ixvivik.presence.R
import com.ixvivik.presence.domain.interactors.GetPersonsGroupedByTagsInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor

class GetPersonsGroupedByTagsInteractorImpl(private val callback: GetPersonsGroupedByTagsInteractor.Callback)
    : AbstractInteractor(callback), GetPersonsGroupedByTagsInteractor {

    override fun run() {
        val preferenceManager = PreferenceManager.getDefaultSharedPreferences(mContext)
        // An unset preference means grouped.
        val groupedByTags = preferenceManager.getBoolean(mContext.getString(R.string.pref_key_show_subgroups), true)
        mMainThread.post { callback.actualGroupingSettings(groupedByTags) }
    }
}
