/*
 * Base screen for creating or editing one appointment: its title, date, category and note, plus
 * one presence entry per person, with a save action shown only when something differs from the
 * starting values. onCreate binds the views, reads the group id and automatic-selection flag from
 * the intent, creates the presenter and restores any saved state. The appointment arrives through
 * injectAppointmentIntoView as a working copy (mAppointment) and a baseline (mInitialAppointment).
 * The working copy is then replaced through its builder by the date picker, the bulk-edit dialogs,
 * adapter callbacks and note or category results. After each change updateSaveButton compares the
 * view and working copy against the baseline and per-entry lookups to toggle the save menu item. A
 * banner warns when other appointments exist on the chosen date. Most handlers do nothing while
 * mAppointment is null, so injection must happen before user edits take effect.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityAppointmentBinding;
import com.ixvivik.presence.domain.LocalDateUtils;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.presentation.presenters.BaseAppointmentPresenter;
import com.ixvivik.presence.presentation.presenters.impl.BaseAppointmentPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PresenceStateViewEntity;
import com.ixvivik.presence.presentation.presenters.model.TagViewEntity;
import com.ixvivik.presence.presentation.ui.adapters.AppointmentAdapter;
import com.ixvivik.presence.presentation.ui.adapters.EntryAdapter;
import com.ixvivik.presence.presentation.ui.adapters.EntryAdapterAppointmentBased;
import com.ixvivik.presence.presentation.ui.common.PresliList;
import com.ixvivik.presence.presentation.ui.fragments.DatePickerFragment;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;

/**
 * Subclasses are told apart in onCreateOptionsMenu: AddAppointmentActivity hides the remove action
 * and EditAppointmentActivity shows it. The class acts as the entry adapter's state listener, the
 * date dialog's listener and the presenter's view.
 */
