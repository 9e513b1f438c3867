/*
 * Configures a RecyclerView as a linear list with a custom divider drawn between rows, then
 * attaches the given adapter. A single static call does the whole setup.
 */
package com.ixvivik.presence.presentation.ui.common;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;

public class PresliList {

    public static void setupRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Passing false lets changes to the items resize the RecyclerView itself.
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider takes its orientation from the layout manager, which is vertical by default
        // for a LinearLayoutManager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.shape_list_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }
}
