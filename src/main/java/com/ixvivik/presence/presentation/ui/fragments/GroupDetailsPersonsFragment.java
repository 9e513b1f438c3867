/*
 * Shows and edits the list of people in one group, as one tab of a group details screen. Presenter
 * callbacks (showGroupDetails, onPersonAddedToGroup, onPeopleDeleted and others) push data into a
 * PersonAdapter and switch between the list and an empty-state text. User actions from the options
 * menu, list clicks and dialogs go back to the presenter. The inherited group id "-1" means no
 * group is selected: the empty text says so and the group-specific menu items are disabled.
 * Selecting people starts a support action mode whose callback calls this fragment for rename,
 * tag, note and delete, and the selected ids survive recreation through the saved state.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.model.event.GroupReloadNecessaryEvent;
import com.ixvivik.presence.databinding.FragmentGroupDetailsPersonsBinding;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.presentation.presenters.BaseGroupDetailsPresenter;
import com.ixvivik.presence.presentation.presenters.GroupDetailsPersonListPresenter;
import com.ixvivik.presence.presentation.presenters.impl.GroupDetailsPersonListPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.presenters.model.compare.PersonSortType;
import com.ixvivik.presence.presentation.ui.activities.BaseActivity;
import com.ixvivik.presence.presentation.ui.activities.NoteActivity;
import com.ixvivik.presence.presentation.ui.activities.PersonDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.PersonTagActivity;
import com.ixvivik.presence.presentation.ui.adapters.PersonAdapter;
import com.ixvivik.presence.presentation.ui.common.PresliList;
import com.ixvivik.presence.presentation.ui.common.PresliTourGuide;
import com.ixvivik.presence.presentation.ui.common.Utils;
import com.ixvivik.presence.presentation.ui.common.Validator;
import com.ixvivik.presence.presentation.ui.dialogs.UserInputDialog;
import com.ixvivik.presence.presentation.ui.listview.actionmode.PersonListActionModeCallback;
import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;

import timber.log.Timber;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Acts as the presenter's view, as the target of UserInputDialog results and as the view of the
 * selection action mode, so all three feed the same adapter and mActionMode state.
 */
public class GroupDetailsPersonsFragment extends BaseGroupDetailsFragment implements GroupDetailsPersonListPresenter.View, UserInputDialog.UserInputDialogCallback, PersonListActionModeCallback.View {

    /**
     * Key put into the add-person dialog's extra arguments, with the value "true" or "false" as a
     * string; a "true" read back in onAddEditDialogPositiveButton starts the add-person tour
     * guide.
     */
    private static final String FROM_EMPTY_LIST_VIEW = "from_empty_person_list";

    /**
     * Bundle key for the ids of selected people, written in onSaveInstanceState and read in
     * onCreateView to rebuild the selection mode.
     */
    private static final String SELECTED_PEOPLE_KEY = "selected_people";
    /**
     * Created lazily in getBasePresenter; onResume and the handlers use it directly, so
     * getBasePresenter must have run before them.
     */
    private GroupDetailsPersonListPresenter mPresenter;

    /**
     * Adapter for group and people list
     */
    private PersonAdapter mPersonAdapter;

    /*
     * View bindings
     */
    View mPersonListEmptyContainer;
    /**
     * Set from the binding in onCreateView; its text and click listener are switched between the
     * "no group selected" and "no persons" states.
     */
    TextView mPersonListEmptyTextView;
    RecyclerView mPersonListRecyclerView;

    /**
     * Stored in onCreateOptionsMenu and still null before that, so the list update may pass a null
     * menu to the Utils enable and disable helpers.
     */
    private Menu mMenu;

    /**
     * Used only by onValidationRequest to check person names typed into the input dialogs.
     */
    private Validator mValidator;

    /**
     * Non-null exactly while selection mode is shown; it is cleared in onDestroyActionMode, and
     * row clicks check it to choose between toggling a row and opening the person.
     */
    private ActionMode mActionMode;

