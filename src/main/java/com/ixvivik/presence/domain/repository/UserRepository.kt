/*
 * Declares queries for whether a user is logged in and their name.
 */
package com.ixvivik.presence.domain.repository

interface UserRepository {

    fun isUserLoggedIn(localOnlyLookup: Boolean = true): Boolean

    fun currentLoggedInUserName(): String?
}