public abstract class AbstractAppointmentActivity extends BaseActivity implements
        EntryAdapter.EntryPresenceStateChangeListener,
        DatePickerDialog.OnDateSetListener, BaseAppointmentPresenter.View {

    /**
     * Intent extra keys used to build intents for this screen; onCreate reads the group id and the
     * automatic-selection flag.
     */
    public static final String INTENT_EXTRA_APPOINTMENT_ID = "appointment_id";
    public static final String INTENT_EXTRA_GROUP_ID = "group_id";
    public static final String INTENT_EXTRA_FROM_AUTOMATIC_SELECTION = "auto_selection";

    /**
     * Bundle keys for the working and initial appointment; onCreate restores only when both are
     * present.
     */
    private static final String STATE_APPOINTMENT = "state_appointment";
    private static final String STATE_APPOINTMENT_INITIAL = "state_appointment_initial";

    /**
     * Working copy of the appointment being edited; null until injectAppointmentIntoView runs, and
     * replaced through toBuilder rather than changed in place.
     */
    protected AppointmentViewEntity mAppointment;

    AppCompatEditText mAppointmentTitleTextView;
    TextView mAppointmentDateTextView;
    TextView mAppointmentAttendeesTextView;
    TextView mAppointmentCategoryView;
    RecyclerView mEntryRecyclerView;
    TextView mNoPeopleAvailableView;
    ImageView mEditAllImageView;
    ImageView mPersonsSubgroupToggle;
    /**
     * Save action; null until onCreateOptionsMenu runs, so updateSaveButton checks it before use.
     */
    private MenuItem mAppointmentEditMenuItem;
    TextView mNoteView;
    ConstraintLayout mExistingAppointmentBanner;
    TextView mExistingAppointmentBannerText;
    TextView mExistingAppointmentBannerAction;

    protected EntryAdapterAppointmentBased mEntryAdapter;

    /**
     * When true, updateSaveButton always shows the save action and the banner offers to edit the
     * existing appointment instead of adding one.
     */
    protected boolean mAddNewAppointmentUseCase = false;

    protected String mGroupId;

    Toolbar mToolbar;

    protected BaseAppointmentPresenter mBasePresenter;

    /**
     * Baseline that updateSaveButton compares against; its entries are rebuilt copies, separate
     * from the working list.
     */
    protected AppointmentViewEntity mInitialAppointment;
    /**
     * Chooses between the actionable banners and the count-only warning in
     * updateExistingAppointmentBanner.
     */
    protected boolean mFromAutomaticSelection;
    /**
     * Initial presence state and note per entry id, rebuilt on every injection and read by
     * updateSaveButton.
     */
    private Map<String, PresenceStateViewEntity> mEntriesInitialStatePerId = Maps.newHashMap();
    private Map<String, String> mEntriesInitialNotePerId = Maps.newHashMap();

    ActivityAppointmentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All view fields are taken from the binding before setContentView so later setup code can
        // use them.
        binding = ActivityAppointmentBinding.inflate(getLayoutInflater());

        mToolbar = binding.includedToolbar.toolbar;
        mExistingAppointmentBanner = binding.existingAppointmentWarningBanner;
        mExistingAppointmentBannerAction = binding.existingAppointmentWarningBannerAction;
        mExistingAppointmentBannerText = binding.existingAppointmentWarningBannerText;
        mEntryRecyclerView = binding.entryListView;
        mAppointmentDateTextView = binding.includedAppointmentDetails.appointmentDate;
        mAppointmentTitleTextView = binding.includedAppointmentDetails.appointmentTitle;
        mEditAllImageView = binding.includedAppointmentDetails.appointmentUpdateAllIcon;
        mPersonsSubgroupToggle = binding.includedAppointmentDetails.appointmentPersonsSubgroups;
        mAppointmentAttendeesTextView = binding.includedAppointmentDetails.attendeesHeadline;
        mNoteView = binding.includedAppointmentDetails.note;
        mNoPeopleAvailableView = binding.noPeopleAvailableView;
        mAppointmentCategoryView = binding.includedAppointmentDetails.category;

        setContentView(binding.getRoot());

        Intent intent = getIntent();
        mGroupId = intent.getStringExtra(INTENT_EXTRA_GROUP_ID);
        mFromAutomaticSelection = intent.getBooleanExtra(INTENT_EXTRA_FROM_AUTOMATIC_SELECTION, false);
        // The presenter receives this activity as its view and calls back into the View methods
        // below.
        mBasePresenter = new BaseAppointmentPresenterImpl(this);

        // Asks the presenter for the grouping preference; onPersonsGroupedByTagsChanged is the
        // view callback that applies such a value to the adapter and icon.
        mBasePresenter.loadPersonsGroupedByTags();

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_clear_black_24dp);
        // Tints the clear icon with the text colour; SRC_ATOP keeps the icon's shape and replaces
        // its colour.
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.textColor),
                PorterDuff.Mode.SRC_ATOP);
        final TextView titleBox = binding.includedToolbar.titleBox;
        if (titleBox != null) {
            titleBox.setText(R.string.appointment_activity_label);
        }

        // The adapter must exist before personsSubgroupsIcon reads its grouping flag a few lines
        // below.
        mEntryAdapter = new EntryAdapterAppointmentBased(this);
        PresliList.setupRecyclerView(this, mEntryRecyclerView, mEntryAdapter);
        mAppointmentDateTextView.setOnClickListener(view -> showDatePicker());
        // A date dialog restored after recreation holds no listener, so it gets this one again.
        final DatePickerFragment restoredDatePicker = (DatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePicker");
        if (restoredDatePicker != null) {
            restoredDatePicker.setListener(this);
        }
        // Opens the bulk dialog that sets every entry to one presence state.
        mEditAllImageView.setOnClickListener(view -> editAllEntriesDialog().show());

        personsSubgroupsIcon();
        mPersonsSubgroupToggle.setOnClickListener(view -> personsSubgroupsToggle());

        // Each title edit recomputes whether the save action should be visible.
        mAppointmentTitleTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        // Only works once an appointment is loaded; the current note text is passed so the note
        // screen can start from it, and the result returns in onActivityResult under
        // NoteActivity.REQ_CODE_NOTE.
        mNoteView.setOnClickListener(view -> {
            if (mAppointment != null) {
                NoteActivity.startForResult(this, EditNoteInteractor.NoteType.APPOINTMENT_NOTE,
                        mAppointment.getId(),
                        AppointmentAdapter.getAppointmentLabel(mAppointment),
                        mNoteView.getText().toString());
            }
        });

        // Opens category selection with the current category and date text; the chosen category
        // comes back under REQ_CODE_CATEGORY.
        mAppointmentCategoryView.setOnClickListener(view -> {
            if (mAppointment != null) {
                AppointmentCategoryActivity.Companion.startForResult(this,
                        mAppointment.getId(),
                        mGroupId,
                        mAppointmentCategoryView.getText().toString(),
                        mAppointmentDateTextView.getText().toString());
            }
        });

        // On recreation the saved working and initial appointments are injected again, so edits
        // made before rotation survive.
        if (savedInstanceState != null) {
            final AppointmentViewEntity appointment = savedInstanceState.getParcelable(STATE_APPOINTMENT);
            final AppointmentViewEntity initialAppointment = savedInstanceState.getParcelable(STATE_APPOINTMENT_INITIAL);
            if (appointment != null && initialAppointment != null) {
                injectAppointmentIntoView(appointment, initialAppointment);
            }
            // Re-runs onPrepareOptionsMenu, which shows the menu only when an appointment is
            // present.
            supportInvalidateOptionsMenu();
        }

        updateExistingAppointmentBanner();
    }

    /**
     * Picks one of four banner states. With automatic selection and at least one appointment on
     * the date, new-appointment mode gets the edit banner, otherwise the add banner. Without
     * automatic selection, the count warning appears only if some appointment on that date has a
     * different id. For example, editing appointment A when only A exists on that date counts 0
     * and hides the banner.
     */
    private void updateExistingAppointmentBanner() {
        // Stays empty when no appointment or date is known, which leads to the banner being
        // hidden.
        List<AppointmentViewEntity> existingAppointmentsForDate = Collections.emptyList();
        long differentAppointmentsBecauseCategoryHasChangedCount = 0;
        if(mAppointment != null && mAppointment.getDate() != null) {
            existingAppointmentsForDate = mBasePresenter.getExistingAppointmentsForDate(mAppointment.getDate());
            // Counts appointments on the date other than the current one, matched by id.
            differentAppointmentsBecauseCategoryHasChangedCount = StreamSupport.stream(existingAppointmentsForDate)
                    .filter(existingAppointment -> !Objects.equals(existingAppointment.getId(), mAppointment.getId()))
                    .count();
        }


        if(existingAppointmentsForDate.size() > 0) {
            if(mFromAutomaticSelection) {
                if (mAddNewAppointmentUseCase) {
                    setExistingAppointmentBannerToEdit(existingAppointmentsForDate);
                } else {
                    setExistingAppointmentBannerToAdd();
                }
            } else {
                if(differentAppointmentsBecauseCategoryHasChangedCount > 0) {
                    setExistingAppointmentBannerNoAction(existingAppointmentsForDate.size());
                } else {
                    hideExistingAppointmentBanner();
                }
            }
        } else {
            hideExistingAppointmentBanner();
        }
    }

    private void hideExistingAppointmentBanner() {
        mExistingAppointmentBanner.setVisibility(View.GONE);
    }

    /**
     * Count-only warning: the text is a plural of the number of appointments found, and the action
     * is hidden with its listener cleared.
     */
    private void setExistingAppointmentBannerNoAction(int existingAppointmentsForDate) {
        mExistingAppointmentBannerAction.setOnClickListener(null);
        mExistingAppointmentBannerText.setText(getResources().getQuantityString(R.plurals.existing_appointment_banner_warning, existingAppointmentsForDate, existingAppointmentsForDate));
        mExistingAppointmentBannerAction.setVisibility(View.GONE);
        mExistingAppointmentBanner.setVisibility(View.VISIBLE);
    }

    /**
     * The action opens the existing appointment for editing, but only when exactly one exists on
     * the date; with two or more the click does nothing.
     */
    private void setExistingAppointmentBannerToEdit(List<AppointmentViewEntity> existingAppointments) {
        mExistingAppointmentBannerText.setText(R.string.existing_appointment_banner_warning_edit);
        mExistingAppointmentBannerAction.setText(R.string.existing_appointment_banner_warning_edit_action);
        mExistingAppointmentBanner.setVisibility(View.VISIBLE);
        mExistingAppointmentBannerAction.setVisibility(View.VISIBLE);
        mExistingAppointmentBannerAction.setOnClickListener(view -> {
            if(existingAppointments.size() == 1) {
                startEditAppointmentActivity(existingAppointments.get(0).getId());
            }
        });
    }

    /**
     * The action reopens this flow as a new appointment for the same group.
     */
    private void setExistingAppointmentBannerToAdd() {
        mExistingAppointmentBannerText.setText(R.string.existing_appointment_banner_warning_add);
        mExistingAppointmentBannerAction.setText(R.string.existing_appointment_banner_warning_add_action);
        mExistingAppointmentBanner.setVisibility(View.VISIBLE);
        mExistingAppointmentBannerAction.setVisibility(View.VISIBLE);
        mExistingAppointmentBannerAction.setOnClickListener(view -> {
            startAddAppointmentActivity();
        });
    }

    /**
     * finish closes this screen so the new screen replaces it rather than stacking on top.
     */
    private void startAddAppointmentActivity() {
        startActivity(AddAppointmentActivity.buildIntent(this, mGroupId, false));
        finish();
    }

    private void startEditAppointmentActivity(String appointmentId) {
        startActivity(EditAppointmentActivity.buildIntent(this, mGroupId, appointmentId, false));
        finish();
    }

    /**
     * Group details are requested on every resume; onGroupLoaded then refreshes the banner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBasePresenter.getGroupDetails(mGroupId);
    }

    @Override
    public void onPersonsGroupedByTagsChanged(Boolean groupedByTags) {
        mEntryAdapter.setGroupedByTags(groupedByTags);
        personsSubgroupsIcon();
    }

    @Override
    public void onGroupLoaded() {
        updateExistingAppointmentBanner();
    }

    /**
     * Asks the presenter to store the opposite of the adapter's current grouping; the icon changes
     * only when the callback applies the new value.
     */
    private void personsSubgroupsToggle() {
        mBasePresenter.setGroupedByPersons(!mEntryAdapter.getGroupedByTags());
    }

    /**
     * The icon shows the action a tap would take: the no-subgroups icon while grouped by tags, the
     * subgroups icon otherwise.
     */
    private void personsSubgroupsIcon() {
        if(mEntryAdapter.getGroupedByTags()) {
            mPersonsSubgroupToggle.setImageResource(R.drawable.ic_no_subgroups_24dp);
        } else {
            mPersonsSubgroupToggle.setImageResource(R.drawable.ic_subgroups_24px);
        }
    }

    /**
     * Opens on the appointment's date, or on today when no appointment or date exists yet.
     */
    public void showDatePicker() {
        LocalDate date = LocalDate.now();
        if (mAppointment != null && mAppointment.getDate() != null) {
            date = mAppointment.getDate();
        }
        // The "datePicker" tag matches the lookup in onCreate that reattaches the listener after
        // recreation.
        DatePickerFragment.newInstance(date, this).show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_appointment_edit, menu);

        // The remove action is hidden when adding and shown when editing; any other subclass keeps
        // the menu resource's default.
        if (this instanceof AddAppointmentActivity) {
            menu.findItem(R.id.action_appointment_rm).setVisible(false);
        } else if (this instanceof EditAppointmentActivity) {
            menu.findItem(R.id.action_appointment_rm).setVisible(true);
        }

        // Kept for updateSaveButton, which runs at once so the action matches the current edits.
        mAppointmentEditMenuItem = menu.findItem(R.id.action_appointment_edit_ok);
        updateSaveButton();

        return true;
    }

    /**
     * DatePicker months are zero-based, so picking March gives month 2 and LocalDate month 3. A
     * date picked before an appointment is loaded is discarded.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        LocalDate date = LocalDate.of(year, month + 1, day);
        if (mAppointment == null) {
            return;
        }
        // The new date goes to the adapter, the attendee count, the save check and the banner,
        // since attendance and existing appointments depend on the date.
        mAppointment = mAppointment.toBuilder().date(date).build();
        mAppointmentDateTextView.setText(mAppointment.getFullAppointmentDateToHuman());
        mEntryAdapter.updateAppointment(mAppointment);
        updateNoPeopleView();
        updateNumberOfAttendees(mEntryAdapter.getEntries());
        updateSaveButton();
        updateExistingAppointmentBanner();
    }


    /**
     * Both fields are nulled first so the setText calls below, through the title watcher and
     * handleNoteMessage, make updateSaveButton return early while the view is only partly filled.
     * Initial entries are rebuilt through their builders so the baseline list is separate from the
     * working list.
     */
    protected void injectAppointmentIntoView(AppointmentViewEntity appointment, AppointmentViewEntity initialAppointment) {
        mAppointment = null;
        mInitialAppointment = null;

        List<EntryViewEntity> initialEntries = StreamSupport.stream(initialAppointment.getEntries())
                .map(entryViewEntity -> entryViewEntity.toBuilder().build())
                .collect(Collectors.toList());

        // A missing date becomes today only in the working copy; the initial appointment keeps its
        // own date.
        if(appointment.getDate() == null) {
            appointment = appointment.toBuilder().date(LocalDate.now()).build();
        }

        handleNoteMessage(appointment.getNote());
        mAppointmentDateTextView.setText(appointment.getFullAppointmentDateToHuman());
        mAppointmentTitleTextView.setText(appointment.getName());
        mAppointmentCategoryView.setText(appointment.getCategory());
        mEntryAdapter.setItems(appointment.getEntries(), appointment);
        // Lookups come from the initial entries, not the displayed ones, so later comparisons
        // measure change from the start.
        buildInitialEntryStateLookup(initialAppointment.getEntries());
        buildInitialEntryNoteLookup(initialAppointment.getEntries());

        // INVISIBLE rather than GONE keeps the icon's layout space when there are no entries.
        mEditAllImageView.setVisibility(appointment.getEntries().size() > 0 ? View.VISIBLE :  View.INVISIBLE);

        // The subgroup toggle appears only if at least one entry's person has a real tag; if all
        // are untagged, grouping would change nothing.
        mPersonsSubgroupToggle.setVisibility(View.INVISIBLE);
        for(EntryViewEntity entryViewEntity: appointment.getEntries()) {
            if(!entryViewEntity.getPerson().getTag().isUntagged()) {
                mPersonsSubgroupToggle.setVisibility(View.VISIBLE);
                break;
            }
        }

        // The fields are assigned last, so the refresh calls that follow see a complete state and
        // updateSaveButton can compare.
        mInitialAppointment = initialAppointment.toBuilder().entries(initialEntries).build();
        mAppointment = appointment.toBuilder().build();
        updateNumberOfAttendees(mAppointment.getEntries());
        updateNoPeopleView();
        supportInvalidateOptionsMenu();
        updateExistingAppointmentBanner();
    }

    /**
     * Returning false keeps the menu hidden until an appointment has been injected;
     * supportInvalidateOptionsMenu calls make this run again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is only shown once an appointment has been loaded.
        return mAppointment != null;
    }

    /**
     * Copies title, note, category and the adapter's entries from the views into the working copy,
     * which only tracks date and entry changes as they happen.
     */
    protected void injectViewIntoAppointment() {
        if (mAppointment == null) {
            return;
        }

        mAppointment = mAppointment.toBuilder()
                .name(mAppointmentTitleTextView.getText().toString())
                .note(mNoteView.getText().toString())
                .category(mAppointmentCategoryView.getText().toString())
                .entries(mEntryAdapter.getEntries())
                .build();
    }

    protected void handleNoteMessage(String noteMessage) {
        mNoteView.setText(noteMessage);
        updateSaveButton();
    }

    /**
     * Counts entries marked PRESENT whose appointment date lies in the person's joined/left range
     * according to LocalDateUtils.isDateInRange. Entries without a date or person are skipped, and
     * a null list counts 0. For example, three present entries where one person left before the
     * date give 2 when the range check excludes that person.
     */
    protected void updateNumberOfAttendees(List<EntryViewEntity> entries) {
        int attendees = 0;
        if (entries != null) {
            for (EntryViewEntity entry : entries) {
                if (entry.getState() == PresenceStateViewEntity.PRESENT) {
                    if (entry.getAppointmentDate() != null && entry.getPerson() != null) {
                        if (LocalDateUtils.isDateInRange(
                                entry.getAppointmentDate(),
                                entry.getPerson().getJoinedAt(),
                                entry.getPerson().getLeftAt())) {
                            attendees++;
                        }
                    }
                }
            }
        }
        // The plural resource receives the count both as the quantity and as the format argument.
        mAppointmentAttendeesTextView.setText(getResources().getQuantityString(R.plurals.attendees, attendees, attendees));
    }

    /**
     * Adapter callback after a presence change; the working copy takes the adapter's list so later
     * saves and checks see it.
     */
    @Override
    public void onEntryPresenceStateChange(List<EntryViewEntity> entries) {
        mAppointment = mAppointment.toBuilder().entries(entries).build();
        updateNumberOfAttendees(entries);
        updateSaveButton();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Invalidating the options menu makes it re-evaluate when progress starts and ends.
     */
    @Override
    public void showProgress() {
        super.showProgress();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        supportInvalidateOptionsMenu();
    }

    /**
     * Maps the tapped label to a state by a case-insensitive substring match against the present,
     * absent and excused strings, checked in that order so the first match wins. A label matching
     * none closes the dialog without any change.
     */
    private Dialog editAllEntriesDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.update_all_entries_title)
                .setItems(R.array.edit_all_entries_states, (dialog, position) -> {
                    final String[] states = getResources().getStringArray(R.array.edit_all_entries_states);
                    final String state = states[position];
                    PresenceStateViewEntity newState;
                    if (StringUtils.containsIgnoreCase(state, getString(R.string.update_entries_state_present))) {
                        newState = PresenceStateViewEntity.PRESENT;
                    } else if (StringUtils.containsIgnoreCase(state, getString(R.string.update_entries_state_absent))) {
                        newState = PresenceStateViewEntity.ABSENT;
                    } else if (StringUtils.containsIgnoreCase(state, getString(R.string.update_entries_state_excused))) {
                        newState = PresenceStateViewEntity.EXCUSED;
                    } else {
                        return;
                    }
                    setAllEntriesToState(newState);
                });

        return builder.create();
    }

    /**
     * Every entry gets the new state. The adapter is reset with the new list, then the attendee
     * count and save action are refreshed.
     */
    private void setAllEntriesToState(PresenceStateViewEntity presenceStateViewEntity) {
        if (mAppointment == null) {
            return;
        }

        mAppointment = mAppointment.toBuilder()
                .entries(StreamSupport.stream(mAppointment.getEntries())
                        .map(entryViewEntity -> {
                            final EntryViewEntity tmp = entryViewEntity.toBuilder()
                                    .state(presenceStateViewEntity)
                                    .build();
                            return tmp;
                        }).collect(Collectors.toList())).build();
        mEntryAdapter.setItems(mAppointment.getEntries(), mAppointment);
        updateNumberOfAttendees(mAppointment.getEntries());
        updateSaveButton();
    }

    /**
     * Same label matching as the whole-list dialog, limited to one tag; untagged people are shown
     * under a placeholder title.
     */
    protected Dialog editAllEntriesForSubgroupDialog(TagViewEntity tag) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.update_all_entries_title_subgroup, (tag.isUntagged() ? getString(R.string.tag_not_present_placeholder) : tag.getTitle())))
                .setItems(R.array.edit_all_entries_states, (dialog, position) -> {
                    final String[] states = getResources().getStringArray(R.array.edit_all_entries_states);
                    final String state = states[position];
                    PresenceStateViewEntity newState;
                    if (StringUtils.containsIgnoreCase(state, getString(R.string.update_entries_state_present))) {
                        newState = PresenceStateViewEntity.PRESENT;
                    } else if (StringUtils.containsIgnoreCase(state, getString(R.string.update_entries_state_absent))) {
                        newState = PresenceStateViewEntity.ABSENT;
                    } else if (StringUtils.containsIgnoreCase(state, getString(R.string.update_entries_state_excused))) {
                        newState = PresenceStateViewEntity.EXCUSED;
                    } else {
                        return;
                    }
                    setAllEntriesToState(newState, tag);
                });

        return builder.create();
    }

    /**
     * Only entries whose person's tag equals the given tag change; all others are passed through
     * as the same objects.
     */
    private void setAllEntriesToState(PresenceStateViewEntity presenceStateViewEntity, TagViewEntity tag) {
        if (mAppointment == null) {
            return;
        }

        mAppointment = mAppointment.toBuilder()
                .entries(StreamSupport.stream(mAppointment.getEntries())
                        .map(entryViewEntity -> {
                            if(tag.equals(entryViewEntity.getPerson().getTag())) {
                                return entryViewEntity.toBuilder()
                                        .state(presenceStateViewEntity)
                                        .build();
                            } else {
                                return entryViewEntity;
                            }
                        }).collect(Collectors.toList())).build();
        mEntryAdapter.setItems(mAppointment.getEntries(), mAppointment);
        updateNumberOfAttendees(mAppointment.getEntries());
        updateSaveButton();
    }

    /**
     * Cleared first so entries from an earlier injection don't linger; with duplicate ids the last
     * entry's state wins.
     */
    private void buildInitialEntryStateLookup(Collection<EntryViewEntity> entries) {
        mEntriesInitialStatePerId.clear();
        for (EntryViewEntity entry : entries) {
            mEntriesInitialStatePerId.put(entry.getId(), entry.getState());
        }
    }

    /**
     * Same rule as the state lookup, for notes; a null note is stored as null.
     */
    private void buildInitialEntryNoteLookup(Collection<EntryViewEntity> entries) {
        mEntriesInitialNotePerId.clear();
        for (EntryViewEntity entry : entries) {
            mEntriesInitialNotePerId.put(entry.getId(), entry.getNote());
        }
    }

    /**
     * Decides whether the save action is visible by checking, in order, and stopping at the first
     * difference: title, new-appointment mode, note, date, entry states, category and entry notes.
     * A null initial name, note or category counts as empty text. For example, an initial title
     * "Practice" edited to "Practice 2" shows the save action at once. Before injection it returns
     * without touching the menu.
     */
    protected void updateSaveButton() {
        if (mInitialAppointment == null) {
            return;
        }

        boolean save = !StringUtils.equals(mAppointmentTitleTextView.getText().toString(),
                mInitialAppointment.getName() == null ? "" : mInitialAppointment.getName());

        if (!save) {
            save = mAddNewAppointmentUseCase;
        }
        if (!save) {
            save = !StringUtils.equals(mNoteView.getText().toString(),
                    mInitialAppointment.getNote() == null ? "" : mInitialAppointment.getNote());
        }
        if (!save) {
            // The date comes from the working copy, which onDateSet updates, rather than from any
            // view text.
            save = !mAppointment.getDate().isEqual(mInitialAppointment.getDate());
        }
        if (!save) {
            // An entry whose state differs from its initial state counts as a change. An entry
            // with no recorded initial state counts as a change unless it is ABSENT.
            for (EntryViewEntity entry : mEntryAdapter.getEntries()) {
                if (mEntriesInitialStatePerId.containsKey(entry.getId())) {
                    if (mEntriesInitialStatePerId.get(entry.getId()) != entry.getState()) {
                        save = true;
                        break;
                    }
                } else {
                    // Entries without an initial state count as changed unless they are absent.
                    if (entry.getState() != PresenceStateViewEntity.ABSENT) {
                        save = true;
                        break;
                    }
                }
            }
        }
        if (!save) {
            save = !StringUtils.equals(mAppointmentCategoryView.getText().toString(),
                    mInitialAppointment.getCategory() != null ? mInitialAppointment.getCategory() : "");
        }
        if (!save) {
            // Notes are compared only for entries present in the initial lookup; entries added
            // later never trigger a change through their note.
            for (EntryViewEntity entry : mEntryAdapter.getEntries()) {
                if (mEntriesInitialNotePerId.containsKey(entry.getId())) {
                    if (!StringUtils.equals(mEntriesInitialNotePerId.get(entry.getId()), entry.getNote())) {
                        save = true;
                        break;
                    }
                }
            }
        }

        // The menu may not exist yet; onCreateOptionsMenu calls this method again once it does.
        if (mAppointmentEditMenuItem != null) {
            mAppointmentEditMenuItem.setVisible(save);
        }
    }

    /**
     * The empty-state view replaces the list when the adapter has no items.
     */
    private void updateNoPeopleView() {
        boolean hasAttendees = mEntryAdapter.getItemCount() > 0;
        mEntryRecyclerView.setVisibility(hasAttendees ? View.VISIBLE : View.GONE);
        mNoPeopleAvailableView.setVisibility(hasAttendees ? View.GONE : View.VISIBLE);
    }

    /**
     * A note result carries a type that must exactly match a NoteType constant name, because
     * valueOf throws otherwise. An appointment note goes to the note view, and an entry note is
     * matched to an entry by person id in the adapter. The save action is recomputed even when the
     * user cancels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NoteActivity.REQ_CODE_NOTE) {
            // Take appropriate action on note changes.
            if (resultCode == RESULT_OK) {
                EditNoteInteractor.NoteType type = EditNoteInteractor.NoteType.valueOf(data.getStringExtra("type"));
                data.getStringExtra("object_id");
                String personId = data.getStringExtra("person_id");
                String noteMessage = data.getStringExtra("note");
                switch (type) {
                    case APPOINTMENT_NOTE:
                        handleNoteMessage(noteMessage);
                        break;
                    case ENTRY_NOTE:
                        mEntryAdapter.updateNotePersonBased(personId, noteMessage);
                        break;
                }
            }
            updateSaveButton();
        } else if (requestCode == AppointmentCategoryActivity.REQ_CODE_CATEGORY) {
            // Handle appointment category change
            if (resultCode == RESULT_OK) {

                // Only the view text changes here; updateSaveButton compares it with the initial
                // category, and injectViewIntoAppointment copies it into the appointment later.
                String category = data.getStringExtra("category");
                mAppointmentCategoryView.setText(category);
            }
            updateSaveButton();
        } else {
            // Other request codes go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * View values are copied into the working copy before saving, so a typed title, note and
     * category survive recreation along with the baseline.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        injectViewIntoAppointment();

        outState.putParcelable(STATE_APPOINTMENT, mAppointment);
        outState.putParcelable(STATE_APPOINTMENT_INITIAL, mInitialAppointment);
    }
}
