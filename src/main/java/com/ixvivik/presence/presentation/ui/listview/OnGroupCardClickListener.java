/*
 * Callback contract that a group list gives a click or a long click on a card, with its adapter
 * position and view holder.
 */
package com.ixvivik.presence.presentation.ui.listview;

import android.view.View;

import com.ixvivik.presence.presentation.ui.adapters.GroupAdapter;

public interface OnGroupCardClickListener {

	void onClickAtGroupCard(View view, int position, GroupAdapter.ViewHolder viewHolder);

	void onLongClickAtGroupCard(View view, int position, GroupAdapter.ViewHolder viewHolder);
}
