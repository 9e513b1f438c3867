/*
 * Lists the options of one export setting, showing each option's title and a marker image only on
 * selected options. A tap looks up the option at the holder's current position and passes it to
 * the OptionClickCallback. The adapter does not change the selection itself; showing a new
 * selection means updating mSetting and notifying the adapter from outside.
 */
package com.ixvivik.presence.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvivik.presence.databinding.ListItemSettingsOptionBinding
import com.ixvivik.presence.domain.model.GroupExportSettings

class GroupExportSettingOptionAdapter(val mView: OptionClickCallback, val mSetting: GroupExportSettings.Section.Setting) : RecyclerView.Adapter<GroupExportSettingOptionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemSettingsOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder gets a lambda that forwards to mView, so holders never hold the callback
        // directly.
        return ViewHolder(binding) { option -> mView.onOptionClick(option) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = mSetting.options[position]
        holder.mOptionTitle.text = option.title
        // GONE rather than INVISIBLE, so unselected rows take up no space for the marker.
        holder.mOptionImage.visibility = if (option.isSelected) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return mSetting.options.size
    }

    inner class ViewHolder(binding: ListItemSettingsOptionBinding, private val mOnOptionClickListener: (GroupExportSettings.Section.Setting.Option) -> Unit) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        var mOptionTitle: TextView = binding.optionTitle
        var mOptionImage: ImageView = binding.optionImage

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position is read at click time rather than stored at bind time, so a recycled or
            // moved holder still reports the option it currently shows.
            val position = adapterPosition
            // NO_POSITION means the holder is no longer tied to an item, for example while it is
            // being removed, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) return
            val option = mSetting.options[position]
            mOnOptionClickListener(option)
        }
    }

    interface OptionClickCallback {
        /**
         * This adapter only ever passes an option from mSetting.options.
         */
        fun onOptionClick(option: GroupExportSettings.Section.Setting.Option)
    }
}
