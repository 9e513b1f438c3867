/*
 * Shows the options and date range for exporting a group and hands the chosen settings to
 * ExportGroupPresenter to build the file. onCreate reads the group id and export type from the
 * intent, then either restores settings from the saved state or asks the presenter to load them;
 * the presenter answers through onSettingsLoaded or onSettingsLoadingError. Adapter taps come back
 * through the change handler: bool settings flip in place, and other settings open
 * GroupExportSettingsSelectionActivity, whose result is copied onto mEditingSetting. The date
 * pickers write into the shared exportSettings object, and the generate button sends that object
 * to the presenter, which later calls openReport with the finished file.
 */
package com.ixvivik.presence.presentation.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ixvivik.presence.R
import com.ixvivik.presence.databinding.ActivityExportSettingsBinding
import com.ixvivik.presence.domain.model.ExportFormatType
import com.ixvivik.presence.domain.model.GroupExportSettings
import com.ixvivik.presence.domain.model.GroupExportSettings.Section.Setting
import com.ixvivik.presence.presentation.presenters.ExportGroupPresenter
import com.ixvivik.presence.presentation.presenters.impl.ExportGroupPresenterImpl
import com.ixvivik.presence.presentation.presenters.model.LocalDateToDateFormat
import com.ixvivik.presence.presentation.ui.adapters.GroupExportSettingsAdapter
import com.ixvivik.presence.presentation.ui.adapters.GroupExportSettingsAdapter.GroupExportSettingsChangeHandler
import com.ixvivik.presence.presentation.ui.common.PresliList
import com.ixvivik.presence.presentation.ui.common.ReportViewer
import com.ixvivik.presence.presentation.ui.fragments.DatePickerFragment
import com.dd.processbutton.iml.ActionProcessButton
import org.apache.commons.lang3.StringUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

class GroupExportSettingsActivity : BaseActivity(), ExportGroupPresenter.View, GroupExportSettingsChangeHandler {

    private lateinit var settingsAdapter: GroupExportSettingsAdapter

    private var titleBox: TextView? = null

    private lateinit var reportViewer: ReportViewer

    /**
     * Holds the setting whose selection screen is open, so onActivityResult knows which options to
     * update; it is not written to the saved state.
     */
    var mEditingSetting: Setting? = null

    /**
     * Stays null until settings are loaded or restored, and every handler reaches it through ?. so
     * date picks and generate taps before then do nothing.
     */
    private var exportSettings: GroupExportSettings? = null

    lateinit var binding: ActivityExportSettingsBinding

    lateinit var mToolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExportSettingsBinding.inflate(layoutInflater)
        mToolbar = binding.includedToolbar.toolbar
        val view = binding.root
        setContentView(view)

        setSupportActionBar(mToolbar)

        mToolbar.setNavigationIcon(R.drawable.ic_clear_black_24dp)
        titleBox = binding.includedToolbar.titleBox
        // An empty title shows the generic export title until onSettingsLoaded supplies the format
        // extension.
        updateTitle("")
        val exportGroupPresenter: ExportGroupPresenter = ExportGroupPresenterImpl(context(), this)
        // checkNotNull throws IllegalStateException when either extra is missing, so callers must
        // put both GROUP_ID and EXPORT_TYPE.
        val groupId = checkNotNull(intent.extras?.getString(GROUP_ID))
        val exportType = checkNotNull(intent.extras?.getString(EXPORT_TYPE))

