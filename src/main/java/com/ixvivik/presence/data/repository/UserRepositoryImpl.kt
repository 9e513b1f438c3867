/*
 * Answers login questions by combining local disk state, the cloud data store and the keystore.
 */
package com.ixvivik.presence.data.repository

import android.content.Context
import com.ixvivik.presence.R
import com.ixvivik.presence.data.repository.datastore.Keystore
import com.ixvivik.presence.data.repository.datastore.PresliCloudDataStore
import com.ixvivik.presence.data.repository.datastore.PresliDiskDataStore
import com.ixvivik.presence.domain.repository.UserRepository

class UserRepositoryImpl(private val context: Context,
                         private val diskDataStore: PresliDiskDataStore,
                         private val cloudDataStore: PresliCloudDataStore,
                         private val keystore: Keystore) : UserRepository {

    /**
     * With localOnlyLookup, the cached disk flag is returned. Otherwise the cloud answer is
     * fetched and written to disk first, so a later local lookup returns that same value.
     */
    override fun isUserLoggedIn(localOnlyLookup: Boolean): Boolean {
        return if (localOnlyLookup) {
            diskDataStore.isUserLoggedIn
        } else {
            val isUserLoggedIn = cloudDataStore.isUserLoggedIn
            diskDataStore.cacheUserLoggedInState(isUserLoggedIn)
            isUserLoggedIn
        }
    }

    override fun currentLoggedInUserName(): String? {
        // The username is stored in the keystore under a key name taken from string resources.
        return keystore.get(context.getString(R.string.key_credentials_username_file_name))
    }
}
