/*
 * Checked exception signalling that a client upgrade is required; its error code is one above the
 * CLIENT base code.
 */
package com.ixvivik.presence.data.exception

import com.ixvivik.presence.domain.exceptions.BaseCheckedException
import com.ixvivik.presence.domain.exceptions.ErrorBaseCodes

class UpgradeRequiredException : BaseCheckedException(ERROR_CODE) {

    companion object {
        val ERROR_CODE = ErrorBaseCodes.CLIENT.errorBaseCode + 1
    }
}
