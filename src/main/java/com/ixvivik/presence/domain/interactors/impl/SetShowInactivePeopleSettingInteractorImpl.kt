/*
 * Stores the show-inactive-people flag in default shared preferences and reports the stored value
 * to the callback on the main thread.
 */
package com.ixvivik.presence.domain.interactors.impl

import androidx.preference.PreferenceManager
import com.ixvivik.presence.domain.interactors.SetShowInactivePeopleSettingInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor

class SetShowInactivePeopleSettingInteractorImpl(private val callback: SetShowInactivePeopleSettingInteractor.Callback,
                                                 private val showInactivePeople: Boolean)
    : AbstractInteractor(callback), SetShowInactivePeopleSettingInteractor {

    companion object {
        /**
         * GetInactivePeopleSettingInteractorImpl reads the flag back under this key, so renaming
         * it leaves values saved earlier unread.
         */
        val SHOW_INACTIVE_PEOPLE = "showInactivePeople"
    }

    override fun run() {
        val preferenceManager = PreferenceManager.getDefaultSharedPreferences(mContext)

        preferenceManager
                .edit()
                .putBoolean(SHOW_INACTIVE_PEOPLE, showInactivePeople)
                .apply()

        mMainThread.post { callback.showInactivePeopleSettingPersisted(showInactivePeople) }
    }
}
