/*
 * Moves credential entries from the keystore built by KeystoreFactory into the injected Keystore,
 * then deletes the old store. upgrade must inject before migrating, because openKeystore is
 * lateinit. Each listed key is read from the old store, written to the new one and deleted from
 * the old one. The password entry is deleted without being copied. Finally the whole old keystore
 * is deleted if it is one of the two known implementations.
 */
package com.ixvivik.presence.data.maintenance.jobs

import android.content.Context
import com.ixvivik.presence.R
import com.ixvivik.presence.data.repository.datastore.Keystore
import com.ixvivik.presence.data.repository.datastore.KeystoreApi23
import com.ixvivik.presence.data.repository.datastore.KeystoreFactory
import com.ixvivik.presence.data.repository.datastore.KeystorePreApi23
import com.ixvivik.presence.di.AppBeans
import com.ixvivik.presence.domain.repository.Repository
import javax.inject.Inject

class MaintenanceJob_00004 : BaseMaintenanceJob() {

    companion object {
        private val TAG: String = MaintenanceJob_00004::class.java.simpleName
    }

    @Inject
    lateinit var openKeystore: Keystore
    /**
     * Built at construction time from AppBeans.graph, so the dependency graph must already exist
     * when this job is instantiated.
     */
    private val deprecatedKeystore = KeystoreFactory(AppBeans.graph.context()).getKeystore()

    // Define the list of items which shall be transferred to the current Password Store
    private val keysToMigrate = listOf(R.string.key_credentials_username_file_name,
            R.string.key_credentials_last_username_file_name)
    // Define the list of items which shall not be transferred to the current Password Store
    private val keysToRemove = listOf(R.string.key_credentials_password_file_name)

    override fun upgrade(currentJob: Int, context: Context, repository: Repository) {
        AppBeans.graph.inject(this)
        migrateKeystore(context)
    }

    private fun migrateKeystore(context: Context) {
        // Resource ids are turned into key names through the context, and the same name is used in
        // both stores.
        for (entry in keysToMigrate) {
            val stringInResources = context.getString(entry)
            val value: String? = deprecatedKeystore.get(stringInResources)
            // The value may be null and is passed on unchanged; the value comes first and the key
            // second.
            openKeystore.put(value, stringInResources)
            deprecatedKeystore.delete(stringInResources)
        }

        for (entry in keysToRemove) {
            deprecatedKeystore.delete(context.getString(entry))
        }

        // The when has no else branch, so any other Keystore implementation keeps its store with
        // only the listed entries removed. The smart casts work because deprecatedKeystore is a
        // val.
        when (deprecatedKeystore) {
            is KeystorePreApi23 -> deprecatedKeystore.deleteKeystore()
            is KeystoreApi23 -> deprecatedKeystore.deleteKeystore()
        }
    }

    override fun getLogTag(): String {
        return TAG
    }
}