        binding.selectExportDatesView.startDateContainer.setOnClickListener { showStartDatePicker() }
        binding.selectExportDatesView.endDateContainer.setOnClickListener { showEndDatePicker() }
        // A date dialog restored after recreation holds no listeners, so it gets its date's again.
        (supportFragmentManager.findFragmentByTag("startDatePicker") as DatePickerFragment?)?.let { picker ->
            picker.setListener { _, year, month, day -> exportSettings?.startDate = LocalDate.of(year, month + 1, day); updateUserInterface() }
            picker.setClearedListener { exportSettings?.startDate = null; updateUserInterface() }
        }
        (supportFragmentManager.findFragmentByTag("endDatePicker") as DatePickerFragment?)?.let { picker ->
            picker.setListener { _, year, month, day -> exportSettings?.endDate = LocalDate.of(year, month + 1, day); updateUserInterface() }
            picker.setClearedListener { exportSettings?.endDate = null; updateUserInterface() }
        }

        reportViewer = ReportViewer(context(), this)

        // Does nothing while exportSettings is null, so no export can start before settings exist.
        binding.generateExport.setOnClickListener {
            exportSettings?.let {
                exportGroupPresenter.generateExport(groupId, it)
            }
        }

        settingsAdapter = GroupExportSettingsAdapter(this)
        PresliList.setupRecyclerView(this, binding.settingsListView, settingsAdapter)

        // Restored settings keep the user's edits across recreation; the presenter is only asked
        // on a fresh start or when the saved value was null.
        val readExportSettings: GroupExportSettings? = savedInstanceState?.getParcelable(SETTINGS_KEY)
        if (readExportSettings != null) {
            onSettingsLoaded(readExportSettings)
        } else {
            exportGroupPresenter.loadOptionsForExportType(groupId, exportType)
        }

