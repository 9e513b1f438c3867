/*
 * Drives the contextual action bar shown while groups are selected in a list. It inflates the
 * group menu and enables actions based on how many items the adapter reports as selected. Each
 * menu click goes to the nested View callback. When the mode ends, the callback is told first and
 * the adapter is then refreshed, so cards redraw without selection styling.
 */
package com.ixvivik.presence.presentation.ui.listview.actionmode;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.adapters.GroupAdapter;

public class GroupListActionModeCallback implements ActionMode.Callback {

	private View            view;
	private GroupAdapter    adapter;

	public GroupListActionModeCallback(View view, GroupAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.menu_group_list_contextual, menu);
		// Rebinds every card, so items can redraw for selection mode as soon as the bar appears.
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Copy, rename and edit-note act on a single group, so they are disabled once two or more
		// are selected; delete stays enabled for any count.
		boolean hasMultipleSelected = adapter.getSelectedItemCount() > 1;
		menu.findItem(R.id.action_copy).setEnabled(!hasMultipleSelected);
		menu.findItem(R.id.action_rename).setEnabled(!hasMultipleSelected);
		menu.findItem(R.id.action_edit_note).setEnabled(!hasMultipleSelected);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_delete) {
			view.onDeleteGroupsClick();
			return true;
		} else if (itemId == R.id.action_copy) {
			view.onCopyGroupClick();
			return true;
		} else if (itemId == R.id.action_rename) {
			view.onRenameGroupClick();
			return true;
		} else if (itemId == R.id.action_edit_note) {
			view.onEditGroupNoteClick();
			return true;
		}
		// Returning false lets other handlers process any item not matched above.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		view.onDestroyActionMode();
		// Runs after the view's callback, so the redraw sees any selection state the view cleared.
		adapter.notifyDataSetChanged();
	}

	public interface View {
		void onDeleteGroupsClick();

		void onCopyGroupClick();

		void onRenameGroupClick();

		void onEditGroupNoteClick();

		void onDestroyActionMode();
	}
}
