/*
 * Lets the user set the category of one appointment in a free-text field, with the group's
 * existing categories offered as tappable suggestions. onCreate reads the appointment id, group
 * id, current category, display name and for-result flag from the launching intent, builds the
 * views, and asks the presenter for the group's categories, which come back through
 * onAllAppointmentCategoriesOfGroupLoaded. The OK menu item and a tapped suggestion both lead to
 * updateAppointmentCategory. In for-result mode the trimmed category goes straight back to the
 * caller; otherwise the presenter saves it and then calls onCategoryUpdated, which closes the
 * screen.
 */
package com.ixvivik.presence.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ixvivik.presence.R
import com.ixvivik.presence.databinding.ActivityAppointmentCategoryBinding
import com.ixvivik.presence.presentation.presenters.EditAppointmentCategoryPresenter
import com.ixvivik.presence.presentation.presenters.impl.EditAppointmentCategoryPresenterImpl
import com.ixvivik.presence.presentation.ui.adapters.AppointmentCategorySuggestionsAdapter
import com.ixvivik.presence.presentation.ui.common.PresliList

import org.apache.commons.lang3.StringUtils

class AppointmentCategoryActivity : BaseActivity(),
        EditAppointmentCategoryPresenter.View,
        AppointmentCategorySuggestionsAdapter.AppointmentCategorySelectListener {

    private lateinit var mAppointmentId: String
    private lateinit var mGroupId: String
    /**
     * Starting category from the intent; it may be null, and setText(null) then leaves the input
     * empty.
     */
    private var mAppointmentCategory: String? = null
    private var mAppointmentName: String? = null
    /**
     * When true, the chosen category is handed back in the result intent instead of being saved
     * through the presenter, and the OK item gets a different label.
     */
    private var mForResult: Boolean = false

    private lateinit var mToolbar: Toolbar
    private lateinit var mAppointmentCategoryInput: TextView
    private lateinit var mClearAppointmentCategoryView: ImageView
    private lateinit var mAppointmentCategorySuggestions: RecyclerView
    private lateinit var mAppointmentCategorySuggestionsHeadline: TextView
    private var mAppointmentCategoriesSuggestionsAdapter: AppointmentCategorySuggestionsAdapter? = null

    private lateinit var mPresenter: EditAppointmentCategoryPresenter
    private lateinit var binding: ActivityAppointmentCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppointmentCategoryBinding.inflate(layoutInflater)
        mToolbar = binding.includedToolbar.toolbar

        mAppointmentCategoryInput = binding.appointmentCategory
        mClearAppointmentCategoryView = binding.clearAppointmentCategory
        mAppointmentCategorySuggestions = binding.appointmentCategorySuggestions
        mAppointmentCategorySuggestionsHeadline = binding.suggestionsHeadline

        setContentView(binding.root)

        // mRepository is filled by the injection in BaseActivity.onCreate, which has already run
        // inside super.onCreate above; the !! throws if injection left it null.
        mPresenter = EditAppointmentCategoryPresenterImpl(this, mRepository!!)

        // Both ids are required: if either extra is missing, an IllegalArgumentException is thrown
        // and the screen never opens.
        mAppointmentId = intent.getStringExtra(APPOINTMENT_ID)
                ?: throw IllegalArgumentException("unknown category")
        mGroupId = intent.getStringExtra(GROUP_ID)
                ?: throw IllegalArgumentException("unknown group")
        mAppointmentCategory = intent.getStringExtra(CATEGORY)
        mForResult = intent.getBooleanExtra(FOR_RESULT, false)
        mAppointmentName = intent.getStringExtra(APPOINTMENT_NAME)

        mToolbar.setNavigationIcon(R.drawable.ic_clear_black_24dp)
        mToolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.textColor),
                PorterDuff.Mode.SRC_ATOP)

        setSupportActionBar(mToolbar)
        setTitle(getString(R.string.category_for, mAppointmentName))

        // The title is copied into a title_box view only when the inflated layout contains one;
        // findViewById returns null otherwise.
        val titleBox = findViewById<TextView>(R.id.title_box)
        titleBox?.apply {
            text = title
        }

        mAppointmentCategoryInput.setText(mAppointmentCategory)
        // Re-evaluates the clear button on every edit, so it hides as soon as the input becomes
        // blank.
        mAppointmentCategoryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                updateClearButtonVisibility()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Rebuilds the options menu so that onCreateOptionsMenu sees the mForResult value read
        // above.
        invalidateOptionsMenu()
        // Sets the starting visibility from the prefilled category, since the watcher only fires
        // on later changes.
        updateClearButtonVisibility()

        mAppointmentCategoriesSuggestionsAdapter = AppointmentCategorySuggestionsAdapter(this)
        PresliList.setupRecyclerView(this, mAppointmentCategorySuggestions,
                mAppointmentCategoriesSuggestionsAdapter)

        // The list arrives through onAllAppointmentCategoriesOfGroupLoaded and fills the adapter
        // created just above.
        mPresenter.loadAppointmentCategoriesForGroup(mGroupId)

        // Clears the entered category
        mClearAppointmentCategoryView.setOnClickListener {
            mAppointmentCategoryInput.text = ""
            updateClearButtonVisibility()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_tag_edit, menu)
        val okItem = menu.findItem(R.id.action_tag_edit_ok)
        // In for-result mode the confirm item shows the generic OK label instead of the title
        // defined in the menu resource.
        if (mForResult) {
            okItem.title = getString(R.string.__ok)
        }
        return true
    }

    override fun getToolbar(): Toolbar {
        return mToolbar
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_tag_edit_ok -> updateAppointmentCategory()
        }
        // Reports every item as handled, including ids that match neither branch.
        return true
    }

    /**
     * Trims both ends and maps null to an empty string: "  Work " becomes "Work" and "   " becomes
     * "". Saved or returned categories therefore never carry surrounding whitespace.
     */
    private fun cleanedCurrentCategory(): String {
        return StringUtils.trimToEmpty(mAppointmentCategoryInput.text.toString())
    }

    private fun updateClearButtonVisibility() {
        val noInput = StringUtils.isBlank(cleanedCurrentCategory())
        mClearAppointmentCategoryView.visibility = if (noInput) View.GONE else View.VISIBLE
    }

    /**
     * A cleared input is passed on as "", in both the result intent and the presenter call.
     */
    private fun updateAppointmentCategory() {
        if (mForResult) {
            val intent = Intent()
            // The result carries the appointment id along with the category, so the caller can
            // tell which appointment it belongs to.
            intent.putExtra(APPOINTMENT_ID, mAppointmentId)
            intent.putExtra(CATEGORY, cleanedCurrentCategory())
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            mPresenter.updateCategory(mAppointmentId, cleanedCurrentCategory())
        }
    }

    /**
     * Picking a suggestion commits it at once, with no separate OK tap.
     */
    override fun onCategorySelected(selectedCategory: String) {
        mAppointmentCategoryInput.text = selectedCategory
        updateAppointmentCategory()
    }

    /**
     * Called by the presenter once the save finishes; returns RESULT_OK with an empty intent.
     */
    override fun onCategoryUpdated() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Visibility is decided before blank names are filtered out, so a list that holds only blank
     * names still shows the headline over an empty list.
     */
    override fun onAllAppointmentCategoriesOfGroupLoaded(groupCategories: List<String>) {
        val noAppointmentCategories = groupCategories.isEmpty()
        mAppointmentCategorySuggestions.visibility = if (noAppointmentCategories) View.GONE else View.VISIBLE
        mAppointmentCategorySuggestionsHeadline.visibility = if (noAppointmentCategories) View.GONE else View.VISIBLE
        // The adapter receives a new mutable list without the blank entries; the presenter's list
        // itself is not changed.
        mAppointmentCategoriesSuggestionsAdapter?.setAppointmentCategorySuggestionsForGroup(
                groupCategories.filter { !it.isBlank() }.toMutableList())
    }

    override fun getScreenName() = "AppointmentCategoryActivity"

    companion object {

        const val APPOINTMENT_ID = "appointment_id"
        const val GROUP_ID = "group_id"
        const val CATEGORY = "category"
        const val FOR_RESULT = "for_result"
        const val APPOINTMENT_NAME = "appointment_title"

        /**
         * Request code passed to startActivityForResult; the caller's onActivityResult uses it to
         * recognise this screen's result.
         */
        const val REQ_CODE_CATEGORY = 2

        fun start(activity: Activity, appointmentId: String, groupId: String, category: String, appointmentName: String) {
            start(activity, appointmentId, groupId, category, appointmentName, false)
        }

        fun startForResult(activity: Activity, appointmentId: String, groupId: String, category: String, appointmentName: String) {
            start(activity, appointmentId, groupId, category, appointmentName, true)
        }

        /**
         * Both public entry points go through here; only forResult differs, and it decides both
         * the FOR_RESULT extra and how the activity is started.
         */
        private fun start(activity: Activity, appointmentId: String, groupId: String, category: String, appointmentName: String, forResult: Boolean) {
            val intent = Intent(activity, AppointmentCategoryActivity::class.java)
            intent.apply {
                putExtra(APPOINTMENT_ID, appointmentId)
                putExtra(GROUP_ID, groupId)
                putExtra(CATEGORY, category)
                putExtra(FOR_RESULT, forResult)
                putExtra(APPOINTMENT_NAME, appointmentName)
            }
            if (forResult) {
                activity.startActivityForResult(intent, REQ_CODE_CATEGORY)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