    /**
     * Set by displayAddPersonShowcase; cleaned up when its overlay is clicked or when the
     * add-person menu item is chosen.
     */
    private TourGuide mAddPersonShowcaseView;

    FragmentGroupDetailsPersonsBinding binding;

    /**
     * Factory method for this fragment. Creates a new fragment instance for the given group and tab index.
     */
    public static GroupDetailsPersonsFragment newInstance(final String groupId, final int myTabIndex) {

        // The arguments bundle is the only way the id and tab index reach the new instance.
        GroupDetailsPersonsFragment persons = new GroupDetailsPersonsFragment();

        // Store the GroupId in an arguments bundle
        Bundle args = new Bundle();
        String id = groupId;
        // A null group id is stored as "-1", which the rest of the fragment treats as the
        // no-group-selected state.
        if (null == groupId) {
            id = "-1";
        }
        args.putString("group_id", id);
        args.putInt("my-tab-index", myTabIndex);
        persons.setArguments(args);

        return persons;
    }

    /**
     * EventBus event callback. Reloads the group if the event requests a reload of the person list.
     */
    @Subscribe
    public void onEvent(GroupReloadNecessaryEvent event) {
        // Other group details tabs share this event type, so only events that name the persons
        // view trigger a reload.
        if (event.viewNeedsReload(GroupReloadNecessaryEvent.GroupDetailsView.GROUP_DETAILS_PERSONS)) {
            onGroupChanged(event.getGroupId());
        }
    }

    @Override
    public void onGroupChanged(String groupId) {
        super.onGroupChanged(groupId);
        // If a real id arrives but the inherited mGroupId still holds "-1" after the base
        // handling, the list is emptied so the no-group state is shown.
        if (null != groupId && mGroupId.equals("-1")) {
            updatePersonListAndHandleViewVisibility(Lists.<PersonViewEntity>newArrayList(), true);
        }
    }

    /**
     * @see BaseGroupDetailsFragment#getBasePresenter()
     */
    @Override
    protected BaseGroupDetailsPresenter getBasePresenter() {
        // Built on first request and then reused, so every later caller gets the same presenter.
        if (mPresenter == null) {
            mPresenter = new GroupDetailsPersonListPresenterImpl(this);
        }
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and mMenu stays null.
        setHasOptionsMenu(true);

        mValidator = new Validator(getContext());
    }

    /**
     * Reloads the tag grouping and inactive people settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both settings are read again on each resume; the adapter and the options menu titles
        // depend on them.
        mPresenter.getPeopleGroupedByTags();
        mPresenter.getInactivePeopleSetting();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // The view fields are assigned before super.onCreateView and initializeRecyclerView,
        // because the rest of this method uses them.
        binding = FragmentGroupDetailsPersonsBinding.inflate(inflater, container, false);
        mPersonListRecyclerView = binding.personList;
        mPersonListEmptyContainer = binding.personListEmptyContainer;
        mPersonListEmptyTextView = binding.personListEmpty;

        super.onCreateView(inflater, container, savedInstanceState);

        mPersonListEmptyTextView.setOnClickListener(view -> GroupDetailsPersonsFragment.this.showAddPersonDialog(true));

        // Creates mPersonAdapter; the restore of the selection and the empty-list update below
        // both need it.
        initializeRecyclerView();

        // With no group there is nothing to load, so the "no group selected" text and disabled
        // menu items are shown at once.
        if (null == mGroupId || mGroupId.equals("-1")) {
            updatePersonListAndHandleViewVisibility(new ArrayList<>(), true);
        }

        // Restores selection mode after recreation: the ids go into the adapter first, because the
        // action mode title counts the selected items.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_PEOPLE_KEY)) {
            ArrayList<String> selectedPeople = savedInstanceState.getStringArrayList(SELECTED_PEOPLE_KEY);
            if (null != selectedPeople && selectedPeople.size() > 0) {
                mPersonAdapter.setSelectedPeople(selectedPeople);
                startActionMode();
                updateActionModeTitle();
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected ids, even an empty list; on restore an empty or missing list leaves
        // selection mode off.
        outState.putStringArrayList(SELECTED_PEOPLE_KEY, mPersonAdapter.getSelectedPeopleIds());
    }

    /**
     * Set up the {@link RecyclerView}.
     */
    private void initializeRecyclerView() {
        // The adapter gets this fragment for its click callbacks, then PresliList attaches it to
        // the RecyclerView.
        mPersonAdapter = new PersonAdapter(this, getActivity());
        PresliList.setupRecyclerView(getActivity(), mPersonListRecyclerView, mPersonAdapter);
    }

