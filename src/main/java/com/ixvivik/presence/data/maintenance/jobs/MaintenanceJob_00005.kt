/*
 * Moves the stored "tokens" string from the default preferences to the preferences named
 * "com.ixvivik.presence.CREDENTIALS". Injection fills both lateinit preference fields first, and
 * only then does migrateAuthTokens run.
 */
package com.ixvivik.presence.data.maintenance.jobs

import android.content.Context
import android.content.SharedPreferences
import com.ixvivik.presence.di.AppBeans
import com.ixvivik.presence.domain.repository.Repository
import javax.inject.Inject
import javax.inject.Named

class MaintenanceJob_00005 : BaseMaintenanceJob() {

    companion object {
        private val TAG: String = MaintenanceJob_00005::class.java.simpleName
    }

    @Inject
    lateinit var defaultSharedPreferences: SharedPreferences
    @Inject
    @Named("com.ixvivik.presence.CREDENTIALS")
    lateinit var credentialsSharedPreferences: SharedPreferences

    override fun upgrade(currentJob: Int, context: Context, repository: Repository) {
        AppBeans.graph.inject(this)
        migrateAuthTokens()
    }

    private fun migrateAuthTokens() {
        var tokens = defaultSharedPreferences.getString("tokens", null)
        // A null or blank value leaves both stores untouched, so the default preferences keep any
        // blank entry.
        if (tokens != null && tokens.isNotBlank()) {
            // The copy is written before the old entry is removed, so the in-memory value is never
            // missing from both stores at once.
            credentialsSharedPreferences.edit().putString("tokens", tokens).apply()
            defaultSharedPreferences.edit().remove("tokens").apply()
        }
    }

    override fun getLogTag() = TAG
}
