/*
 * Drives the contextual action mode of the appointment list. It inflates the contextual menu and
 * disables note editing while more than one item is selected. Edit-note and delete taps go to the
 * nested View interface, not android.view.View. The adapter is refreshed when the mode starts and
 * ends, so the rows can redraw for selection mode.
 */
package com.ixvivik.presence.presentation.ui.listview.actionmode

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import com.ixvivik.presence.R
import com.ixvivik.presence.presentation.ui.adapters.AppointmentAdapter

/**
 * Allows you to handle a contextual appointment-list view for any purposes.
 */
class AppointmentListActionModeCallback constructor(
        private val view: View,
        private val adapter: AppointmentAdapter) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_appointment_list_contextual, menu)
        adapter.notifyDataSetChanged()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // For example, 2 selected items disable edit note, while 0 or 1 keep it enabled. This only
        // reruns when the mode is invalidated.
        val isMultipleChecked = adapter.selectedItemCount > 1

        menu.findItem(R.id.action_edit_note).isEnabled = !isMultipleChecked
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
        // Returning true marks the tap as handled; any other item id returns false.
        when (menuItem.itemId) {
            R.id.action_edit_note -> {
                view.onEditAppointmentNoteClick()
                return true
            }
            R.id.action_delete -> {
                view.onDeleteAppointmentsClick()
                return true
            }
        }
        return false
    }

    /**
     * The host is told first, then the adapter is refreshed so the rows leave selection mode.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        view.onDestroyActionMode()
        adapter.notifyDataSetChanged()
    }

    /**
     * View needs to some of these calls to provide the callback functionality.
     */
    interface View {
        fun onDeleteAppointmentsClick()

        fun onDestroyActionMode()

        fun onEditAppointmentNoteClick()
    }
}