    /**
     * Replaces the current person list with the provided one and takes care of displaying the "No
     * persons"  message or about "No group selected" message respectively if none is available.
     * @param persons List replacing the current person list
     * @param replaceAdapterData whether the adapter's data gets replaced by the given list
     */
    private void updatePersonListAndHandleViewVisibility(final List<PersonViewEntity> persons, boolean replaceAdapterData) {

        // Presenter callbacks can arrive after the fragment is detached, when getResources would
        // throw, so they are dropped here.
        if (!isAdded()) {
            return;
        }

        // Null and empty lists both hide the RecyclerView and show the empty container; the text
        // and menu then depend on whether a group is selected.
        if (persons == null || persons.isEmpty()) {

            mPersonListRecyclerView.setVisibility(View.GONE);
            mPersonListEmptyContainer.setVisibility(View.VISIBLE);
            // With no group the empty text gets no click listener, so tapping it cannot open an
            // add dialog for a group that does not exist.
            if ("-1".equals(mGroupId)) {
                mPersonListEmptyTextView.setText(R.string.no_group_selected);
                mPersonListEmptyTextView.setOnClickListener(null);

                Utils.disableMenuItem(mMenu, R.id.action_add_person);
                Utils.disableMenuItem(mMenu, R.id.action_sort);
                Utils.disableMenuItem(mMenu, R.id.action_subgroup);
                Utils.disableMenuItem(mMenu, R.id.action_inactive_people);
            } else {
                // Only add and sort are re-enabled here; the subgroup and inactive-people items
                // keep whatever state they already have.
                Utils.enableMenuItem(mMenu, R.id.action_add_person, getResources().getColor(R.color.textColor));
                Utils.enableMenuItem(mMenu, R.id.action_sort, getResources().getColor(R.color.textColor));

                mPersonListEmptyTextView.setText(R.string.no_persons_available);
                mPersonListEmptyTextView.setOnClickListener(view -> GroupDetailsPersonsFragment.this.showAddPersonDialog(true));
            }
        } else {

            mPersonListRecyclerView.setVisibility(View.VISIBLE);
            mPersonListEmptyContainer.setVisibility(View.GONE);

            // The empty text is reset while hidden, so it already reads "no persons" if the list
            // becomes empty later without a reload.
            mPersonListEmptyTextView.setText(R.string.no_persons_available);
            mPersonListEmptyTextView.setOnClickListener(view -> GroupDetailsPersonsFragment.this.showAddPersonDialog(true));

            Utils.enableMenuItem(mMenu, R.id.action_add_person, getResources().getColor(R.color.textColor));
            Utils.enableMenuItem(mMenu, R.id.action_sort, getResources().getColor(R.color.textColor));
        }

        // onPeopleDeleted passes false because the adapter already removed the rows and the list
        // it passes came from the adapter itself.
        if (replaceAdapterData) {
            mPersonAdapter.replacePersons(persons);
        }

    }

    /**
     * Shows the group details and its person list
     *
     * @param groupViewEntity The view entity to be rendered
     */
    @Override
    public void showGroupDetails(final GroupViewEntity groupViewEntity) {
        super.showGroupDetails(groupViewEntity);
        // The base class renders the group itself; this adds the group's people to the list.
        updatePersonListAndHandleViewVisibility(groupViewEntity.getPersons(), true);
    }

