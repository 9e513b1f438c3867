/*
 * Reads the show-inactive-people flag from default shared preferences, using the key that
 * SetShowInactivePeopleSettingInteractorImpl writes, and posts it to the callback on the main
 * thread.
 */
package com.ixvivik.presence.domain.interactors.impl

import androidx.preference.PreferenceManager
import com.ixvivik.presence.domain.interactors.GetInactivePeopleSettingInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor

class GetInactivePeopleSettingInteractorImpl(private val callback: GetInactivePeopleSettingInteractor.Callback)
    : AbstractInteractor(callback), GetInactivePeopleSettingInteractor {

    override fun run() {
        val preferenceManager = PreferenceManager.getDefaultSharedPreferences(mContext)
        // A flag that was never stored reads as true, so inactive people are shown until this is
        // turned off.
        val showInactivePeople =
                preferenceManager.getBoolean(SetShowInactivePeopleSettingInteractorImpl.SHOW_INACTIVE_PEOPLE, true)
        mMainThread.post { callback.actualInactivePeopleSetting(showInactivePeople) }
    }
}
