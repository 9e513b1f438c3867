package com.ixvivik.presence.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixvivik.presence.databinding.ListItemSettingsSectionBinding
import com.ixvivik.presence.databinding.ListItemSettingsSettingBinding
import com.ixvivik.presence.domain.model.GroupExportSettings
import com.ixvivik.presence.domain.model.GroupExportSettings.Section.Setting
import com.ixvivik.presence.presentation.presenters.model.BooleanSettingViewEntity
import com.ixvivik.presence.presentation.presenters.model.ExclusiveSettingViewEntity
import com.ixvivik.presence.presentation.presenters.model.NonExclusiveSettingViewEntity
import com.ixvivik.presence.presentation.presenters.model.SettingViewEntity

/**
 * Lists the export settings: a headline row per section, then one row per setting. A setting with
 * a single option is a boolean that toggles in place; the others open their option list.
 */
class GroupExportSettingsAdapter(private val mHandler: GroupExportSettingsChangeHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mSettings: GroupExportSettings? = null

    /**
     * Section titles (String) and setting rows (SettingViewEntity), in display order.
     */
    private val mItems = mutableListOf<Any>()

    fun setSettings(settings: GroupExportSettings) {
        mSettings = settings
        updateItems()
    }

    /**
     * Rebuilds the rows from the settings, whose options are changed in place by the callers.
     */
    fun updateItems() {
        mItems.clear()
        mSettings?.sections?.forEach { section ->
            mItems.add(section.title)
            section.settings.forEach { mItems.add(toViewEntity(it)) }
        }
        notifyDataSetChanged()
    }

    private fun toViewEntity(setting: Setting): SettingViewEntity {
        return when {
            setting.options.size == 1 -> BooleanSettingViewEntity(setting.title,
                    { mHandler.onBoolSettingSelected(setting) }, setting.options.first().isSelected)
            setting.isExclusive -> ExclusiveSettingViewEntity(setting.title,
                    { mHandler.onExclusiveSettingSelected(setting) }, setting.options.firstOrNull { it.isSelected }?.title)
            else -> NonExclusiveSettingViewEntity(setting.title,
                    { mHandler.onNonExclusiveSettingSelected(setting) }, setting.options.map { Pair(it.title, it.isSelected) })
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mItems[position] is SettingViewEntity) TYPE_SETTING else TYPE_SECTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SETTING) {
            SettingViewHolder(ListItemSettingsSettingBinding.inflate(inflater, parent, false))
        } else {
            SectionViewHolder(ListItemSettingsSectionBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        if (holder is SectionViewHolder) {
            holder.binding.sectionTitle.text = item as String
        } else if (holder is SettingViewHolder) {
            val setting = item as SettingViewEntity
            holder.binding.settingTitle.text = setting.title
            when (setting) {
                is BooleanSettingViewEntity -> {
                    holder.binding.settingValue.visibility = View.GONE
                    holder.binding.settingImage.visibility = if (setting.checked) View.VISIBLE else View.INVISIBLE
                }
                is ExclusiveSettingViewEntity -> showValue(holder, setting.value ?: "")
                is NonExclusiveSettingViewEntity -> showValue(holder, setting.displayValue())
            }
        }
    }

    private fun showValue(holder: SettingViewHolder, value: String) {
        holder.binding.settingValue.visibility = View.VISIBLE
        holder.binding.settingValue.text = value
        holder.binding.settingImage.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    class SectionViewHolder(val binding: ListItemSettingsSectionBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SettingViewHolder(val binding: ListItemSettingsSettingBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The row is read when the click happens, so a rebuilt list is always honoured.
            itemView.setOnClickListener {
                (mItems.getOrNull(adapterPosition) as? SettingViewEntity)?.onClickHandler?.invoke()
            }
        }
    }

    interface GroupExportSettingsChangeHandler {
        fun onNonExclusiveSettingSelected(setting: Setting)

        fun onExclusiveSettingSelected(setting: Setting)

        fun onBoolSettingSelected(setting: Setting)
    }

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_SETTING = 1
    }
}