    /**
     * Callback of the successful completion of person adding
     *
     * @param groupViewEntity group
     * @param personName name of the added person
     */
    @Override
    public void onPersonAddedToGroup(GroupViewEntity groupViewEntity, final String personName) {
        updatePersonListAndHandleViewVisibility(groupViewEntity.getPersons(), true);
        // The success toast's format string receives the person's name first and then the group
        // title.
        Toast.makeText(getActivity(), String.format(getResources().getString(R.string.add_person_to_group_success_toast), personName, groupViewEntity.getTitle()), Toast.LENGTH_SHORT).show();
        sendAction("add person to group");
    }

    @Override
    public void onPersonRenamed(String personId, String name, String oldName) {
        if (!isAdded()) {
            return;
        }
        // Only the matching row is renamed in the adapter; the group is not reloaded.
        mPersonAdapter.renamePerson(personId, name);
        Toast.makeText(getActivity(), String.format(getResources().getString(R.string.rename_person_success_toast), oldName, name), Toast.LENGTH_SHORT).show();
        sendAction("rename person");
    }

    /**
     * Callback of the successful completion of people deletion
     */
    @Override
    public void onPeopleDeleted(List<PersonViewEntity> deletedPeople) {
        // Selection mode ends before the rows are removed, since the deleted people were the
        // selection.
        if (mActionMode != null) {
            mActionMode.finish();
        }

        // removePeople returns the people still in the adapter; if none are left, the empty-state
        // text appears.
        updatePersonListAndHandleViewVisibility(mPersonAdapter.removePeople(deletedPeople), false);

        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so three deleted people give the plural text with 3 filled in.
        Toast.makeText(getActivity(), getResources().getQuantityString(R.plurals.rm_people_success_toast, deletedPeople.size(), deletedPeople.size()), Toast.LENGTH_SHORT).show();
        sendAction("people deleted");
    }

    /**
     * Callback of the successful completion of a people update
     */
    @Override
    public void onPeopleUpdated(GroupViewEntity groupViewEntity) {
        // Ends selection mode, then re-renders the whole group from the updated entity.
        if (mActionMode != null) {
            mActionMode.finish();
        }

        showGroupDetails(groupViewEntity);
    }

    /**
     * Handles the clicks on person list items
     */
    @Override
    public boolean onPersonCardClicked(int position, PersonViewEntity personViewEntity) {
        // In selection mode a tap only toggles the row; otherwise it opens the person details
        // screen for that person.
        if (mActionMode != null) {
            onListItemSelected(position);
        } else {
            Intent i = PersonDetailsActivity.buildIntent(getContext(), personViewEntity.getId(), personViewEntity.getName());
            getContext().startActivity(i);
        }
        return true;
    }

    /**
     * Handles the long clicks on person list items
     */
    @Override
    public boolean onPersonCardLongClicked(int position, PersonViewEntity personViewEntity) {
        // A long press always toggles the row, so the first long press on an unselected person
        // starts selection mode.
        onListItemSelected(position);
        return true;
    }

    private void onListItemSelected(int position) {
        // Toggles the row, then starts the action mode when the first person gets selected and
        // finishes it when the last one is deselected.
        mPersonAdapter.toggleSelection(position);

        boolean hasCheckedItems = mPersonAdapter.getSelectedItemCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            startActionMode();
        } else if (!hasCheckedItems && mActionMode != null) {
            mActionMode.finish();
        }

        // The title is refreshed only while a mode exists, as updateActionModeTitle dereferences
        // mActionMode.
        if (mActionMode != null) {
            updateActionModeTitle();
        }

