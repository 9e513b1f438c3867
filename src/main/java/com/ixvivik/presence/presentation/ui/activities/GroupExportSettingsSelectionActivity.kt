/*
 * Lets the user choose the options of one export setting, which arrives as a parcelable intent
 * extra under SETTING and goes back to the caller as the activity result. onCreate reads the
 * setting and hands that same object to the option adapter, which calls onOptionClick when an
 * option is tapped. An exclusive setting returns as soon as one option is picked. A non-exclusive
 * setting toggles options and returns only when the toolbar home button is pressed. Either way,
 * saveSetting sends RESULT_OK and finishes.
 */
package com.ixvivik.presence.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ixvivik.presence.R
import com.ixvivik.presence.databinding.ActivityExportSettingSelectionBinding
import com.ixvivik.presence.domain.model.GroupExportSettings
import com.ixvivik.presence.presentation.ui.adapters.GroupExportSettingOptionAdapter
import com.ixvivik.presence.presentation.ui.common.PresliList

class GroupExportSettingsSelectionActivity : BaseActivity(), GroupExportSettingOptionAdapter.OptionClickCallback {
    lateinit var binding: ActivityExportSettingSelectionBinding
    lateinit var mToolbar: Toolbar
    private var titleBox: TextView? = null

    override fun getToolbar(): Toolbar {
        return mToolbar
    }

    override fun getScreenName(): String {
        return "GroupExportSettingsSelectionActivity"
    }

    private lateinit var setting: GroupExportSettings.Section.Setting
    private lateinit var optionAdapter: GroupExportSettingOptionAdapter

    override fun onCreate(savedInstantState: Bundle?) {
        super.onCreate(savedInstantState)

        binding = ActivityExportSettingSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mToolbar = binding.includedToolbar.toolbar
        setSupportActionBar(mToolbar)

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        // The screen cannot work without a setting, so a missing extra stops onCreate with
        // IllegalStateException instead of leaving the lateinit field unset.
        setting =
            intent.getParcelableExtra(SETTING)
                ?: throw IllegalStateException("Did not find settings in the saved state")
        optionAdapter = GroupExportSettingOptionAdapter(this, setting)
        PresliList.setupRecyclerView(this, binding.optionsListView, optionAdapter)

        titleBox = binding.includedToolbar.titleBox
        titleBox?.text = setting.title
        title = setting.title
    }

    override fun onOptionClick(option: GroupExportSettings.Section.Setting.Option) {
        // Clearing every option before setting the clicked one leaves exactly one option selected.
        // For example, with A selected and B clicked, the result is A false and B true, and the
        // screen closes at once.
        if (setting.isExclusive) {
            setting.options.forEach { it.isSelected = false }
            option.isSelected = true
            optionAdapter.notifyDataSetChanged()
            saveSetting()
        } else {
            // Non-exclusive clicks change only the tapped option and do not return a result yet.
            option.isSelected = !option.isSelected
            optionAdapter.notifyDataSetChanged()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The back arrow saves rather than cancels, so toggled options always come back with
            // RESULT_OK.
            android.R.id.home -> {
                saveSetting()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveSetting() {
        val resultIntent = Intent()
        // The options were changed in place on this same object, so the returned extra carries
        // every selection made on this screen.
        resultIntent.putExtra(SETTING, setting)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        const val SETTING = "SETTING"
    }
}
