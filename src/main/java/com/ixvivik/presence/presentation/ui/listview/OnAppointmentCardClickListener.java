/*
 * Callback contract that an appointment list gives a click or a long click on a card, with its
 * adapter position and view holder.
 */
package com.ixvivik.presence.presentation.ui.listview;

import android.view.View;

import com.ixvivik.presence.presentation.ui.adapters.AppointmentAdapter;

public interface OnAppointmentCardClickListener {

	void onClickAtAppointmentCard(View view, int position, AppointmentAdapter.ViewHolder viewHolder);

	void onLongClickAtAppointmentCard(View view, int position, AppointmentAdapter.ViewHolder viewHolder);
}
