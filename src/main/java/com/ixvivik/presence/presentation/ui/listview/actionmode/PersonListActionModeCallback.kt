/*
 * Drives the contextual action mode of the person list. It inflates the contextual menu, then
 * forwards rename, subgroup, delete and edit-note taps to the nested View interface. Rename and
 * edit note are disabled when more than one person is selected; subgroup and delete keep whatever
 * state the menu gives them. The adapter is refreshed on start and end of the mode so the rows can
 * redraw.
 */
package com.ixvivik.presence.presentation.ui.listview.actionmode

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import com.ixvivik.presence.R
import com.ixvivik.presence.presentation.ui.adapters.PersonAdapter

/**
 * Allows you to handle a contextual person-list view for any purposes.
 */
class PersonListActionModeCallback(
        private val view: View,
        private val adapter: PersonAdapter) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_person_list_contextual, menu)
        adapter.notifyDataSetChanged()
        return true
    }

    /**
     * With 3 selected people, rename and edit note are disabled; with 1, both are enabled. This
     * only reruns after the mode is invalidated.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val isMultipleChecked = adapter.selectedItemCount > 1

        menu.findItem(R.id.action_rename).isEnabled = !isMultipleChecked
        menu.findItem(R.id.action_edit_note).isEnabled = !isMultipleChecked
        return true
    }

    /**
     * Handled ids return true; any other id returns false so the event can go elsewhere.
     */
    override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_rename -> {
                view.onRenamePersonClick()
                return true
            }
            // The subgroup menu item maps to onEditTagClick.
            R.id.action_subgroup -> {
                view.onEditTagClick()
                return true
            }
            R.id.action_delete -> {
                view.onDeletePeopleClick()
                return true
            }
            R.id.action_edit_note -> {
                view.onEditPersonNoteClick()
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
        fun onRenamePersonClick()

        fun onEditTagClick()

        fun onDeletePeopleClick()

        fun onDestroyActionMode()

        fun onEditPersonNoteClick()
    }
}