        // showProgress and hideProgress drive this button by setting its progress to 50 and 0.
        binding.generateExport.setMode(ActionProcessButton.Mode.ENDLESS)
    }

    override fun getToolbar(): Toolbar {
        return mToolbar
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(SETTINGS_KEY, exportSettings)
        super.onSaveInstanceState(outState)
    }

    override fun getScreenName(): String {
        return "GroupExportSettingsActivity"
    }

    override fun skipAppLifecycleSynchronization(): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Must run after settingsAdapter is created in onCreate, since it fills the adapter and
     * enables the generate button.
     */
    override fun onSettingsLoaded(exportSettings: GroupExportSettings) {
        this.exportSettings = exportSettings
        settingsAdapter.setSettings(exportSettings)
        binding.generateExport.isEnabled = true
        binding.generateExport.setLoadingText(context().getString(R.string.__progress_generating))
        updateUserInterface()
        // A format extension of "csv" becomes "CSV" and is placed into the export_for_title
        // string.
        updateTitle(exportSettings.format.fileExtension.uppercase())
    }

    private fun updateUserInterface() {
        binding.selectExportDatesView.startDate.text = (exportSettings?.startDate?.let { LocalDateToDateFormat.format(FormatStyle.FULL, it) }) ?: ""
        binding.selectExportDatesView.endDate.text = (exportSettings?.endDate?.let { LocalDateToDateFormat.format(FormatStyle.FULL, it) }) ?: ""
    }

    override fun updateTitle(title: String) {
        // Empty or whitespace-only titles count as blank and fall back to the generic title.
        val titleText: String = if (StringUtils.isBlank(title)) {
            getString(R.string.export_title)
        } else {
            getString(R.string.export_for_title, title)
        }
        setTitle(titleText)
        titleBox?.text = titleText
    }

    private fun showStartDatePicker() {
        // Opens on the current start date, else the day before the end date, else today; with only
        // an end date of the 10th, the picker opens on the 9th. The trailing elvis turns the
        // nullable ?. results into a non-null date.
        val selectedDate = when {
            exportSettings?.startDate != null -> exportSettings?.startDate
            exportSettings?.endDate != null -> exportSettings?.endDate?.minusDays(1)
            else -> LocalDate.now()
        } ?: LocalDate.now()
        // The picker reports a zero-based month, so month 0 is stored as January via month + 1.
        // The tag must match the one onCreate looks up to reattach listeners after recreation.
        DatePickerFragment.newInstance(selectedDate, null, exportSettings?.endDate, { _, year, month, day ->
            exportSettings?.startDate = LocalDate.of(year, month + 1, day)
            updateUserInterface()
        }, {
            exportSettings?.startDate = null
            updateUserInterface()
        }).show(supportFragmentManager, "startDatePicker")
    }

    private fun showEndDatePicker() {
        val selectedDate = when {
            exportSettings?.endDate != null -> exportSettings?.endDate
            // Mirrors the start picker: an existing end date wins, else the day after the start
            // date, else today.
            exportSettings?.startDate != null -> exportSettings?.startDate?.plusDays(1)
            else -> LocalDate.now()
        } ?: LocalDate.now()
        // The start date goes in the bound slot opposite to the one showStartDatePicker fills with
        // the end date.
        DatePickerFragment.newInstance(selectedDate, exportSettings?.startDate, null, { _, year, month, day ->
            exportSettings?.endDate = LocalDate.of(year, month + 1, day)
            updateUserInterface()
        }, {
            exportSettings?.endDate = null
            updateUserInterface()
        }).show(supportFragmentManager, "endDatePicker")
    }


    /**
     * The setting is sent as a parcel, and the result is matched in onActivityResult by
     * SELECT_OPTION.
     */
    override fun onNonExclusiveSettingSelected(setting: Setting) {
        this.mEditingSetting = setting
        val settingsIntent = Intent(context(), GroupExportSettingsSelectionActivity::class.java)
        settingsIntent.putExtra("SETTING", setting)
        this.startActivityForResult(settingsIntent, SELECT_OPTION)
    }

    override fun onExclusiveSettingSelected(setting: Setting) {
        this.mEditingSetting = setting
        val settingsIntent = Intent(context(), GroupExportSettingsSelectionActivity::class.java)
        settingsIntent.putExtra("SETTING", setting)
        this.startActivityForResult(settingsIntent, SELECT_OPTION)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from other requests or cancelled selections leave the settings untouched.
        if (requestCode == SELECT_OPTION && resultCode == RESULT_OK) {
            val updatedSetting = data?.getParcelableExtra<Setting>("SETTING")
            if (updatedSetting != null) {
                // Selections are merged by option value, not by object: if the returned copy has A
                // selected and B not, the local A becomes selected and B deselected, and any local
                // value absent from the returned list is deselected.
                mEditingSetting?.let { editingSetting ->
                    val selectedValues = updatedSetting.options.filter { it.isSelected }.map { it.value }
                    editingSetting.options.forEach { it.isSelected = selectedValues.contains(it.value) }
                }
            }

            // Refreshes the list for every OK result, even when no setting came back.
            settingsAdapter.updateItems()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBoolSettingSelected(setting: Setting) {
        // first() throws NoSuchElementException if the setting has no options; a bool setting
        // keeps its on/off state in its first option.
        setting.options.first().let {
            it.isSelected = !it.isSelected
            settingsAdapter.updateItems()
        }
    }

    override fun openReport(uri: Uri, exportFormatType: ExportFormatType) {
        // Clears the button's progress before handing the file to ReportViewer with the format's
        // file type.
        binding.generateExport.setProgress(0)
        reportViewer.shareFile(context(), uri, exportFormatType.fileType)
    }

    override fun onSettingsLoadingError() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.__error)
        builder.setMessage(R.string.export_settings_loading_error)
        builder
                .setPositiveButton(R.string.__ok) { _, _ -> finish() }
        builder.create().show()
    }

    override fun showProgress() {
        binding.generateExport.progress = 50
        super.showProgress()
    }

    override fun hideProgress() {
        binding.generateExport.progress = 0
        super.hideProgress()
    }

    companion object {

        /**
         * Intent extra keys that callers must supply; SETTINGS_KEY is used only for the saved
         * instance state.
         */
        const val GROUP_ID = "group_id"
        const val EXPORT_TYPE = "export_type"
        const val SELECT_OPTION = 1

        const val SETTINGS_KEY = "settings"

    }

}
