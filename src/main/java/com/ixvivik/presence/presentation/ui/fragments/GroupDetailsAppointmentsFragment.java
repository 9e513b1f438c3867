/*
 * Shows the appointments of one group in a RecyclerView, switching between the list and an
 * empty-state view, and offers sorting, category filtering, multi-select deletion and note
 * editing. Group data arrives through showGroupDetails and event-bus reloads through onEvent, and
 * both feed the appointment list into the adapter. A long click starts a contextual action mode
 * whose callback gets this fragment as its View, which exposes note editing, deletion and the
 * end-of-mode hook. The adapter holds selection, sort type and category filter, and the selection
 * is saved and restored across recreation. A group id of "-1" means no group is selected: sorting
 * and adding are disabled and the empty view says so.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.model.event.GroupReloadNecessaryEvent;
import com.ixvivik.presence.databinding.FragmentGroupDetailsAppointmentsBinding;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.presentation.presenters.BaseGroupDetailsPresenter;
import com.ixvivik.presence.presentation.presenters.GroupDetailsAppointmentListPresenter;
import com.ixvivik.presence.presentation.presenters.impl.GroupDetailsAppointmentListPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.presenters.model.compare.AppointmentSortType;
import com.ixvivik.presence.presentation.ui.activities.EditAppointmentActivity;
import com.ixvivik.presence.presentation.ui.activities.NoteActivity;
import com.ixvivik.presence.presentation.ui.adapters.AppointmentAdapter;
import com.ixvivik.presence.presentation.ui.common.PresliList;
import com.ixvivik.presence.presentation.ui.common.SparseBooleanArrayParcelable;
import com.ixvivik.presence.presentation.ui.common.Utils;
import com.ixvivik.presence.presentation.ui.listview.actionmode.AppointmentListActionModeCallback;
import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GroupDetailsAppointmentsFragment extends BaseGroupDetailsFragment implements GroupDetailsAppointmentListPresenter.View, AppointmentListActionModeCallback.View {
    /**
     * Bundle key under which the adapter's selected positions are parcelled in onSaveInstanceState
     * and read back in onCreateView.
     */
    private static final String SELECTED_APPOINTMENTS_KEY = "selected_appointments";

    /**
     * View references bound from the inflated binding in onCreateView; they are only usable
     * between that call and view destruction.
     */
    FragmentGroupDetailsAppointmentsBinding binding;

    View mAppointmentListEmptyContainer;
    TextView mAppointmentListEmptyTextView;
    RecyclerView mAppointmentListRecyclerView;
    TextView mFilterActiveWarning;

    private GroupDetailsAppointmentListPresenter mPresenter;
    private AppointmentAdapter mAppointmentAdapter;
    /**
     * Non-null while the contextual action bar is showing; onDestroyActionMode sets it back to
     * null, and click handling uses it to decide between toggling selection and opening an
     * appointment.
     */
    private ActionMode mActionMode;
    /**
     * Captured in onCreateOptionsMenu so that later list updates can enable or disable the sort
     * item; stays null until the menu has been created.
     */
    private Menu mMenu;
    /**
     * Both dialogs are kept so that onDestroy can dismiss whichever one is still open.
     */
    private Dialog mSortDialog;
    private Dialog mFilterDialog;
    /**
     * Working category choice of the filter dialog, reloaded from shared preferences each time the
     * dialog is built; null means no filter.
     */
    private String mSelectedCategory;

    public static GroupDetailsAppointmentsFragment newInstance(String groupId, int currentTabIndex) {
        GroupDetailsAppointmentsFragment fragment = new GroupDetailsAppointmentsFragment();
        Bundle arguments = new Bundle();
        // A null group id is stored as the "-1" sentinel, which the rest of the fragment compares
        // against to detect that no group is selected.
        arguments.putString("group_id", groupId == null ? "-1" : groupId);
        arguments.putInt("my-tab-index", currentTabIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected BaseGroupDetailsPresenter getBasePresenter() {
        // Created lazily on first call and reused afterwards; this is the only place mPresenter is
        // assigned, and the delete confirmation uses that same instance.
        if (mPresenter == null) {
            mPresenter = new GroupDetailsAppointmentListPresenterImpl(this);
        }
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        String groupId = getArguments().getString("group_id");
        // The adapter is built here rather than in onCreateView, so it, along with its selection,
        // sort and filter state, lives as long as the fragment instance and is reattached whenever
        // the view is recreated.
        mAppointmentAdapter = new AppointmentAdapter(this, getActivity(), groupId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentGroupDetailsAppointmentsBinding.inflate(inflater, container, false);
        mAppointmentListEmptyContainer = binding.appointmentsListEmptyContainer;
        mAppointmentListEmptyTextView = binding.appointmentListEmpty;
        mAppointmentListRecyclerView = binding.appointmentList;
        mFilterActiveWarning = binding.filterEnabledWarning;

        mAppointmentListEmptyTextView.setOnClickListener(v -> GroupDetailsAppointmentsFragment.this.startAddAppointmentActivity());
        mFilterActiveWarning.setOnClickListener(v -> removeCategoryFilter());
        PresliList.setupRecyclerView(getContext(), mAppointmentListRecyclerView, mAppointmentAdapter);

        // With no group selected, the empty state is shown at once, because no group data is ever
        // pushed for the "-1" id.
        if ("-1".equals(mGroupId)) {
            updateAppointmentListAndHandleViewVisibility(new ArrayList<>());
        }

        // Restores a multi-selection after recreation: the adapter gets the saved positions first,
        // so that the restarted action mode can show the right count in its title. An empty saved
        // array starts no action mode.
        if(savedInstanceState != null && savedInstanceState.containsKey(SELECTED_APPOINTMENTS_KEY)) {
            SparseBooleanArray selectedAppointments = (SparseBooleanArray) savedInstanceState.getParcelable(SELECTED_APPOINTMENTS_KEY);
            if(selectedAppointments != null && selectedAppointments.size() > 0) {
                mAppointmentAdapter.setSelectedAppointments(selectedAppointments);
                startActionMode();
                updateActionModeTitle();
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every call, even when nothing is selected; an empty array is ignored on
        // restore.
        outState.putParcelable(SELECTED_APPOINTMENTS_KEY, new SparseBooleanArrayParcelable(mAppointmentAdapter.getSelectedAppointments()));
    }

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed before the fragment goes away, since they would otherwise
        // outlive the window they were shown in.
        if (mFilterDialog != null) {
            mFilterDialog.dismiss();
        }

        if (mSortDialog != null) {
            mSortDialog.dismiss();
        }

        super.onDestroy();
    }

    @Subscribe
    public void onEvent(GroupReloadNecessaryEvent event) {
        // Only events that name the appointments view trigger a reload; others are ignored.
        if (event.viewNeedsReload(GroupReloadNecessaryEvent.GroupDetailsView.GROUP_DETAILS_APPOINTMENTS)) {
            onGroupChanged(event.getGroupId());
        }
    }

    @Override
    public void onGroupChanged(final String groupId) {
        super.onGroupChanged(groupId);
        // Shows the no-group empty state when a group id was passed but the fragment's own id is
        // still the "-1" sentinel.
        if(groupId != null && mGroupId.equals("-1")) {
            updateAppointmentListAndHandleViewVisibility(Lists.newArrayList());
        }
    }

    /**
     * Chooses among three states: a non-empty list shows the RecyclerView; an empty or null list
     * with no group shows a non-clickable message and disables sort; otherwise the clickable empty
     * text offers to add an appointment. The adapter gets the list in every case, null included.
     */
    private void updateAppointmentListAndHandleViewVisibility(final List<AppointmentViewEntity> appointments) {
        if (appointments != null && !appointments.isEmpty()) {
            mAppointmentListRecyclerView.setVisibility(View.VISIBLE);
            mAppointmentListEmptyContainer.setVisibility(View.GONE);
            mAppointmentListEmptyTextView.setText(R.string.no_appointments_available);
            mAppointmentListEmptyTextView.setOnClickListener(v -> startAddAppointmentActivity());
            Utils.enableMenuItem(mMenu, R.id.action_sort, getResources().getColor(R.color.textColor));
        } else {
            mAppointmentListRecyclerView.setVisibility(View.GONE);
            mAppointmentListEmptyContainer.setVisibility(View.VISIBLE);
            if("-1".equals(mGroupId)) {
                mAppointmentListEmptyTextView.setText(R.string.no_group_selected);
                mAppointmentListEmptyTextView.setOnClickListener(null);
                Utils.disableMenuItem(mMenu, R.id.action_sort);
            } else {
                Utils.enableMenuItem(mMenu, R.id.action_sort, getResources().getColor(R.color.textColor));
                mAppointmentListEmptyTextView.setText(R.string.no_appointments_available);
                mAppointmentListEmptyTextView.setOnClickListener(v -> startAddAppointmentActivity());
            }
        }
        mAppointmentAdapter.setAppointments(appointments);
    }

    @Override
    public void showGroupDetails(final GroupViewEntity group) {
        super.showGroupDetails(group);
        // Every group update replaces the adapter's whole appointment list with the group's
        // current one.
        updateAppointmentListAndHandleViewVisibility(group.getAppointments());
    }

    private void startAddAppointmentActivity() {
        ((GroupDetailsFragment) getParentFragment()).onAddAppointmentClick();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_appointment_list, menu);

        mMenu = menu;

        if ("-1".equals(mGroupId)) {
            Utils.disableMenuItem(menu, R.id.action_sort);
            Utils.disableMenuItem(menu, R.id.action_add_appointment);
        }
    }

    @Override
    public void onAppointmentCardClicked(int position, AppointmentViewEntity appointment) {
        // While the action mode is active, a tap toggles selection instead of opening the
        // appointment for editing.
        if (mActionMode != null) {
            onListItemSelected(position);
        } else {
            final Intent intent = EditAppointmentActivity.buildIntent(getContext(), mGroupId, appointment.getId(), false);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onAppointmentCardLongClicked(int position) {
        onListItemSelected(position);
    }

    private void onListItemSelected(int position) {
        mAppointmentAdapter.toggleSelection(position);

        // Starts the contextual bar on the first selection and finishes it when the last item is
        // deselected; e.g. toggling the only selected item off takes the count to 0 and calls
        // finish.
        boolean hasCheckedItems = mAppointmentAdapter.getSelectedItemCount() > 0;

        // Start the CAB using the ActionMode.Callback
        if (hasCheckedItems && mActionMode == null) {
            startActionMode();
        } else if (!hasCheckedItems && mActionMode != null) {
            mActionMode.finish();
        }

        if(mActionMode != null)
            updateActionModeTitle();

        // Redraws just the toggled row so its selected look follows the new state.
        mAppointmentAdapter.notifyItemChanged(position);
    }

    private void startActionMode() {
        // The callback gets both this fragment and the adapter, so its menu actions can read the
        // current selection.
        mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(new AppointmentListActionModeCallback(this, mAppointmentAdapter));
    }

    private void updateActionModeTitle() {
        // The count serves both to pick the plural form and as the format argument, e.g. 3
        // selected yields the "other" form filled with 3.
        mActionMode.setTitle(getResources().getQuantityString(
                R.plurals.contextual_menu_appointments_selected,
                mAppointmentAdapter.getSelectedItemCount(),
                mAppointmentAdapter.getSelectedItemCount()));
        // Invalidating makes the action mode re-prepare its menu, so items can follow the new
        // selection count.
        mActionMode.invalidate();
    }

    @Override
    public void onAppointmentsDeleted(List<AppointmentViewEntity> deletedAppointments) {
        // The contextual bar is closed before the rows go, so it no longer refers to the removed
        // selection.
        if (mActionMode != null) {
            mActionMode.finish();
        }

        mAppointmentAdapter.removeAppointments(deletedAppointments);

        // The toast text is pluralised by the number of removed appointments, e.g. 2 deleted picks
        // the plural form filled with 2.
        String toastMessage = getResources().getQuantityString(
                R.plurals.rm_appointment_success_toast, deletedAppointments.size(), deletedAppointments.size());
        Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
        sendAction("appointments deleted");

    }

    private void onActionAppointmentDelete(final List<String> appointmentIds) {
        // One listener serves both buttons; only the positive button calls the presenter, and "no"
        // just closes the dialog.
        final DialogInterface.OnClickListener onDeleteDialogClick = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPresenter.deleteAppointments(appointmentIds);
            }
        };
        String message = getResources().getQuantityString(
                R.plurals.rm_appointment_confirm_dialog_msg, appointmentIds.size(), appointmentIds.size());

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.rm_appointment_confirm_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.__yes, onDeleteDialogClick)
                .setNegativeButton(R.string.__no, onDeleteDialogClick)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            // The dialog is rebuilt on every tap, so its options reflect the adapter's current
            // sort type; the reference is kept for dismissal in onDestroy.
            mSortDialog = sortingTypeChooserDialog();
            mSortDialog.show();
        } else if (item.getItemId() == R.id.action_add_appointment) {
            startAddAppointmentActivity();
        } else if (item.getItemId() == R.id.action_filter_category) {
            mFilterDialog = filterCategoryDialog();
            mFilterDialog.show();
        }
        // The result of super is always returned, whichever item was handled here.
        return super.onOptionsItemSelected(item);
    }

    private Dialog sortingTypeChooserDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        // The offered list depends on the current sort, so that the active entry can be shown with
        // its direction switched.
        final List<AppointmentSortType> sortTypes = getSortTypes(mAppointmentAdapter.getSortType());

        builder
                .setTitle(R.string.sort_appointments_dialog_title)
                .setItems(sortOptionsNames(sortTypes), (dialog, which) -> {
                    // The index of the tapped row maps straight into sortTypes, since the names
                    // were built from that list in the same order.
                    final AppointmentSortType selectedSortType = sortTypes.get(which);
                    mAppointmentAdapter.setSortType(selectedSortType);
                });

        return builder.create();
    }

    /**
     * Starts from DATE, TITLE and PRESENCE_DESC. If the current type is one of these, its slot is
     * replaced by the type whose id is one lower (when descending) or one higher (otherwise), e.g.
     * current DATE is replaced by the id after DATE's. A current type outside the three leaves the
     * list unchanged.
     */
    private List<AppointmentSortType> getSortTypes(final AppointmentSortType selectedSortType) {
        List<AppointmentSortType> baseSortTypes = Arrays.asList(AppointmentSortType.DATE, AppointmentSortType.TITLE, AppointmentSortType.PRESENCE_DESC);
        if(baseSortTypes.contains(selectedSortType)) {
            AppointmentSortType newSortType = AppointmentSortType.getById(selectedSortType.isDesc() ? selectedSortType.getId() - 1 : selectedSortType.getId() + 1);
            baseSortTypes.set(baseSortTypes.indexOf(selectedSortType), newSortType);
        }

        return baseSortTypes;
    }

    private CharSequence[] sortOptionsNames(final List<AppointmentSortType> sortTypes) {
        int index = 0;
        CharSequence[] names = new CharSequence[sortTypes.size()];
        for (AppointmentSortType sortType : sortTypes) {
            String name = context()
                    .getResources()
                    .getString(sortType.getTitleRes());
            // A different indicator character is appended for descending and for ascending types,
            // so each row shows its direction.
            String sortIndicator = sortType.isDesc() ? "\u2798\ufe0e" : "\u279a";
            names[index++] = name + " " + sortIndicator;
        }
        return names;
    }

    private Dialog filterCategoryDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        final List<String> categories = getCategories();

        // The stored filter is read from default shared preferences under a per-group key; the
        // stored marker "UNCATEGORIZED" is mapped to the localized label that getCategories puts
        // at index 0.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        mSelectedCategory = prefs
                .getString(Utils.buildCategoryFilterKey(mGroupId), null);

        if(StringUtils.equals(mSelectedCategory, "UNCATEGORIZED")) {
            mSelectedCategory = getString(R.string.category_filter_uncategorized);
        }

        // A stored category that no longer appears in the list, or no stored filter at all, gives
        // -1, which leaves no row checked in the single-choice list.
        CharSequence[] categoryArray = categories.toArray(new CharSequence[categories.size()]);
        int selectedCategory = getSelectedCategoryPosition(categories, mSelectedCategory);

        // Checking a row only updates mSelectedCategory. Apply passes it to the adapter, remove
        // clears it, and on dismiss the filter warning is shown whenever mSelectedCategory is
        // non-null.
        builder
                .setTitle(R.string.filter_appointments_by_category_dialog_title)
                .setSingleChoiceItems(categoryArray, selectedCategory, (dialog, which) -> mSelectedCategory = categoryArray[which].toString())
                .setPositiveButton(R.string.apply_category_filter, (dialog, which) -> mAppointmentAdapter.setCategoryFilter(mSelectedCategory))
                .setNegativeButton(R.string.remove_category_filter, (dialog, which) -> removeCategoryFilter())
                .setNeutralButton(R.string.__cancel, (dialog, which) -> {
                    // NOP
                })
                .setOnDismissListener(dialog -> mFilterActiveWarning.setVisibility(mSelectedCategory == null ? View.GONE : View.VISIBLE));

        return builder.create();
    }

    private List<String> getCategories() {
        // Copied so sorting does not touch the adapter's collection; the names are sorted
        // alphabetically and the uncategorized label always comes first.
        final List<String> categories = new ArrayList<>(mAppointmentAdapter.getCategories());
        Collections.sort(categories);
        categories.add(0, getString(R.string.category_filter_uncategorized));
        return categories;
    }

    /**
     * Finds the index of selectedCategory in categories by exact string equality, returning -1 for
     * null or for a category that is not found.
     */
    private int getSelectedCategoryPosition(final List<String> categories, final String selectedCategory) {
        if(selectedCategory == null) {
            return -1;
        }
        for (int index = 0; index < categories.size(); ++index) {
            final String category = categories.get(index);
            if(category.equals(selectedCategory)) {
                return index;
            }
        }
        return -1;
    }

    private void removeCategoryFilter() {
        // Clears both the dialog's working choice and the adapter's filter, then hides the
        // warning, since mSelectedCategory is now null.
        mSelectedCategory = null;
        mAppointmentAdapter.setCategoryFilter(null);
        mFilterActiveWarning.setVisibility(mSelectedCategory == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEditAppointmentNoteClick() {
        // Opens the note editor for the single appointment the adapter reports as selected,
        // passing its id, its date text and its current note, then closes the contextual bar.
        AppointmentViewEntity appointment = mAppointmentAdapter.getSelectedAppointment();
        NoteActivity.start(getActivity(), EditNoteInteractor.NoteType.APPOINTMENT_NOTE, appointment.getId(), appointment.getMediumAppointmentDateToHuman(), appointment.getNote());
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public void onDeleteAppointmentsClick() {
        onActionAppointmentDelete(mAppointmentAdapter.getSelectedAppointmentIds());
    }

    @Override
    public void onDestroyActionMode() {
        // Clearing the reference and the adapter's selection together keeps later taps from being
        // treated as selection toggles.
        mActionMode = null;
        mAppointmentAdapter.clearSelection();
    }

    @Override
    void onTabUnselected() {
        // Leaving the tab closes any open contextual bar, so it does not stay over another tab's
        // content.
        if(mActionMode != null) {
            mActionMode.finish();
        }
    }
}
