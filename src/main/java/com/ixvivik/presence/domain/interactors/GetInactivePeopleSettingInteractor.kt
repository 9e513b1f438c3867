/*
 * Declares the interactor for reading whether inactive people are shown, with a callback that
 * takes the current boolean.
 */
package com.ixvivik.presence.domain.interactors

import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor

interface GetInactivePeopleSettingInteractor : Interactor {

    interface Callback : BaseCallback {

        fun actualInactivePeopleSetting(showInactivePeople: Boolean)
    }
}
