/*
 * Callback contract that a person list gives a click or a long click on a card, with its adapter
 * position and view holder.
 */
package com.ixvivik.presence.presentation.ui.listview;

import android.view.View;

import com.ixvivik.presence.presentation.ui.adapters.PersonAdapter;

public interface OnPersonCardClickListener {

	void onClickAtPersonCard(View view, int position, PersonAdapter.PersonViewHolder viewHolder);

	void onLongClickAtPersonCard(View view, int position, PersonAdapter.PersonViewHolder viewHolder);
}
