/*
 * Stores the user's choice for handling an existing appointment as an int id in the default shared
 * preferences and turns it back into the enum on read. A read before any save returns ASK, and so
 * does a read of a stored id that no constant owns.
 */
package com.ixvivik.presence.presentation.ui.common

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Methods to get or set User-Settins easily
 */
object UserSettingsUtils {

    private const val existingAppointmentChoiceKey = "existing_appointment_choice"

    @JvmStatic
    fun saveExistingAppointmentChoice(context: Context, existingAppointmentChoice: ExistingAppointmentChoice) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following get already sees the new id.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(existingAppointmentChoiceKey, existingAppointmentChoice.id)
                .apply()
    }

    @JvmStatic
    fun getExistingAppointmentChoice(context: Context): ExistingAppointmentChoice {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The ASK id is the fallback when the key has never been written.
        val choiceId = preferences
                .getInt(existingAppointmentChoiceKey, ExistingAppointmentChoice.ASK.id)

        return ExistingAppointmentChoice.fromId(choiceId)
    }

    /**
     * The ids are what gets persisted, so renumbering a constant changes how choices already saved
     * are read back.
     */
    enum class ExistingAppointmentChoice constructor(val id: Int) {
        ASK(0),
        CREATE_NEW(1),
        EDIT_EXISTING(2);

        companion object {

            /**
             * Filled once from values() in the companion init. If two constants shared an id, the
             * later one would overwrite the earlier.
             */
            private val map: MutableMap<Int, ExistingAppointmentChoice> = mutableMapOf()

            init {
                ExistingAppointmentChoice.values().forEach { map[it.id] = it }
            }

            @JvmStatic
            fun fromId(id: Int): ExistingAppointmentChoice {
                // An unknown id, such as 5, falls back to ASK.
                return map[id] ?: ExistingAppointmentChoice.ASK
            }
        }
    }
}
