/*
 * Shows one group's overview tab: its statistics, its note, and actions to export, share, rename,
 * copy and delete it. getBasePresenter creates the presenter on first use and keeps it.
 * showGroupDetails then calls updateGroupDetails, which reads the inherited mGroup to fill the
 * statistics, the note, the share button, the delete label and the options menu. Rename and copy
 * open a UserInputDialog; its validation and positive-button callbacks pass the input to the
 * presenter, which reports back through onGroupRenamed or onGroupCopyCreated. Sharing needs a
 * cloud login: a logged-out user is sent to the login activity for a result, and shareGroup runs
 * again after a successful login.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.model.event.GroupReloadNecessaryEvent;
import com.ixvivik.presence.databinding.FragmentGroupDetailsOverviewBinding;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.presenters.BaseGroupDetailsPresenter;
import com.ixvivik.presence.presentation.presenters.GroupDetailsOverviewPresenter;
import com.ixvivik.presence.presentation.presenters.impl.GroupDetailsOverviewPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.presenters.model.LocalDateToDateFormat;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.activities.NoteActivity;
import com.ixvivik.presence.presentation.ui.common.ActivityStarter;
import com.ixvivik.presence.presentation.ui.common.Utils;
import com.ixvivik.presence.presentation.ui.dialogs.ShareBottomSheetFragment;
import com.ixvivik.presence.presentation.ui.dialogs.UserInputDialog;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.FormatStyle;

import timber.log.Timber;

public class GroupDetailsOverviewFragment
		extends BaseGroupDetailsFragment
		implements GroupDetailsOverviewPresenter.View, UserInputDialog.UserInputDialogCallback {

	/**
	 * Argument key for the group id; newInstance writes it and onCreateView reads it back into
	 * mGroupId.
	 */
	private static final String ARG_GROUP_ID = "group_id";
	/**
	 * Request code given to the cloud login activity; onActivityResult matches it to retry sharing
	 * after login.
	 */
	public static final int REQ_CODE_CLOUD_LOGIN_FOR_SHARING = 2;
	/**
	 * Text shown in every statistic field by updateStatistics when no group is loaded.
	 */
	public static final String EMPTY_PLACEHOLDER = "\u2013";

	private GroupDetailsOverviewPresenter mPresenter;
	TextView mStatsAppointmentCount;
	TextView mStatsPersonCount;
	TextView mStatsAveragePerAppointment;
	TextView mStatsAveragePerPerson;
	TextView mBestAttendedAppointment;
	TextView mWorstAttendedAppointment;
	TextView mGroupNote;
	View mExportButtonView;
	View mEditNoteButtonView;
	View mContentContainer;
	TextView mEmptyMessage;
	TextView mDeleteBottomLabel;
	View mShareGroupButtonView;
	/**
	 * True when the group is shared but the user is not its owner; set in updateGroupDetails and
	 * used by deleteGroup to pick the leave wording instead of the delete wording.
	 */
	boolean mSharedWithUser;

	FragmentGroupDetailsOverviewBinding binding;

	/**
	 * Reacts only to reload events aimed at the overview view, and reloads the group id carried by
	 * the event rather than mGroupId.
	 */
	@Subscribe
	public void onEvent(GroupReloadNecessaryEvent event) {
		if (event.viewNeedsReload(GroupReloadNecessaryEvent.GroupDetailsView.GROUP_DETAILS_OVERVIEW)) {
			onGroupChanged(event.getGroupId());
		}
	}

	/**
	 * A null group id is stored as "-1", the value that onCreateOptionsMenu treats as no opened
	 * group. The tab position is stored under its own key next to the id.
	 */
	public static GroupDetailsOverviewFragment newInstance(String groupId, int position) {
		GroupDetailsOverviewFragment fragment = new GroupDetailsOverviewFragment();
		Bundle args = new Bundle();
		args.putString(ARG_GROUP_ID, groupId == null ? "-1" : groupId);
		args.putInt("my-tab-index", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected BaseGroupDetailsPresenter getBasePresenter() {
		// Created on the first call and reused afterwards, so the base class and this fragment
		// talk to the same presenter instance.
		if (mPresenter == null) mPresenter = new GroupDetailsOverviewPresenterImpl(this);
		return mPresenter;
	}

	@Override
	void onTabUnselected() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before the view exists, so injected members can be used in onCreateView
		// and the click handlers. The options-menu flag makes the host call onCreateOptionsMenu.
		AppBeans.graph.inject(this);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		binding = FragmentGroupDetailsOverviewBinding.inflate(inflater, container, false);

		mStatsAppointmentCount = binding.statsAppointmentCount;
		mStatsPersonCount = binding.statsPersonCount;
		mStatsAveragePerAppointment = binding.statsAvgPerAppointment;
		mStatsAveragePerPerson = binding.statsAvgPerPerson;
		mBestAttendedAppointment = binding.statsBestAttendedAppointment;
		mWorstAttendedAppointment = binding.statsWorstAttendedAppointment;
		mGroupNote = binding.groupNote;
		mExportButtonView = binding.groupDetailsActionExport;
		mEditNoteButtonView = binding.groupDetailsActionEditNote;
		mShareGroupButtonView = binding.groupDetailsActionShareGroup;
		mContentContainer = binding.overviewDetailsContainer;
		mEmptyMessage = binding.groupDetailsEmpty;
		mDeleteBottomLabel = binding.deleteBottomLabel;

		mExportButtonView.setOnClickListener(v -> onExportGroupClick());
		mShareGroupButtonView.setOnClickListener(v -> shareGroup());
		mEditNoteButtonView.setOnClickListener(v -> editGroupNote());
		binding.noteContainer.setOnClickListener(v -> onGroupNoteClick());
		binding.groupDetailsActionRenameGroup.setOnClickListener(v -> onRenameGroupClick());
		binding.groupDetailsActionCopyGroup.setOnClickListener(v -> copyGroup());
		binding.groupDetailsActionDeleteGroup.setOnClickListener(v -> deleteGroup());

		// The id is read here, when the view is built, so it is set before any click handler below
		// can fire.
		mGroupId = getArguments().getString(ARG_GROUP_ID);

		// The dialog opens only when more than one date ties for best attendance; a single date is
		// already shown in full in the text.
		mBestAttendedAppointment.setOnClickListener(v -> {
			if (mGroup != null
					&& mGroup.getGroupStatistics().getBestAttendedAppointments().size() > 1) {
				showAppointmentAttendanceListDialog(true);
			}
		});

		mWorstAttendedAppointment.setOnClickListener(v -> {
			if (mGroup != null
					&& mGroup.getGroupStatistics().getWorstAttendedAppointments().size() > 1) {
				showAppointmentAttendanceListDialog(false);
			}
		});

		return binding.getRoot();
	}

	private void onExportGroupClick() {
		requestGroupExport();
	}

	private void onRenameGroupClick() {
		UserInputDialog userInputDialog = UserInputDialog.newInstance(UserInputDialog.CALLBACK_RENAME_GROUP,
				R.string.rename_group_dialog_title,
				R.string.rename_group_dialog_message,
				mGroup.getTitle(),
				true,
				R.string.add_group_dialog_input_hint,
				R.string.rename_group_dialog_positiv_btn,
				null,
				mGroup.getId(),
				null);
		// The dialog reports back through this fragment's UserInputDialogCallback methods, where
		// CALLBACK_RENAME_GROUP selects the rename branch.
		userInputDialog.setTargetFragment(this, 2);
		userInputDialog.show(getFragmentManager(), "rename_group_dialog");
	}

	private void shareGroup() {
		// A logged-in user gets the share sheet for mGroupId; any other user gets a dialog
		// offering sign-up first.
		boolean authenticated = mUserRepository.isUserLoggedIn(true);

		if (authenticated) {
			//show group sharing dialog
			ShareBottomSheetFragment fragment = ShareBottomSheetFragment.newInstance(mGroupId);
			fragment.show(getChildFragmentManager(), fragment.getTag());
		} else {
			new AlertDialog.Builder(getContext())
					.setTitle(R.string.share_group_not_logged_in_dialog_title)
					.setMessage(R.string.share_group_not_logged_in_dialog_message)
					.setPositiveButton(R.string.cloud_sign_up_button, (dialog, which) -> {
						//Cloud login for sharing
						final Bundle bundle = new Bundle();
						// Asks the login activity to return a result and to open registration
						// before the login screen.
						bundle.putBoolean("start_for_result", true);
						bundle.putBoolean("start_registration_first", true);
						ActivityStarter.startSpecificActivityForResult(getActivity(),
								CloudLoginActivity.class.getName(), bundle, REQ_CODE_CLOUD_LOGIN_FOR_SHARING);
					})
					.setNegativeButton(R.string.__cancel, (dialog, which) -> {
						//do nothing
					})
					.show();
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		if (requestCode == REQ_CODE_CLOUD_LOGIN_FOR_SHARING) {
			if (resultCode == Activity.RESULT_OK) {
				//the Handler posts the execution out of the fragment lifecycle
				new Handler().post(this::shareGroup);
			}
		}

		// Runs for every request code, so results this fragment does not handle still reach the
		// base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void copyGroup() {
		UserInputDialog userInputDialog = UserInputDialog.newInstance(UserInputDialog.CALLBACK_COPY_GROUP,
				R.string.copy_group_dialog_title,
				R.string.copy_group_dialog_message,
				"",
				true,
				R.string.copy_group_dialog_input_hint,
				R.string.copy_group_dialog_positiv_btn,
				null,
				mGroup.getId(),
				null);
		userInputDialog.setTargetFragment(this, 3);
		userInputDialog.show(getFragmentManager(), "copy_group_dialog");
	}

	private void deleteGroup() {
		// One listener serves both buttons; only the positive button deletes, and the negative one
		// just closes the dialog.
		DialogInterface.OnClickListener listener = (dialog, which) -> {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				mPresenter.deleteGroup(mGroupId);
			}
		};

		// Quantity 1 picks the singular form and is also the format argument. mSharedWithUser
		// switches between the leave and remove wordings.
		String groupTitle = getResources().getQuantityString(mSharedWithUser ? R.plurals.leave_group_confirm_dialog_title : R.plurals.rm_group_confirm_dialog_title, 1, 1);
		String groupConfirmMessage = getResources().getQuantityString(mSharedWithUser ? R.plurals.leave_group_confirm_dialog_msg : R.plurals.rm_group_confirm_dialog_msg, 1, 1);

		new android.app.AlertDialog.Builder(getActivity())
				.setTitle(groupTitle)
				.setMessage(groupConfirmMessage)
				.setPositiveButton(R.string.__yes, listener)
				.setNegativeButton(R.string.__no, listener)
				.show();
	}

	private void editGroupNote() {
		// Does nothing while no group is loaded, since the note screen needs its id, title and
		// note.
		if (mGroup == null) {
			return;
		}
		NoteActivity.start(getActivity(), EditNoteInteractor.NoteType.GROUP_NOTE, mGroup.getId(), mGroup.getTitle(), mGroup.getNote());
	}

	private void onGroupNoteClick() {
		editGroupNote();
	}

	@Override
	public void showGroupDetails(final GroupViewEntity group) {
		// The base implementation runs first; updateGroupDetails then reads mGroup to refresh the
		// views.
		super.showGroupDetails(group);
		updateGroupDetails();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);

		menuInflater.inflate(R.menu.menu_group_overview, menu);
		mMenu = menu;

		//disable menu items when no group is opened
		if ("-1".equals(mGroupId)) {
			Utils.disableMenuItem(menu, R.id.action_export);
			Utils.disableMenuItem(menu, R.id.action_edit_note);
			Utils.disableMenuItem(menu, R.id.action_share);
		}

		//hide share menu item when user is not owner
		MenuItem shareMenu = menu.findItem(R.id.action_share);
		// Shown only for a loaded group the user owns. Because updateGroupDetails invalidates the
		// menu, this runs again once the group arrives.
		shareMenu.setVisible(mGroup != null && mGroup.isOwner());

		MenuItem sync = menu.findItem(R.id.sync_group);
		// Sync is hidden in this tab, even though onOptionsItemSelected still handles its id.
		sync.setVisible(false);
	}

	private void updateGroupDetails() {
		// Stops when the fragment is not attached, because the steps below need the host activity
		// and its resources.
		if (!isAdded()) return;

		updateStatistics();
		updateNote();
		updateShareOption();
		// Rebuilds the menu so that onCreateOptionsMenu sees the newly loaded mGroup.
		getActivity().invalidateOptionsMenu();
		mContentContainer.setVisibility(View.VISIBLE);
		mEmptyMessage.setVisibility(View.GONE);

		// Computed after the views are filled; the delete label and the later delete dialog both
		// depend on it.
		mSharedWithUser = mGroup.isShared() && !mGroup.isOwner();
		mDeleteBottomLabel.setText(mSharedWithUser ? R.string.action_leave_group : R.string.action_delete_group);

	}

	private void updateNote() {
		mGroupNote.setText(mGroup.getNote());
	}

	private void updateStatistics() {
		// Without a group every statistic field shows the placeholder, and no formatting is
		// attempted.
		if (mGroup == null) {
			mStatsAppointmentCount.setText(EMPTY_PLACEHOLDER);
			mStatsPersonCount.setText(EMPTY_PLACEHOLDER);
			mStatsAveragePerAppointment.setText(EMPTY_PLACEHOLDER);
			mStatsAveragePerPerson.setText(EMPTY_PLACEHOLDER);
			mBestAttendedAppointment.setText(EMPTY_PLACEHOLDER);
			mWorstAttendedAppointment.setText(EMPTY_PLACEHOLDER);
			return;
		}

		Locale locale = Locale.getDefault();
		final FormatStyle formatStyle = FormatStyle.SHORT;


		mStatsAppointmentCount.setText(mGroup.getGroupStatistics().getAppointmentCnt());
		mStatsPersonCount.setText(mGroup.getGroupStatistics().getPersonCnt());

		// The fraction becomes a whole percentage; for example 0.756 times 100 is 75.6, which
		// rounds to 76.
		mStatsAveragePerAppointment.setText(String.format(locale, getString(R.string.stats_avg_per_appointment),
				Utils.formatDecimal(mGroup.getGroupStatistics().getAvgPresencePerAppointment()),
				Math.round(mGroup.getGroupStatistics().getAvgPercentagePresencePerAppointment() * 100f)));

		mStatsAveragePerPerson.setText(String.format(locale, getString(R.string.stats_avg_per_person),
				Utils.formatDecimal(mGroup.getGroupStatistics().getAvgPresencePerPerson()),
				Math.round(mGroup.getGroupStatistics().getAvgPercentagePresencePerPerson() * 100f)));

		// The number of tied dates chooses the plural form, and zero gets its own string. The last
		// argument counts the tied dates beyond the one named; for example, three tied dates give
		// 2.
		mBestAttendedAppointment.setText(Utils.getQuantityStringZero(getResources(),
				R.plurals.stats_best_worst_attended_appointment,
				R.string.stats_best_worst_attended_appointment_zero,
				mGroup.getGroupStatistics().getBestAttendedAppointments().size(),
				mGroup.formatBestAttendedAppointment(formatStyle),
				mGroup.getGroupStatistics().getBestAttendedAppointmentCnt(),
				mGroup.getGroupStatistics().getBestAttendedAppointments().size() - 1));

		mWorstAttendedAppointment.setText(Utils.getQuantityStringZero(getResources(),
				R.plurals.stats_best_worst_attended_appointment,
				R.string.stats_best_worst_attended_appointment_zero,
				mGroup.getGroupStatistics().getWorstAttendedAppointments().size(),
				mGroup.formatWorstAttendedAppointment(formatStyle),
				mGroup.getGroupStatistics().getWorstAttendedAppointmentCnt(),
				mGroup.getGroupStatistics().getWorstAttendedAppointments().size() - 1));
	}

	private void showAppointmentAttendanceListDialog(final boolean showBestAttendance) {

		// The same short date style as the summary line, so the dates in the list match the text
		// that was tapped.
		final FormatStyle formatStyle = FormatStyle.SHORT;

		Collection<LocalDate> collection;

		if (showBestAttendance) {
			collection = mGroup.getGroupStatistics().getBestAttendedAppointments();
		} else {
			collection = mGroup.getGroupStatistics().getWorstAttendedAppointments();
		}

		List<String> data = new ArrayList<>();

		// Each tied date becomes one formatted line in the dialog message.
		for (LocalDate localDate : collection) {
			data.add(LocalDateToDateFormat.Companion.format(formatStyle, localDate));
		}

		// The HashSet drops duplicate lines but does not keep the dates in their original order.
		String message = TextUtils.join("\n", new HashSet<>(data));

		AlertDialog.Builder builder = new AlertDialog.Builder(context())
				.setTitle(showBestAttendance ? R.string.stats_best_attended_appointment_label : R.string.stats_worst_attended_appointment_label)
				.setMessage(message)
				.setPositiveButton(R.string.__ok, (dialogInterface, i) -> {

				});

		builder.show();
	}

	private void updateShareOption() {
		// Only the owner can share, so the button is hidden for non-owners and when no group is
		// loaded.
		mShareGroupButtonView.setVisibility((mGroup != null && mGroup.isOwner()) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNoteEdited() {
		// Reloads the group after a note edit, so showGroupDetails refreshes the note text.
		mPresenter.getGroupDetails(mGroupId);
	}

	@Override
	public void onGroupRenamed(String newTitle, String oldTitle) {
		Timber.d("group renamed.");
		Toast.makeText(getActivity(),
				String.format(getResources().getString(R.string.rename_group_success_toast), oldTitle, newTitle),
				Toast.LENGTH_SHORT).show();
		// The activity title follows the new name, and the toast shows both the old and the new
		// names.
		getActivity().setTitle(newTitle);
		sendAction("rename group");
	}

	@Override
	public void onGroupCopyCreated(GroupDomainEntity newGroup) {
		Activity activity = getActivity();
		// MainActivity can switch to the copy in place; any other host starts a details activity
		// for the copy and finishes itself, so Back does not return to the original group.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).openGroup(newGroup.getId(), newGroup.getTitle());
		} else if (activity != null) {
			startActivity(GroupDetailsActivity.buildIntent(activity, newGroup.getId(), newGroup.getTitle()));
			activity.finish();
		}
	}

	@Override
	public void onGroupDeleted() {
		// A standalone details screen closes itself, while MainActivity is passed the deleted
		// group so it can update its own views.
		if (getActivity() instanceof GroupDetailsActivity) {
			getActivity().finish();
		} else if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).onGroupDeleted(mGroup);
		}
	}

	@Override
	public void showProgress() {
		super.showProgress();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int itemId = item.getItemId();
		// Each handled item runs its action, and the base class still gets the item afterwards.
		if (itemId == R.id.action_share) {
			shareGroup();
		} else if (itemId == R.id.action_edit_note) {
			editGroupNote();
		} else if (itemId == R.id.sync_group) {
			synchronizeGroup();
		}

		return super.onOptionsItemSelected(item);
	}

	private void synchronizeGroup() {
		// Uses mGroup's id rather than mGroupId.
		mPresenter.synchronizeGroup(mGroup.getId());
	}

	@Override
	public TextWatcher inputWatcher(EditText userInput, TextView errorMessage) {
		return new TextWatcher() {

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Blank input tints the field red. Non-blank input clears the tint and the error
				// text, which onValidationRequest supplies for blank names.
				if (StringUtils.isBlank(userInput.getText().toString())) {
					userInput.getBackground().setColorFilter(getResources().getColor(R.color.red_error), PorterDuff.Mode.SRC_IN);
				} else {
					userInput.getBackground().clearColorFilter();
					errorMessage.setText("");
				}
			}
		};
	}

	@Override
	public void onAddEditDialogPositiveButton(Context context, int requestCode, String input, Boolean extra, String id, Map<String, String> data) {
		switch (requestCode) {
			case UserInputDialog.CALLBACK_RENAME_GROUP:
				// Rename uses the loaded group's id, while copy uses the id the dialog returns,
				// which copyGroup set to that same group's id.
				mPresenter.renameGroup(mGroup.getId(), input);
				break;
			case UserInputDialog.CALLBACK_COPY_GROUP:
				mPresenter.copyGroup(id, input);
				break;
			default:
				// An unknown callback id is only logged, and nothing else happens.
				Timber.w("Callback ID unknown! %d", requestCode);
				break;
		}
	}

	@Override
	public String onValidationRequest(String input, int requestCode) {
		switch (requestCode) {
			case UserInputDialog.CALLBACK_RENAME_GROUP:
			case UserInputDialog.CALLBACK_COPY_GROUP:
				// Blank names are rejected for both rename and copy. Returning null tells the
				// dialog that the input is valid.
				if (StringUtils.isBlank(input)) {
					return getString(R.string.dialog_validation_empty_group_name);
				}
			break;
			default:
				//no validation needed
		}
		return null;
	}

}
