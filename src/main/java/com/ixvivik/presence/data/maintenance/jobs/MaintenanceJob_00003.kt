/*
 * Maintenance job that moves per-group last-sync timestamps from a single JSON map in the sync
 * preferences file onto the individual entities. upgrade reads the map keyed by group id and loads
 * every group from the repository. For each id that matches a group, it gives the same Instant to
 * the group's appointments, its persons and the group itself through SyncDateProviderImpl. The
 * whole preferences file is then cleared, so entries whose id matches no group are discarded.
 */
package com.ixvivik.presence.data.maintenance.jobs

import android.content.Context
import android.content.SharedPreferences
import com.ixvivik.presence.data.model.net.JsonConfiguration
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProviderImpl
import com.ixvivik.presence.domain.repository.Repository
import com.ixvivik.presence.domain.model.GroupDomainEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.Instant
import java.io.IOException
import java.lang.reflect.Type

class MaintenanceJob_00003 : BaseMaintenanceJob() {

    companion object {
        private val TAG: String = MaintenanceJob_00003::class.java.simpleName

        private val LAST_SYNC_DATE_PER_GROUP = "last_sync_date_per_group"
        const val SYNC_PREFS_FILE = "com.ixvivik.presence.SYNC_PREFS"
    }

    private val moshi: Moshi = JsonConfiguration.provideMoshi()
    /**
     * The parameterized type tells Moshi the map's key and value types, which the raw Map class
     * cannot express because generics are erased at runtime.
     */
    private var syncDatePerGroupType: Type = Types.newParameterizedType(Map::class.java, String::class.java, Instant::class.java)

    override fun upgrade(currentJob: Int, context: Context, repository: Repository) {
        val syncDateProvider = SyncDateProviderImpl()

        // create sync date mapping with sync date per group's id
        val syncDatePerGroupId: MutableMap<String, Instant> = readAllSyncDates(context)

        // build sync date for every group domain entity
        val groups: List<GroupDomainEntity> = repository.findAll().toList()
        // Ids that match no group get no date here and are lost when the file is cleared below.
        syncDatePerGroupId.forEach { (groupId, syncDate) ->
            val matchingGroup = groups.find {
                it.id == groupId
            }

            matchingGroup?.let { group ->
                // set sync date for appointments
                group.appointments.forEach {
                    syncDateProvider.setLastSyncDate(it, syncDate)
                }

                // set sync date for persons
                group.persons.forEach {
                    syncDateProvider.setLastSyncDate(it, syncDate)
                }

                // set sync date for group itself
                syncDateProvider.setLastSyncDate(group, syncDate)
            }
        }

        // clear all persisted sync date data
        getSharedPreferences(context).edit().clear().apply()
    }

    private fun readAllSyncDates(context: Context): MutableMap<String, Instant> {
        // A missing key falls back to "{}", which parses to an empty map, so upgrade then only
        // clears the file.
        val syncDatePerGroupJson = getSharedPreferences(context).getString(LAST_SYNC_DATE_PER_GROUP, "{}")!!

        try {
            // Malformed JSON raises an IOException, which is rethrown below as
            // IllegalStateException with the raw string; that aborts upgrade before the
            // preferences are cleared.
            return moshi.adapter<MutableMap<String, Instant>>(syncDatePerGroupType).fromJson(syncDatePerGroupJson)!!
        } catch (exception: IOException) {
            throw IllegalStateException("Could not deserialize json-string:$syncDatePerGroupJson", exception)
        }

    }

    /**
     * Every read and the final clear use this same private file, whose name is SYNC_PREFS_FILE.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SYNC_PREFS_FILE, Context.MODE_PRIVATE)
    }


    override fun getLogTag(): String {
        return TAG
    }
}
