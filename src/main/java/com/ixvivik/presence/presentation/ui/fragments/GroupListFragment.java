/*
 * Shows the user's groups in a RecyclerView backed by GroupAdapter, with an empty-state view, an
 * add-group button, pull-to-refresh synchronization and a contextual action mode for
 * multi-selection. The MainPresenterImpl and GroupPresenterImpl created in init report back
 * through the View methods here, such as showGroups, onGroupAdded and onSuccessfulSynchronization,
 * and most of those ask mMainPresenter.getAllGroups to reload the list. UserInputDialog instances
 * target this fragment, and their positive button is routed by dialog id to the matching
 * GroupPresenter call. The host activity must be a MainActivity that implements
 * GroupListItemSelectionCallback. The selection and the two-pane state are saved in
 * onSaveInstanceState and restored in onCreateView.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.FragmentGroupListBinding;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.presentation.presenters.GroupPresenter;
import com.ixvivik.presence.presentation.presenters.MainPresenter;
import com.ixvivik.presence.presentation.presenters.impl.GroupPresenterImpl;
import com.ixvivik.presence.presentation.presenters.impl.MainPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.activities.NoteActivity;
import com.ixvivik.presence.presentation.ui.activities.SettingsActivity;
import com.ixvivik.presence.presentation.ui.adapters.GroupAdapter;
import com.ixvivik.presence.presentation.ui.common.PresliList;
import com.ixvivik.presence.presentation.ui.common.SparseBooleanArrayParcelable;
import com.ixvivik.presence.presentation.ui.dialogs.UserInputDialog;
import com.ixvivik.presence.presentation.ui.listview.actionmode.GroupListActionModeCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.Duration;

import timber.log.Timber;

import tourguide.tourguide.TourGuide;

public class GroupListFragment extends BaseFragment
        implements MainPresenter.View,
        GroupPresenter.View,
        UserInputDialog.UserInputDialogCallback,
        GroupListActionModeCallback.View {

    /**
     * Intent action checked in onAttach; when the host activity was started with it, the add-group
     * dialog opens at once.
     */
    private static final String ADD_GROUP_ACTION = "com.ixvivik.presence.ADD_GROUP";

    /**
     * Argument key for the two-pane flag, also reused as the saved-state key so the flag survives
     * recreation.
     */
    private static final String ARG_TWO_PANE_LAYOUT = "two_pane_layout";
    /**
     * This tag is used for marking from where the AddGroupDialog was opened.
     */
    private static final String TAG_FROM_EMPTY_GROUP = "from_empty_group_list_view";

    /**
     * Saved-state key for the group highlighted in two-pane mode; it is read back before init so
     * the adapter is built with it.
     */
    private static final String KEY_TWO_PANE_SELECTED_GROUP = "selected_group";

    /**
     * Saved-state key for the adapter's multi-selection, stored wrapped in
     * SparseBooleanArrayParcelable.
     */
    private static final String SELECTED_GROUPS_KEY = "selected_groups";

    /**
     * Non-null only while the contextual action mode is shown and reset in onDestroyActionMode;
     * click handling and title updates use null to mean "not selecting".
     */
    private ActionMode mActionMode;
    /**
     * View references cached from the binding in onCreateView and used by init and the View
     * callbacks.
     */
    FragmentGroupListBinding binding;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mGroupListRecyclerView;
    View mGroupListEmptyContainer;
    TextView mGroupListEmptyTextView;
    FloatingActionButton mAddGroupFab;
    /**
     * Host activity as a selection callback; set in onAttach and cleared in onDetach.
     */
    private GroupListItemSelectionCallback mActivity;

    private GroupAdapter mAdapter;

    /**
     * Progress bar owned by MainActivity and shared with it; every use checks for null first.
     */
    private ProgressBar mProgressBar;

    /**
     * Decides whether the add-group button is shown and is passed to the adapter when it is built.
     */
    private boolean mTwoPaneLayout;

    private String mTwoPaneSelectedGroup;

    private MainPresenter mMainPresenter;

    private GroupPresenter mGroupPresenter;

    /**
     * When set, it is cleaned up before the add-group dialog opens from the menu or the button.
     */
    private TourGuide mAddGroupShowcaseView;

    /**
     * Stores the two-pane flag in the arguments, which onCreateView reads only on first creation.
     */
    public static GroupListFragment newInstance(boolean twoPanelLayout) {
        final GroupListFragment fragment = new GroupListFragment();

        final Bundle args = new Bundle();
        args.putBoolean(ARG_TWO_PANE_LAYOUT, twoPanelLayout);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pull-to-refresh is enabled only while a user is logged in; it runs from init and again in
     * onResume, so a login made elsewhere takes effect on return.
     */
    protected void setSynchronizationState() {
        final boolean enabled = synchronizationPossible();
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    private boolean synchronizationPossible() {
        return mUserRepository.isUserLoggedIn(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, but onCreateView still runs
        // again and init rebuilds the adapter and presenters.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(final Context context) {
        try {
            // Either cast failing raises a ClassCastException whose message names the activity.
            mActivity = (GroupListItemSelectionCallback) getActivity();

            mProgressBar = ((MainActivity) getActivity()).getProgressBar();

            final String intent = getActivity().getIntent().getAction();

            // isNotEmpty rules out a null action before equals runs; the dialog opens with
            // fromEmptyView false.
            if (StringUtils.isNotEmpty(intent) && intent.equals(ADD_GROUP_ACTION)) {
                showAddGroupDialog(false);
            }
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity() + " must implement OnFragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment holds no reference to the activity.
        mActivity = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflated without attaching to the container; the views are then cached in fields for the
        // rest of the class.
        binding = FragmentGroupListBinding.inflate(inflater, container, false);
        final View root = binding.getRoot();

        mSwipeRefreshLayout = binding.swipeContainer;
        mGroupListRecyclerView = binding.groupList;
        mGroupListEmptyContainer = binding.groupListEmptyContainer;
        mGroupListEmptyTextView = binding.groupListEmptyText;
        mAddGroupFab = binding.fabAddGroup;

        // Needed so onCreateOptionsMenu is called and menu_main is added.
        setHasOptionsMenu(true);

        // On first creation the flag comes from the arguments; after recreation the saved value
        // wins, falling back to the current field value.
        if (savedInstanceState == null) {
            mTwoPaneLayout = getArguments().getBoolean(ARG_TWO_PANE_LAYOUT);
        } else {
            mTwoPaneLayout = savedInstanceState.getBoolean(ARG_TWO_PANE_LAYOUT, mTwoPaneLayout);
            mTwoPaneSelectedGroup = savedInstanceState.getString(KEY_TWO_PANE_SELECTED_GROUP);
        }

        // Must run after mTwoPaneLayout and mTwoPaneSelectedGroup are set, because
        // initializeRecyclerView hands both to the GroupAdapter constructor, and before the
        // selection restore below, which uses mAdapter.
        init();

        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_GROUPS_KEY)) {
            final SparseBooleanArray selectedGroups =
                    ((SparseBooleanArray) savedInstanceState.getParcelable(SELECTED_GROUPS_KEY));
            // The selection is restored only if at least one group was selected.
            if (selectedGroups != null && selectedGroups.size() > 0) {
                // With a restored selection of, say, two groups, the action mode restarts and its
                // title shows the count of 2.
                mAdapter.setSelectedGroups(selectedGroups);
                startActionMode();
                updateActionModeTitle();
            }
        }

        // The add-group button is hidden in the two-pane layout and shown otherwise.
        handleTwoPaneSpecificLayoutAdjustments();

        boolean afterLogin = getActivity().getIntent().getBooleanExtra("com.ixvivik.presence.after_login", false);
        getActivity().getIntent().getBooleanExtra("start_registration_first", false);
        boolean initializeSynchronization = getActivity().getIntent().getBooleanExtra("initialize_synchronization", false);

        // Synchronization starts when either intent extra is true; the string passed along names
        // the trigger and the flag values.
        if (afterLogin || initializeSynchronization) {
            startSynchronization("GroupListFragment#onCreateView [afterLogin " + afterLogin + ", initSync " + initializeSynchronization + "]");
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter resume and pause are paired with the fragment's own lifecycle.
        mMainPresenter.resume();
        setSynchronizationState();
        // Forces the options menu to be rebuilt on each return to the screen.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMainPresenter.pause();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is always saved, even when empty; the restore in onCreateView ignores an
        // empty array. The two-pane id is taken from the adapter, which tracks later clicks and
        // additions.
        outState.putParcelable(SELECTED_GROUPS_KEY, new SparseBooleanArrayParcelable(mAdapter.getSelectedGroups()));
        outState.putString(KEY_TWO_PANE_SELECTED_GROUP, mAdapter.getTwoPaneSelectedGroupId());
        outState.putBoolean(ARG_TWO_PANE_LAYOUT, mTwoPaneLayout);
    }

    @Override
    public void showError(final String message) {
        // After an error the list is reloaded from the presenter and the sync indicators are
        // stopped, so the screen still shows the groups the presenter returns.
        super.showError(message);
        mMainPresenter.getAllGroups();
        finishSynchronization();
    }

    @Override
    public void showModalError(String title, String content, String buttonText, View.OnClickListener listener) {
        super.showModalError(title, content, buttonText, listener);
        finishSynchronization();
    }

    /**
     * Stops the pull-to-refresh spinner and fills the bar to 100, then hides the bar 600 ms later
     * so the full bar is briefly visible.
     */
    private void finishSynchronization() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mProgressBar != null) {
            mProgressBar.setProgress(100);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }, 600);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Both handled items clear the showcase or open another screen; the result is always
        // passed on to the superclass.
        final int id = item.getItemId();

        if (id == R.id.action_add_group) {
            if (mAddGroupShowcaseView != null) {
                mAddGroupShowcaseView.cleanUp();
            }
            showAddGroupDialog(false);
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns whether a sync was started. When it is not possible only the refresh spinner is
     * reset, so a pull gesture does not leave it spinning. Otherwise the bar starts visible at 10,
     * updateProgressBar moves it, and finishSynchronization sets 100.
     */
    private boolean startSynchronization(String source) {
        boolean synchronizationStarted = false;
        if (synchronizationPossible()) {
            animateSynchronizationProgress();
            if (mProgressBar != null) {
                mProgressBar.setProgress(10);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            synchronizationStarted = true;
            mMainPresenter.synchronizeAllGroups(source);
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        return synchronizationStarted;
    }

    private void animateSynchronizationProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Only stores the flag; the button changes when handleTwoPaneSpecificLayoutAdjustments runs
     * next, and the existing adapter keeps the value it was built with.
     */
    public void updateTwoPaneLayoutState(final boolean twoPaneLayout) {
        mTwoPaneLayout = twoPaneLayout;
    }

    public void handleTwoPaneSpecificLayoutAdjustments() {
        if (mTwoPaneLayout) {
            mAddGroupFab.hide();
        } else {
            mAddGroupFab.show();
        }
    }

    /**
     * The adapter is built first, then the presenters with this fragment as their View. Tapping
     * the empty-state text opens the add dialog with fromEmptyView true, while the button opens it
     * with false.
     */
    private void init() {
        initializeRecyclerView();
        mMainPresenter = new MainPresenterImpl(this);
        mGroupPresenter = new GroupPresenterImpl(this);

        mGroupListEmptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showAddGroupDialog(true);
            }
        });
        mAddGroupFab.setOnClickListener(view -> {
            if (mAddGroupShowcaseView != null) {
                mAddGroupShowcaseView.cleanUp();
            }
            showAddGroupDialog(false);
        });

        setSynchronizationState();
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            startSynchronization("GroupListFragment#onRefresh (triggered by user)");
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.presli_main,
                R.color.presli_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // When scrolling stops, swipe refresh is enabled only if the first item is fully visible;
        // this replaces the value set by setSynchronizationState. startSynchronization still
        // checks the login before doing any work.
        mGroupListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && recyclerView.getChildCount() > 0) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Returns 0 only when the top item is wholly on screen; a partly hidden top
                    // item gives 1 or more, or -1 when none is complete, and either disables
                    // refresh.
                    final int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                    mSwipeRefreshLayout.setEnabled(firstVisible == 0);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initializeRecyclerView() {
        // The adapter gets this fragment for card clicks, the activity as context, the host
        // callback, the two-pane flag and the restored highlighted group.
        mAdapter = new GroupAdapter(this, getActivity(), mActivity, mTwoPaneLayout, mTwoPaneSelectedGroup);
        PresliList.setupRecyclerView(getActivity(), mGroupListRecyclerView, mAdapter);
    }

    /**
     * The extra tag list pairs TAG_FROM_EMPTY_GROUP with "true" or "false". Request code 1 targets
     * this fragment, and the dialog reports back through the UserInputDialogCallback methods.
     */
    private void showAddGroupDialog(final boolean fromEmptyView) {
        final UserInputDialog dialog = UserInputDialog.newInstance(UserInputDialog.CALLBACK_ADD_GROUP,
                R.string.add_group_dialog_title,
                R.string.add_group_dialog_message,
                R.string.add_group_dialog_input_hint,
                R.string.add_group_dialog_positiv_btn,
                Lists.newArrayList(TAG_FROM_EMPTY_GROUP, String.valueOf(fromEmptyView))
        );

        dialog.setTargetFragment(GroupListFragment.this, 1);
        dialog.show(getFragmentManager(), "add_group_dialog");
    }

    /**
     * Prefilled with the current title and carrying the group id, so onAddEditDialogPositiveButton
     * knows which group to rename; request code 2.
     */
    private void showRenameGroupDialog(final GroupViewEntity group) {
        final UserInputDialog dialog = UserInputDialog.newInstance(
                UserInputDialog.CALLBACK_RENAME_GROUP,
                R.string.rename_group_dialog_title,
                R.string.rename_group_dialog_message,
                group.getTitle(),
                true,
                R.string.add_group_dialog_input_hint,
                R.string.rename_group_dialog_positiv_btn,
                null,
                group.getId(),
                null);

        dialog.setTargetFragment(GroupListFragment.this, 2);
        dialog.show(getFragmentManager(), "rename_group_dialog");
    }

    /**
     * Notes are edited in NoteActivity instead of a dialog; onNoteEdited reloads the list
     * afterwards.
     */
    private void showNoteDialog(final GroupViewEntity group) {
        NoteActivity.start(getActivity(),
                EditNoteInteractor.NoteType.GROUP_NOTE,
                group.getId(),
                group.getTitle(),
                group.getNote());
    }

    @Override
    public void showGroups(final Collection<GroupViewEntity> groups) {
        // A null or empty result hides the list, shows the empty state, clears the adapter with a
        // new list and tells the host that nothing is selected.
        if (groups == null || groups.isEmpty()) {
            mGroupListRecyclerView.setVisibility(View.GONE);
            mGroupListEmptyContainer.setVisibility(View.VISIBLE);
            mAdapter.setGroups(new ArrayList<GroupViewEntity>());
            mActivity.onNoGroupCardItemSelected();
        } else {
            mGroupListRecyclerView.setVisibility(View.VISIBLE);
            mGroupListEmptyContainer.setVisibility(View.GONE);
            mAdapter.setGroups(groups);
        }
    }

    @Override
    public void onGroupAdded(final String groupId, final String groupName) {
        Timber.d("new group added.");
        // Returns early when not attached, before getActivity and getResources are used.
        if (!isAdded()) {
            return;
        }

        Toast.makeText(getActivity(), String.format(getResources().getString(R.string.add_group_success_toast), groupName),
                Toast.LENGTH_SHORT).show();

        // Marks the new group as the two-pane selection before reloading, so the refreshed list
        // highlights it.
        mAdapter.setTwoPaneSelectedGroupId(groupId);
        sendAction("add group");
        mMainPresenter.getAllGroups();
    }

    @Override
    public void onGroupRenamed(final String renamedGroupId, final String newGroupName) {
        Timber.d("group renamed.");
        // The format string gets the new name first and the group id second.
        Toast.makeText(getActivity(),
                String.format(getResources().getString(R.string.rename_group_success_toast),
                        newGroupName, renamedGroupId),
                Toast.LENGTH_SHORT).show();
        mMainPresenter.getAllGroups();
        sendAction("rename group");
    }

    @Override
    public void onGroupCopied(String originalGroupId, String newGroupName) {
        Timber.d("group copied.");
        // The format string gets the source group id first and the new name second.
        Toast.makeText(getActivity(),
                String.format(getResources().getString(R.string.copy_group_success_toast),
                        originalGroupId, newGroupName),
                Toast.LENGTH_SHORT).show();
        mMainPresenter.getAllGroups();
        sendAction("copy group");
    }

    @Override
    public void onNoteEdited() {
        mMainPresenter.getAllGroups();
    }

    private void onActionDeleteGroups(final List<String> groupIds, final Boolean anyGroupShared) {
        // Only the positive button deletes; the negative button just closes the dialog.
        final DialogInterface.OnClickListener onDialogClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mMainPresenter.deleteGroups(groupIds);
            }
        };

        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 3 groups pick the plural wording and show 3.
        final String title = getResources().getQuantityString(
                R.plurals.rm_group_confirm_dialog_title,
                groupIds.size(),
                groupIds.size());
        String msg = getResources().getQuantityString(R.plurals.rm_group_confirm_dialog_msg,
                groupIds.size(), groupIds.size());

        // A warning about shared groups is appended when any selected group is shared.
        if (anyGroupShared) {
            msg += getString(R.string.rm_multiple_groups_shared_dialog_msg);
        }

        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.__yes, onDialogClickListener)
                .setNegativeButton(R.string.__no, onDialogClickListener).show();
    }

    /**
     * Opens an empty name field and carries the source group id; request code 3.
     */
    private void onActionGroupCopy(final GroupViewEntity group) {
        final UserInputDialog dialog = UserInputDialog.newInstance(
                UserInputDialog.CALLBACK_COPY_GROUP,
                R.string.copy_group_dialog_title,
                R.string.copy_group_dialog_message,
                "",
                true,
                R.string.copy_group_dialog_input_hint,
                R.string.copy_group_dialog_positiv_btn,
                null,
                group.getId(),
                null);

        dialog.setTargetFragment(this, 3);
        dialog.show(getFragmentManager(), "copy_group_dialog");
    }

    @Override
    public void onGroupsDeleted(final List<GroupViewEntity> groups) {
        // Ends the selection mode before the toast and reload, so the deleted cards are no longer
        // marked as selected.
        if (mActionMode != null) {
            mActionMode.finish();
        }

        Toast.makeText(getActivity(),
                String.format(getResources().getString(R.string.rm_group_success_toast), groups.size()),
                Toast.LENGTH_SHORT).show();
        updateUiAfterRemovingGroups(groups);
    }

    /**
     * If a deleted group was the one highlighted in two-pane mode, the host is told nothing is
     * selected; then the list is reloaded.
     */
    private void updateUiAfterRemovingGroups(List<GroupViewEntity> groups) {
        for (final GroupViewEntity group : groups) {
            if (StringUtils.equals(group.getId(), mAdapter.getTwoPaneSelectedGroupId())) {
                mActivity.onNoGroupCardItemSelected();
            }
        }
        mMainPresenter.getAllGroups();
        sendAction("delete groups");
    }

    /**
     * Lets the host move the two-pane highlight to a group chosen elsewhere.
     */
    public void setSelectedGroup(final String groupId) {
        mAdapter.setTwoPaneSelectedGroupId(groupId);
    }

    @Override
    public boolean onGroupCardLongClicked(final int position, final GroupViewEntity group) {
        onListItemSelected(position);
        return true;
    }

    @Override
    public void onGroupCardClick(final int position, final GroupViewEntity group) {
        // While the action mode is active a tap toggles selection; otherwise it opens the group
        // through the host.
        if (mActionMode != null) {
            onListItemSelected(position);
        } else {
            mActivity.onGroupCardItemSelected(group.getId(), group.getTitle());
        }
    }

    /**
     * Toggles the card, then starts or ends the action mode from the new count. For example, the
     * first long press gives a count of 1 with no mode, so one starts; turning the last card off
     * gives 0, so the mode is finished. The title is updated only while a mode remains.
     */
    private void onListItemSelected(final int position) {
        mAdapter.toggleSelection(position);

        final boolean hasCheckedItems = mAdapter.getSelectedItemCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            startActionMode();
        } else if (!hasCheckedItems && mActionMode != null) {
            // there are no selected items, finish the actionMode
            mActionMode.finish();
        }

        if (mActionMode != null) {
            updateActionModeTitle();
        }
    }

    /**
     * Requires an AppCompatActivity host; the callback gets the adapter so it can read the
     * selection.
     */
    private void startActionMode() {
        mActionMode = ((AppCompatActivity) getActivity())
                .startSupportActionMode(new GroupListActionModeCallback(this, mAdapter));
    }

    /**
     * invalidate makes the action mode run its prepare step again, so the menu follows the new
     * count.
     */
    private void updateActionModeTitle() {
        mActionMode.setTitle(getResources().getQuantityString(R.plurals.contextual_menu_groups_selected,
                mAdapter.getSelectedItemCount(), mAdapter.getSelectedItemCount()));
        mActionMode.invalidate();
    }

    @Override
    public void onDeleteGroupsClick() {
        // The mode stays open here and is closed in onGroupsDeleted once the presenter confirms.
        onActionDeleteGroups(mAdapter.getSelectedGroupIds(), mAdapter.sharedGroupsAreSelected());
    }

    @Override
    public void onCopyGroupClick() {
        // The selected group is read before finish, because ending the mode leads to
        // onDestroyActionMode clearing the selection.
        onActionGroupCopy(mAdapter.getSelectedGroup());
        mActionMode.finish();
    }

    @Override
    public void onRenameGroupClick() {
        showRenameGroupDialog(mAdapter.getSelectedGroup());
        mActionMode.finish();
    }

    @Override
    public void onEditGroupNoteClick() {
        showNoteDialog(mAdapter.getSelectedGroup());
        mActionMode.finish();
    }

    @Override
    public void onDestroyActionMode() {
        // Resets the mode field and the adapter's selection, whether the mode ended by a user
        // action or by code.
        mActionMode = null;
        mAdapter.clearMultiSelection();
    }

    @Override
    public void onSuccessfulSynchronization(Duration timeRequiredForSynchronization) {
        // Reloads, stops the indicators and reports the sync duration in whole seconds.
        mMainPresenter.getAllGroups();
        finishSynchronization();
        sendAction("synchronization successful in seconds.", timeRequiredForSynchronization.getSeconds());
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onAddEditDialogPositiveButton(Context context,
                                              int dialogId,
                                              String groupName,
                                              Boolean fromCreateFirstNote,
                                              String groupId,
                                              Map<String, String> additionalTags) {
        // Routes the confirmed name by dialog id: add uses only the name, while rename and copy
        // also use the group id; unknown ids are only logged.
        switch (dialogId) {
            case UserInputDialog.CALLBACK_ADD_GROUP:
                mGroupPresenter.addNewGroup(groupName);
                break;
            case UserInputDialog.CALLBACK_RENAME_GROUP:
                mGroupPresenter.renameGroup(groupId, groupName);
                break;
            case UserInputDialog.CALLBACK_COPY_GROUP:
                mGroupPresenter.copyGroup(groupId, groupName);
                break;
            default:
                Timber.w("Callback ID unknown! %d", dialogId);
        }
    }

    @Override
    public String onValidationRequest(String groupName, int dialogId) {
        // Returns null when valid; a null, empty or whitespace-only name is rejected for the three
        // group dialogs, and other dialog ids never fail.
        String errorMessage = null;
        if ((dialogId == UserInputDialog.CALLBACK_ADD_GROUP
                || dialogId == UserInputDialog.CALLBACK_RENAME_GROUP
                || dialogId == UserInputDialog.CALLBACK_COPY_GROUP)
                && StringUtils.isBlank(groupName)) {
            errorMessage = getString(R.string.dialog_validation_empty_group_name);
        }
        return errorMessage;
    }

    @Override
    public TextWatcher inputWatcher(final EditText userInput, final TextView errorMessage) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Do nothing in beforeTextChanged.
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Do nothing in onTextChanged.
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Only afterTextChanged acts: a blank input tints the field's background red,
                // while any other text clears the tint and the error text.
                if (StringUtils.isBlank(userInput.getText().toString())) {
                    userInput.getBackground()
                            .setColorFilter(getResources().getColor(R.color.red_error), PorterDuff.Mode.SRC_IN);
                } else {
                    userInput.getBackground().clearColorFilter();
                    errorMessage.setText("");
                }
            }
        };
    }

    @Override
    public void updateProgressBar(MainActivity.SynchronizationProgressEvent syncProgressEvent) {
        // Posts the update to the UI thread, so the method can be called from any thread; the
        // refresh spinner is kept on while progress arrives.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(syncProgressEvent.progress);
                }

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public String getScreenName() {
        return "GroupListFragment";
    }

    /**
     * Implemented by the host activity. onGroupCardItemSelected fires on a tap outside the action
     * mode, and onNoGroupCardItemSelected fires when the list is empty or the highlighted group
     * was deleted.
     */
    public interface GroupListItemSelectionCallback {
        void onGroupCardItemSelected(String groupId, String groupTitle);

        void onNoGroupCardItemSelected();
    }
}
