/*
 * Declares the user-account network calls: health check, login, sign-up, logged-in check and
 * sending a group invitation. Every method may throw BaseCheckedException, and sign-up may return
 * null instead of a response entity.
 */
package com.ixvivik.presence.data.net

import com.ixvivik.presence.data.model.disk.Credentials
import com.ixvivik.presence.data.model.disk.SignUpCredentials
import com.ixvivik.presence.data.model.net.InvitationRestEntity
import com.ixvivik.presence.data.model.net.SignUpResponseEntity
import com.ixvivik.presence.domain.exceptions.BaseCheckedException

interface UserRestApi {

    @Throws(BaseCheckedException::class)
    fun health(): Boolean

    @Throws(BaseCheckedException::class)
    fun login(credentials: Credentials): Boolean

    @Throws(BaseCheckedException::class)
    fun signUpUser(signUpCredentials: SignUpCredentials): SignUpResponseEntity?

    @Throws(BaseCheckedException::class)
    fun isUserLoggedIn(): Boolean

    @Throws(BaseCheckedException::class)
    fun sendInvitation(groupId: String, invitationEntity: InvitationRestEntity): Boolean

}
