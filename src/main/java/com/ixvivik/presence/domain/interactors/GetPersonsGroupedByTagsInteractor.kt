/*
 * Declares the interactor for reading whether persons are grouped by tags, reported to the
 * callback as a boolean.
 */
package com.ixvivik.presence.domain.interactors

import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor

interface GetPersonsGroupedByTagsInteractor : Interactor {

    interface Callback : BaseCallback {

        fun actualGroupingSettings(groupedByTags: Boolean)
    }
}
