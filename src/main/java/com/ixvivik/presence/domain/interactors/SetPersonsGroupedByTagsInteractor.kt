/*
 * Declares the interactor for storing whether persons are grouped by tags, with a callback that
 * echoes the stored value.
 */
package com.ixvivik.presence.domain.interactors

import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor

interface SetPersonsGroupedByTagsInteractor : Interactor {

    interface Callback : BaseCallback {

        fun groupTagSettingsPersisted(groupedByTags: Boolean)
    }
}
