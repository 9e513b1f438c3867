/*
 * Shows category suggestion strings in a RecyclerView and passes the tapped string to a listener.
 * The listener must also be an Activity, and init rejects any other listener with
 * IllegalArgumentException. setAppointmentCategorySuggestionsForGroup replaces the whole list and
 * redraws every row. Each ViewHolder looks up its string in mItems when it is clicked, not when it
 * is bound.
 */
package com.ixvivik.presence.presentation.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvivik.presence.databinding.ListItemSuggestionBinding

class AppointmentCategorySuggestionsAdapter
    (private val callback: AppointmentCategorySelectListener) :
    RecyclerView.Adapter<AppointmentCategorySuggestionsAdapter.ViewHolder>() {

    // The list starts empty, so the adapter shows no rows until suggestions are set.
    protected var mItems: MutableList<String> = ArrayList()
    protected val mContext: Activity

    interface AppointmentCategorySelectListener {
        fun onCategorySelected(selectedCategory: String)
    }

    init {

        // The same object serves as both listener and context, so the type check happens here once
        // rather than at each later use.
        mContext = if (callback is Activity) {
            callback
        } else
            throw IllegalArgumentException("caller must supply his context")
    }

    /*
  --------------------------------------------------------------------------------------------------------
  -- Adapter
  --------------------------------------------------------------------------------------------------------
  */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListItemSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ListItemSuggestionBinding) : RecyclerView.ViewHolder(binding.root),
            View.OnClickListener {
        var labelTextView: TextView = binding.suggestionItemLabel

        init {

            // The click listener is attached once, when the holder is created, because the holder
            // is reused for different positions.
            itemView.setOnClickListener(this)

        }

        override fun onClick(view: View) {

            val position = adapterPosition
            // NO_POSITION means the holder is no longer bound to an item, so the click is ignored
            // rather than indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) return
            val selectedCategory = mItems!![position]
            callback.onCategorySelected(selectedCategory)

        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val categoryOfItem = mItems!![position]

        holder.labelTextView.text = categoryOfItem

    }

    override fun getItemCount(): Int {

        return mItems.size

    }

    fun setAppointmentCategorySuggestionsForGroup(appointmentCategoriesSuggestionsForGroup: MutableList<String>) {

        // The caller's list object itself is stored, not a copy.
        this.mItems = appointmentCategoriesSuggestionsForGroup
        notifyDataSetChanged()

    }

}
