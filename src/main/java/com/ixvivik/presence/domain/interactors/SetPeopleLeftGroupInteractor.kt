/*
 * Declares the interactor for marking people as having left a group; its callback receives the
 * group as it is afterwards.
 */
package com.ixvivik.presence.domain.interactors

import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor
import com.ixvivik.presence.domain.model.GroupDomainEntity

interface SetPeopleLeftGroupInteractor : Interactor {

    interface Callback : BaseCallback {

        fun onPeopleLeftGroup(updatedGroup: GroupDomainEntity)
    }

}