        // Redraws just this row so its selected look matches the adapter state.
        mPersonAdapter.notifyItemChanged(position);
    }

    private void startActionMode() {
        // The host must be an AppCompatActivity; the callback gets both this view and the adapter
        // so its actions can read the selection.
        mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(new PersonListActionModeCallback(this, mPersonAdapter));
    }

    private void updateActionModeTitle() {
        // The selected count picks the plural form and fills the title; invalidate makes the
        // callback run its prepare step again, so items that depend on how many people are
        // selected can change.
        mActionMode.setTitle(getResources().getQuantityString(R.plurals.contextual_menu_people_selected, mPersonAdapter.getSelectedItemCount(), mPersonAdapter.getSelectedItemCount()));
        mActionMode.invalidate();
    }

    @Override
    public void onPersonGroupingChanged(Boolean usePersonTags) {
        // The adapter flag is set before the menu is rebuilt, because onCreateOptionsMenu reads it
        // to choose the subgroup icon and title.
        mPersonAdapter.setGroupedByTags(usePersonTags);
        // Calling this will call onCreateOptionsMenu
        if (null != getActivity()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onShowInactivePeopleChanged(Boolean showInactivePeople) {
        // Same order as for grouping: the adapter flag first, then the rebuild that reads it for
        // the menu title.
        mPersonAdapter.setInactivePeopleSetting(showInactivePeople);
        // Calling this will call onCreateOptionsMenu
        if (null != getActivity()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void showEditTagDialog(List<String> personIds) {
        // One selected person opens the tag screen with that person's current tag title and name;
        // several open it with the id list only.
        if (personIds.size() == 1) {
            PersonViewEntity person = mPersonAdapter.getSelectedPerson();
            if (null != person) {
                PersonTagActivity.startForResult(this, person.getId(), person.getTag().getTitle(), person.getName());
            }
        } else {
            PersonTagActivity.startForResult(this, personIds);
        }
    }

    /*
     * Finishes the action mode when the tag activity returns RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful tag edit from the tag screen ends selection mode; a cancel leaves the
        // people selected.
        if (requestCode == PersonTagActivity.REQ_CODE_TAG && resultCode == Activity.RESULT_OK) {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }
    }

    /**
     * Shows "Add person" dialog. On positive action the callback implemented by this
     * class gets invoked ({@link UserInputDialog.UserInputDialogCallback}).
     */
    private void showAddPersonDialog(boolean fromEmptyList) {
        // The list holds the key followed by its value as a string; the same key is looked up in
        // additionalArgs in onAddEditDialogPositiveButton.
        ArrayList<String> additionalArgsKeys = Lists.newArrayList(FROM_EMPTY_LIST_VIEW, String.valueOf(fromEmptyList));
        // The checkbox text here goes with the checkBoxValue that onAddEditDialogPositiveButton
        // turns into today's focus date.
        UserInputDialog userInputDialog = UserInputDialog.newInstance(
                UserInputDialog.CALLBACK_ADD_PERSON,
                R.string.add_person_dialog_title,
                R.string.add_person_dialog_message,
                null,
                false,
                R.string.add_person_dialog_input_hint,
                R.string.add_group_dialog_positiv_btn,
                R.string.add_person_dialog_checkbox_text,
                null,
                additionalArgsKeys);
        // Makes this fragment the dialog's target so its positive action reaches the
        // UserInputDialogCallback methods below.
        userInputDialog.setTargetFragment(this, 11);
        userInputDialog.show(getFragmentManager(), "add_person_dialog");
    }

    /**
     * Shows "Edit person" dialog. On positive action the callback implemented by this
     * class gets invoked ({@link UserInputDialog.UserInputDialogCallback}).
     */
    private void showEditPersonDialog(PersonViewEntity currentPersonEntity) {
        // The current name is passed as the preset text and the person id as the id argument,
        // which comes back as the id that renamePerson receives.
        UserInputDialog userInputDialog = UserInputDialog.newInstance(
                UserInputDialog.CALLBACK_RENAME_PERSON,
                R.string.rename_person_dialog_title,
                R.string.rename_person_dialog_message,
                currentPersonEntity.getName(),
                true,
                R.string.add_person_dialog_input_hint,
                R.string.rename_person_dialog_positiv_btn, null, currentPersonEntity.getId(), null);

        userInputDialog.setTargetFragment(this, 12);
        userInputDialog.show(getFragmentManager(), "rename_person_dialog");
    }

    /**
     * Shows the delete confirmation dialog. The people can either be deleted or marked as
     * having left the group.
     * @param personIds List of person ids
     * @param allLeft whether all given people have already left the group
     */
    private void onActionPeopleDelete(final List<String> personIds, boolean allLeft) {
        // Positive deletes the people, neutral marks them as having left this group, and negative
        // (cancel) does nothing.
        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    mPresenter.onPeopleLeftGroup(mGroupId, personIds);
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    mPresenter.deletePeople(personIds);
                    break;
                default:
                    break;
            }
        };

        // The count picks the plural form and fills the confirmation message; the left-status line
        // below uses it only to pick its plural form.
        String title = getResources().getQuantityString(R.plurals.rm_people_confirm_dialog_msg, personIds.size(), personIds.size());
        String status = allLeft
                ? getResources().getQuantityString(R.plurals.rm_people_left_at_already_set, personIds.size())
                : getResources().getQuantityString(R.plurals.rm_people_left_at_additional_message, personIds.size());
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.rm_people_confirm_dialog_title)
                .setMessage(title + "\n\n" + status)
                .setPositiveButton(R.string.__delete, clickListener)
                .setNeutralButton(R.string.rm_people_confirm_dialog_action_mark_as_left, clickListener)
                .setNegativeButton(R.string.__cancel, clickListener)
                .show();

        // getButton only returns the button once the dialog is shown, which is why this runs after
        // show(); people who have all left already cannot be marked as left again.
        if (allLeft) {
            Button neutral = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            neutral.setEnabled(false);
            neutral.setTextColor(getResources().getColor(R.color.textDisabled));
        }
    }

    /**
     * Provides Action Bar and its menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Stores the menu so later list updates can enable or disable its items without a rebuild.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_person_list, menu);

        mMenu = menu;

        // Mirrors the no-group branch of updatePersonListAndHandleViewVisibility, because each
        // menu rebuild starts again from the XML state.
        if ("-1".equals(mGroupId)) {
            Utils.disableMenuItem(menu, R.id.action_add_person);
            Utils.disableMenuItem(menu, R.id.action_sort);
            Utils.disableMenuItem(menu, R.id.action_subgroup);
            Utils.disableMenuItem(menu, R.id.action_inactive_people);
        }

        // The icon and title show the action that a tap would perform, based on the adapter's
        // current grouping flag.
        if (mPersonAdapter.getGroupedByTags()) {
            menu.findItem(R.id.action_subgroup).setIcon(R.drawable.ic_no_subgroups_24dp);
            menu.findItem(R.id.action_subgroup).setTitle(R.string.action_hide_subgroups);
        } else {
            menu.findItem(R.id.action_subgroup).setIcon(R.drawable.ic_subgroups_24px);
            menu.findItem(R.id.action_subgroup).setTitle(R.string.action_use_subgroups);
        }

        // The title likewise offers the opposite of the adapter's current inactive-people setting.
        int inactivePeopleTitle = mPersonAdapter.shouldShowInactivePeople()
                ? R.string.action_hide_inactive_people
                : R.string.action_show_inactive_people;
        menu.findItem(R.id.action_inactive_people).setTitle(inactivePeopleTitle);
    }

    /**
     * Option item selection event handler
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_add_person) {
            // Removes the tour overlay before opening the dialog; passing false here means
            // confirming the dialog will not start the tour again.
            if (mAddPersonShowcaseView != null) {
                mAddPersonShowcaseView.cleanUp();
            }
            showAddPersonDialog(false);
        } else if (itemId == R.id.action_sort) {
            sortingTypeChooserDialog().show();
        } else if (itemId == R.id.action_subgroup) {
            toggleUseSubgroups();
        } else if (itemId == R.id.action_inactive_people) {
            toggleShowInactivePeople();
        }

        // Handled items still fall through to the super call, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    private void toggleUseSubgroups() {
        // The adapter flag is taken as the current state, and the presenter gets its negation to
        // store.
        mPresenter.setPeopleGroupedByTags(!mPersonAdapter.getGroupedByTags());
        // Calling this will call onCreateOptionsMenu
        getActivity().invalidateOptionsMenu();
    }

    private void toggleShowInactivePeople() {
        // Same toggle pattern for inactive people, based on the adapter's current setting.
        mPresenter.setInactivePeopleSetting(!mPersonAdapter.shouldShowInactivePeople());
        // Calling this will call onCreateOptionsMenu
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Displays a dialog for selecting a sort type
     *
     * @return The displayable sort type dialog
     */
    private Dialog sortingTypeChooserDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        // The current sort type is swapped for its reverse in the options, so choosing the same
        // entry again flips the direction.
        PersonSortType currentSortType = mPersonAdapter.getSortType();

        final List<PersonSortType> sortTypes = getSortTypes(currentSortType);

        builder.setTitle(R.string.sort_persons_dialog_title).setItems(sortOptionNames(sortTypes),
                (dialog, which) -> {
                    // The tapped index maps into sortTypes, since the names were built from that
                    // list in the same order.
                    PersonSortType pickedSortType = sortTypes.get(which);

                    mPersonAdapter.setSortType(pickedSortType);
                });

        return builder.create();
    }

    /**
     * Creates the list of persons sort types, replacing the current one by its counterpart
     *
     * @param currentSortType Current sort type
     * @return List of sort types
     */
    private List<PersonSortType> getSortTypes(PersonSortType currentSortType) {
        // Arrays.asList gives a fixed-size list that still allows set, which is all the swap below
        // needs.
        List<PersonSortType> sortTypes = Arrays.asList(
                PersonSortType.NAME,
                PersonSortType.PRESENCE_DESC
        );

        // Paired sort types have adjacent ids, so descending steps down one and ascending steps up
        // one; with NAME current (not descending) the entry at index 0 becomes the type with id+1
        // and PRESENCE_DESC stays at index 1. When the current type is not in the list, it is
        // returned unchanged.
        if (sortTypes.contains(currentSortType)) {
            int pairId =
                    currentSortType.isDesc() ? currentSortType.getId() - 1 : currentSortType.getId() + 1;
            PersonSortType secondarySortType = PersonSortType.getById(pairId);
            sortTypes.set(sortTypes.indexOf(currentSortType), secondarySortType);
        }
        return sortTypes;
    }

    /**
     * Creates the array of person sort types' names with asc/desc markers
     *
     * @param sortTypes List of sort types
     * @return An array of strings representing sort types
     */
    private CharSequence[] sortOptionNames(List<PersonSortType> sortTypes) {
        CharSequence[] sortOptions = new CharSequence[sortTypes.size()];
        int i = 0;
        for (PersonSortType sortType : sortTypes) {
            // Each option is the localized title plus a direction marker, so the reversed entry
            // can be told apart from the current one.
            String name = context().getResources().getString(sortType.getTitleRes());
            // Descending and ascending types get different arrow suffixes.
            String suffix = sortType.isDesc() ? "\u2798\ufe0e" : "\u279a";
            sortOptions[i++] = name + " " + suffix;
        }
        return sortOptions;
    }

    private void displayAddPersonShowcase() {
        // Called after the dialog closes, when the fragment may already be detached.
        if (!isAdded()) {
            return;
        }
        // The tour needs the toolbar's add-person view as its anchor, so the host must be a
        // BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        View actionAddPerson = activity.getToolbar().findViewById(R.id.action_add_person);

        mAddPersonShowcaseView = PresliTourGuide.init(getActivity())
                .singleShot("add-person")
                .with(TourGuide.Technique.CLICK)
                .setPointer(null)
                .setToolTip(new ToolTip()
                        .setTitle(getString(R.string.showcase_add_person_title))
                        .setDescription(getString(R.string.showcase_add_person_text)))
                .setOverlay(new Overlay()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the overlay dismisses the tour.
                                mAddPersonShowcaseView.cleanUp();
                            }
                        }))
                .playOn(actionAddPerson);
    }

    @Override
    public void onRenamePersonClick() {
        // Rename works on the single selected person from the adapter.
        showEditPersonDialog(mPersonAdapter.getSelectedPerson());
    }

    @Override
    public void onEditTagClick() {
        showEditTagDialog(mPersonAdapter.getSelectedPeopleIds());
    }

    @Override
    public void onEditPersonNoteClick() {
        // Opens the note editor for the selected person's note, then ends selection mode.
        PersonViewEntity selectedPerson = mPersonAdapter.getSelectedPerson();
        NoteActivity.start(
                getActivity(),
                EditNoteInteractor.NoteType.PERSON_NOTE,
                selectedPerson.getId(),
                selectedPerson.getName(),
                selectedPerson.getNote()
        );

        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public void onDeletePeopleClick() {
        // The adapter reports whether every selected person has already left, which controls the
        // neutral button in the confirmation dialog.
        onActionPeopleDelete(mPersonAdapter.getSelectedPeopleIds(), mPersonAdapter.haveAllSelectedPeopleLeft());
    }

    @Override
    public void onDestroyActionMode() {
        // Clearing the field makes taps open details again, and clearing the selection removes the
        // highlight from every row.
        mActionMode = null;
        mPersonAdapter.clearSelection();
    }

    @Override
    public void onAddEditDialogPositiveButton(
            Context ctx,
            final int callbackId,
            String userInput,
            Boolean checkBoxValue,
            String id,
            Map<String, String> additionalArgs
    ) {
        switch (callbackId) {
            case UserInputDialog.CALLBACK_ADD_PERSON:
                // The tour is shown only when the dialog came from tapping the empty-list text.
                if (additionalArgs.containsKey(FROM_EMPTY_LIST_VIEW) && Boolean.parseBoolean(additionalArgs.get(FROM_EMPTY_LIST_VIEW))) {
                    displayAddPersonShowcase();
                }
                LocalDate focusDate = null;
                // A checked box sets today's date as the focus date; unchecked or null passes null
                // to the presenter.
                if (null != checkBoxValue && checkBoxValue) {
                    focusDate = LocalDate.now();
                }
                mPresenter.addPersonToGroup(userInput, focusDate, mGroupId);
                break;
            case UserInputDialog.CALLBACK_RENAME_PERSON:
                // An empty name only shows a toast; the presenter is not called and the old name
                // stays.
                if (StringUtils.isEmpty(userInput)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.rename_person_validation_empty_title_toast), Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.renamePerson(id, userInput);
                }
                break;
            default:
                // Unknown callback ids are only logged.
                Timber.w("Callback ID unknown! %d", callbackId);
                break;
        }
    }

    @Override
    public String onValidationRequest(String userInput, int callbackId) {
        // Both the add and rename dialogs are checked with the same person-name rule; callbackId
        // is not used.
        return mValidator.validatePersonName(userInput);
    }

    @Override
    public TextWatcher inputWatcher(final EditText userInput, final TextView mErrorMessage) {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank field tints the input background red; any text removes the tint and
                // clears the error message shown below it.
                if (StringUtils.isBlank(userInput.getText().toString())) {
                    userInput.getBackground().setColorFilter(getResources().getColor(R.color.red_error), PorterDuff.Mode.SRC_IN);
                } else {
                    userInput.getBackground().clearColorFilter();
                    mErrorMessage.setText("");
                }
            }
        };
    }

    @Override
    void onTabUnselected() {
        // Leaving this tab ends selection mode, so no selection stays active while another tab is
        // shown.
        if (null != mActionMode) {
            mActionMode.finish();
        }
    }
}
