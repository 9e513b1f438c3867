/*
 * Stores whether persons are grouped by tags in default shared preferences, under the
 * pref_key_show_subgroups resource key, then echoes the value to the callback on the main thread.
 */
package com.ixvivik.presence.domain.interactors.impl

import androidx.preference.PreferenceManager
import com.ixvivik.presence.R
import com.ixvivik.presence.domain.interactors.SetPersonsGroupedByTagsInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor

class SetPersonsGroupedByTagsInteractorImpl(private val callback: SetPersonsGroupedByTagsInteractor.Callback,
                                            private val groupedByTags: Boolean)
    : AbstractInteractor(callback), SetPersonsGroupedByTagsInteractor {

    override fun run() {
        val preferenceManager = PreferenceManager.getDefaultSharedPreferences(mContext)

        // apply writes to disk asynchronously, so the callback may fire before the write finishes,
        // though later reads of these preferences already return the new value.
        preferenceManager
                .edit()
                .putBoolean(mContext.getString(R.string.pref_key_show_subgroups), groupedByTags)
                .apply()

        mMainThread.post { callback.groupTagSettingsPersisted(groupedByTags) }
    }
}
