/*
 * Attendance states linked in a cycle through successor ids: absent, present, excused, then absent
 * again.
 */
package com.ixvivik.presence.presentation.presenters.model

import com.ixvivik.presence.R

enum class PresenceStateViewEntity(private val id: Int, val iconState: IntArray, val labelResourceId: Int, private val successorId: Int) {
    /**
     * In each icon state set, a positive attribute marks that drawable state as set and a negative
     * one as unset.
     */
    ABSENT(50, intArrayOf(R.attr.state_absent, -R.attr.state_excused, -R.attr.state_present), R.string.label_absent, 100),
    PRESENT(100, intArrayOf(-R.attr.state_absent, -R.attr.state_excused, R.attr.state_present), R.string.label_present, 150),
    EXCUSED(150, intArrayOf(-R.attr.state_absent, R.attr.state_excused, -R.attr.state_present), R.string.label_excused, 50);

    val successor: PresenceStateViewEntity?
        get() = getById(successorId)

    /**
     * Searches all constants in turn and returns null for an id none of them uses.
     */
    fun getById(id: Int): PresenceStateViewEntity? {
        return PresenceStateViewEntity.values().find {
            it.id == id
        }
    }
}
