/*
 * Shows one person's details (name, note, tag, joined and left dates) with their attendance
 * entries, and lets the user edit and save or delete them. Data arrives from the presenter through
 * showPersonDetails, or from the saved bundle after recreation, and both paths go through
 * injectPersonIntoView. That method keeps the edited person, an initial snapshot and per-entry
 * lookups of the initial state and note. Each edit path updates the views or mPerson and then
 * calls updateSaveButton, which shows the save item only when something differs from the snapshot
 * and the name validates. Saving folds the text fields into mPerson and passes it with the
 * adapter's entries to the presenter, whose callbacks close the screen.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityPersonBinding;
import com.ixvivik.presence.domain.LocalDateUtils;
import com.ixvivik.presence.domain.interactors.EditNoteInteractor;
import com.ixvivik.presence.presentation.presenters.EditPersonPresenter;
import com.ixvivik.presence.presentation.presenters.impl.EditPersonPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.LocalDateToDateFormat;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PresenceStateViewEntity;
import com.ixvivik.presence.presentation.presenters.model.TagViewEntity;
import com.ixvivik.presence.presentation.ui.adapters.EntryAdapter;
import com.ixvivik.presence.presentation.ui.adapters.EntryAdapterPersonBased;
import com.ixvivik.presence.presentation.ui.common.PresliList;
import com.ixvivik.presence.presentation.ui.common.Validator;
import com.ixvivik.presence.presentation.ui.fragments.DatePickerFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.FormatStyle;

import timber.log.Timber;

/**
 * Acts as the entry adapter's listener for presence changes and as the presenter's view, receiving
 * the loaded details and the update and delete results.
 */
public class PersonDetailsActivity extends BaseActivity implements EntryAdapter.EntryPresenceStateChangeListener,
  EditPersonPresenter.View {

  /**
   * Read in init; the name extra fills the name field before the details have loaded.
   */
  public static final String INTENT_EXTRA_PERSON_ID = "com.ixvivik.presence.person-id";
  public static final String INTENT_EXTRA_PERSON_NAME = "com.ixvivik.presence.person-name";

  /**
   * Bundle keys written in onSaveInstanceState and read back in onCreate to restore unsaved edits.
   */
  private static final String STATE_ENTRIES = "STATE_ENTRIES";
  private static final String STATE_ENTRIES_INITIAL = "STATE_ENTRIES_INITIAL";
  private static final String STATE_APPOINTMENTS = "STATE_APPOINTMENTS";
  private static final String STATE_PERSON = "STATE_PERSON";
  private static final String STATE_PERSON_INITIAL = "STATE_PERSON_INITIAL";

  ActivityPersonBinding binding;

  Toolbar mToolbar;

  RecyclerView mEntryListView;

  TextInputLayout mPersonNameLayout;
  TextView mPersonName;
  TextView mPersonAttendedTimes;
  TextView mPersonNote;
  TextView mPersonTag;
  TextView mJoinedOnDate;
  TextView mLeftOnDate;
  TextView mNoDatesAvailableView;

  private EntryAdapterPersonBased mEntryAdapter;
  private EditPersonPresenter mPresenter;
  private Validator mValidator;
  private String mPersonId;

  /**
   * Person as currently edited; null until details are injected, which is why the click handlers
   * and several methods return early. Dates are written here directly, while name, note and tag
   * stay in the views until injectViewIntoPerson.
   */
  private PersonViewEntity mPerson;

  /**
   * Snapshot taken at load time; updateSaveButton compares the current state against it.
   */
  private PersonViewEntity mPersonInitial;
  private Collection<EntryViewEntity> mEntriesInitial;
  private Collection<EntryAdapterPersonBased.AppointmentForEntryView> mAppointments;
  /**
   * Keyed by entry id and filled from the initial entries, so updateSaveButton can tell which
   * entries changed state or note.
   */
  private Map<String, PresenceStateViewEntity> mEntriesInitialStatePerId = Maps.newHashMap();
  private Map<String, String> mEntriesInitialNotePerId = Maps.newHashMap();
  /**
   * Stays null until the options menu is created, so updateSaveButton checks it before use.
   */
  private MenuItem mPersonEditMenuItem;

  /**
   * Carries the person id used to load and save, and the name shown while loading.
   */
  public static Intent buildIntent(
    final Context context,
    final String personId,
    final String personName) {

    final Intent intent = new Intent(context, PersonDetailsActivity.class);
    intent.putExtra(INTENT_EXTRA_PERSON_ID, personId);
    intent.putExtra(INTENT_EXTRA_PERSON_NAME, personName);
    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Views are cached in fields from the binding before setContentView.
    binding = ActivityPersonBinding.inflate(getLayoutInflater());
    mToolbar = binding.includedToolbar.toolbar;
    mEntryListView = binding.entryListView;
    mPersonNameLayout = binding.personDetails.personNameLayout;
    mPersonName = binding.personDetails.personName;
    mPersonAttendedTimes = binding.personDetails.personAttendanceStatistics;
    mPersonNote = binding.personDetails.note;
    mPersonTag = binding.personDetails.tag;
    mJoinedOnDate = binding.personDetails.joinedOnDate;
    mLeftOnDate = binding.personDetails.leftOnDate;
    mNoDatesAvailableView = binding.noDatesAvailableView;
    setContentView(binding.getRoot());

    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_clear_black_24dp);
    mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.SRC_ATOP);
    mPersonNote.setHint(getString(R.string.note_not_present_placeholder));

    // Runs before the text watcher is attached, so the name preset from the intent neither
    // validates nor touches the save button.
    init();

    TextView titleBox = binding.includedToolbar.titleBox;
    if (titleBox != null) {
      titleBox.setText(R.string.person_details_activity_label);
    }

    // Both date fields share one picker handler, which tells them apart by view id.
    mJoinedOnDate.setOnClickListener(this::showDatePicker);
    mLeftOnDate.setOnClickListener(this::showDatePicker);
    // A date dialog restored after recreation holds no listeners, so it gets its date's again.
    for (final View dateView : new View[]{mJoinedOnDate, mLeftOnDate}) {
      // The tag matches the one used in showDatePicker, so each field finds its own dialog.
      DatePickerFragment restored = (DatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePicker" + dateView.getId());
      if (restored != null) {
        // The month from the listener has one added before LocalDate.of, which expects months 1 to
        // 12; a cleared picker passes null, which unsets the date.
        restored.setListener((dialogInterface, year, month, day) -> onNewDateSelected(dateView, LocalDate.of(year, month + 1, day)));
        restored.setClearedListener((dialogInterface) -> onNewDateSelected(dateView, null));
      }
    }

    // The adapter gets this activity as its listener, so entry state changes come back through
    // onEntryPresenceStateChange.
    mEntryAdapter = new EntryAdapterPersonBased(this);
    PresliList.setupRecyclerView(this, mEntryListView, mEntryAdapter);

    mPersonName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

      }

      @Override
      public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        // A blank error means the name is valid; the layout shows the message and the save item is
        // re-evaluated on every keystroke.
        final String errorMsg = mValidator.validatePersonName(mPersonName.getText().toString());
        mPersonNameLayout.setError(errorMsg);
        updateSaveButton();
      }
    });

    mPersonNote.setOnClickListener((view) -> {
      if (mPerson == null) return;

      // The result comes back through onActivityResult under NoteActivity.REQ_CODE_NOTE.
      NoteActivity.startForResult(this,
        EditNoteInteractor.NoteType.PERSON_NOTE,
        mPersonId,
        mPerson.getName(),
        mPersonNote.getText().toString());
    });

    mPersonTag.setOnClickListener((view) -> {
      if (mPerson == null) return;

      // The new tag comes back through onActivityResult under PersonTagActivity.REQ_CODE_TAG.
      PersonTagActivity.startForResult(this,
        mPersonId,
        mPersonTag.getText().toString(),
        mPerson.getName());
    });

    // After recreation the current and initial state are restored from the bundle instead of
    // reloading, so unsaved edits survive. The presenter is asked for details on a fresh start or
    // when nothing had loaded before recreation.
    if(savedInstanceState != null) {
      PersonViewEntity person = savedInstanceState.getParcelable(STATE_PERSON);
      PersonViewEntity initialPerson = savedInstanceState.getParcelable(STATE_PERSON_INITIAL);

      Collection<EntryViewEntity> entries = savedInstanceState.getParcelableArrayList(STATE_ENTRIES);
      Collection<EntryViewEntity> entriesInitial = savedInstanceState.getParcelableArrayList(STATE_ENTRIES_INITIAL);
      Collection<EntryAdapterPersonBased.AppointmentForEntryView> appointments = savedInstanceState.getParcelableArrayList(STATE_APPOINTMENTS);

      // Both the person and the snapshot are needed to restore; if either is missing, the details
      // are loaded again.
      if (person != null && initialPerson != null) {
        injectPersonIntoView(person, initialPerson, entries, entriesInitial, appointments);
      } else {
        mPresenter.getPersonDetails(mPersonId);
      }
    } else {
      mPresenter.getPersonDetails(mPersonId);
    }

  }


  private void init() {

    // Created before anything can call it, because the presenter reports back to this activity as
    // its view.
    mPresenter = new EditPersonPresenterImpl(this);
    mValidator = new Validator(this);

    final Intent intent = getIntent();
    mPersonId = intent.getStringExtra(INTENT_EXTRA_PERSON_ID);
    mPersonName.setText(intent.getStringExtra(INTENT_EXTRA_PERSON_NAME));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_person_edit, menu);
    // Checked straight away, since details may have been injected before the menu existed.
    mPersonEditMenuItem = menu.findItem(R.id.action_person_edit_ok);
    updateSaveButton();
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {

    final int id = item.getItemId();
    switch (id) {

      // The toolbar's clear icon leaves the screen without saving.
      case android.R.id.home:
        finish();
        break;

      case R.id.action_person_edit_ok:
        editPerson();
        break;

      case R.id.action_person_rm:
        deletePersonConfirmationDialog().show();
        break;

      default:
        return super.onOptionsItemSelected(item);
    }

    return true;
  }

  /**
   * Copies the name, note and tag text into mPerson; the tag is rebuilt from its title alone. The
   * dates are already in mPerson, so they are kept.
   */
  private void injectViewIntoPerson() {
    if(mPerson == null) return;

    this.mPerson = mPerson.toBuilder()
      .id(mPersonId)
      .name(mPersonName.getText().toString())
      .note(mPersonNote.getText().toString())
      .tag(TagViewEntity.Companion.builder().title(mPersonTag.getText().toString()).build())
      .build();
  }

  private void editPerson() {
    injectViewIntoPerson();

    // Nothing is sent before the details have loaded.
    if(mPerson == null || mEntryAdapter == null || mEntryAdapter.getEntries() == null) return;

    mPresenter.editPerson(
      mPerson.getId(),
      mPerson.getName(),
      mPerson.getNote(),
      mPerson.getTag().getTitle(),
      mPerson.getJoinedAt(),
      mPerson.getLeftAt(),
      mEntryAdapter.getEntries());
  }

  /**
   * The message uses an empty name if the details never loaded; a confirmed deletion is reported
   * back through onPersonDeleted.
   */
  private Dialog deletePersonConfirmationDialog() {

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle(R.string.rm_people_confirm_dialog_title)
      .setMessage(getString(R.string.rm_person_confirm_dialog_msg, (mPerson != null ? mPerson.getName() : "")))
      .setPositiveButton(R.string.__yes, (dialog, id) -> {
        if (mPerson != null) mPresenter.deletePerson(mPerson.getId());
      })
      .setNegativeButton(R.string.__cancel, (dialog, id) -> {
      });

    return builder.create();
  }

  /**
   * On a fresh load the same person and entries serve as both current and initial, so no changes
   * show, and each appointment is wrapped for the adapter.
   */
  @Override
  public void showPersonDetails(
    final PersonViewEntity person,
    final Collection<EntryViewEntity> entries,
    final Collection<AppointmentViewEntity> appointments) {

    injectPersonIntoView(
      person,
      person,
      entries,
      entries,
      StreamSupport.stream(appointments)
      .map((appointment) -> EntryAdapterPersonBased.AppointmentForEntryView.Companion.builder(appointment).build())
      .collect(Collectors.toUnmodifiableList())
    );
  }

  /**
   * Shared by a fresh load and restore; after recreation the current and initial values differ, so
   * restored edits keep the save item visible.
   */
  private void injectPersonIntoView(final PersonViewEntity person,
                                    final PersonViewEntity personInitial,
                                    final Collection<EntryViewEntity> entries,
                                    final Collection<EntryViewEntity> entriesInitial,
                                    final Collection<EntryAdapterPersonBased.AppointmentForEntryView> appointments) {

    this.mPerson = person;
    // The snapshot and the lists below are rebuilt through toBuilder, so later replacement of
    // mPerson leaves them as loaded.
    this.mPersonInitial = personInitial.toBuilder().build();
    this.mAppointments = StreamSupport.stream(appointments)
      .map((appointment) -> appointment.toBuilder().build())
      .collect(Collectors.toList());
    this.mEntriesInitial = StreamSupport.stream(entriesInitial)
      .map(entry -> entry.toBuilder().build())
      .collect(Collectors.toList());

    mPersonName.setText(mPerson.getName());
    mPersonTag.setText(mPerson.getTag().getTitle());
    handleNoteMessage(mPerson.getNote());

    // The lookups come from the initial entries, not the current ones, so restored edits still
    // count as changes.
    buildInitialEntryStateLookup(entriesInitial);
    buildInitialEntryNoteLookup(entriesInitial);

    List<EntryViewEntity> entryList = Lists.newArrayList(entries);

    mEntryAdapter.setItems(entryList, appointments);
    // Rebuilding the menu runs onCreateOptionsMenu, which caches the save item again and updates
    // it.
    invalidateOptionsMenu();
    updateNoDatesView();
    updateNumberOfAttended(entryList);
    updateDateViews();

    updateSaveButton();
  }

  /**
   * The person note lives in the view until injectViewIntoPerson, so the save item is re-checked
   * whenever it is set.
   */
  private void handleNoteMessage(final String note) {

    mPersonNote.setText(note);
    updateSaveButton();
  }

  @Override
  public void onPersonUpdated(final String personName) {

    Timber.d("Entries of person '%s' updated", personName);

    // After a save, the action is reported before the screen closes.
    sendAction("update entries of person");
    finish();
  }

  @Override
  public void finish() {

    // hide soft keyboard
    View currentFocus = getCurrentFocus();
    if (currentFocus != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    super.finish();
  }

  /**
   * One entry per id; if an id repeats, the later entry's state wins.
   */
  private void buildInitialEntryStateLookup(final Collection<EntryViewEntity> entries) {

    mEntriesInitialStatePerId.clear();

    for (EntryViewEntity entry : entries) {
      mEntriesInitialStatePerId.put(entry.getId(), entry.getState());
    }
  }

  /**
   * Same pattern as the state lookup, with notes, which may be null.
   */
  private void buildInitialEntryNoteLookup(final Collection<EntryViewEntity> entries) {

    mEntriesInitialNotePerId.clear();

    for (EntryViewEntity entry : entries) {
      mEntriesInitialNotePerId.put(entry.getId(), entry.getNote());
    }

  }

  /**
   * The person's name goes into the toast, and the screen closes through onBackPressed.
   */
  @Override
  public void onPersonDeleted(final String personId, final String personName) {
    Toast.makeText(this,
      String.format(getResources().getString(R.string.rm_person_success_toast), personName),
      Toast.LENGTH_SHORT).show();
    sendAction("person deleted from person details view");
    onBackPressed();
  }

  @Override
  public Toolbar getToolbar() {
    return mToolbar;
  }

  /**
   * Called by the adapter with its current entries after a presence state changes.
   */
  @Override
  public void onEntryPresenceStateChange(final List<EntryViewEntity> entries) {

    updateNumberOfAttended(entries);
    updateSaveButton();
  }

  /**
   * Counts only primary entries whose appointment date lies in the person's joined to left range,
   * as decided by LocalDateUtils.isDateInRange; entries with no date are skipped. For example,
   * with 4 such dates and 3 PRESENT, the label reads the attended text and 75 percent.
   */
  private void updateNumberOfAttended(final List<EntryViewEntity> entries) {

    int numberOfAttended = 0;
    List<EntryViewEntity> numberOfDates = new ArrayList<>();

    if (entries != null) {

      for (EntryViewEntity e : entries) {

        final boolean isPerson = e.isPrimaryEntry();
        final boolean inDateRange = e.getAppointmentDate() != null &&
          LocalDateUtils.isDateInRange(e.getAppointmentDate(), mPerson.getJoinedAt(), mPerson.getLeftAt());

        if (isPerson && inDateRange) {
          numberOfDates.add(e);

          if (e.getState() == PresenceStateViewEntity.PRESENT) {
            numberOfAttended++;
          }
        }
      }
    }

    String attendingText =
      getResources().getQuantityString(R.plurals.person_attended_times, numberOfAttended, numberOfAttended);

    // With no dates this is 0f/0f, which is NaN and rounds to 0, but the label below leaves the
    // percentage out in that case.
    float percentage = (float) numberOfAttended / (float) numberOfDates.size() * 100f;
    String percentageText = getString(R.string.person_attended_percentage, Math.round(percentage));

    // if there are no appointments available, we won't show the percentage
    String labelText = numberOfDates.size() != 0 ? attendingText + " / " + percentageText : attendingText;

    mPersonAttendedTimes.setText(labelText);
  }

  /**
   * Runs the checks in order and stops at the first difference. The save item is shown only when
   * something changed and the name validates, so a valid but unchanged form hides it.
   */
  private void updateSaveButton() {

    final String nameError = mValidator.validatePersonName(mPersonName.getText().toString());
    final boolean nameValid = StringUtils.isBlank(nameError);
    boolean show = false;

    if(!show && mPersonInitial != null) {
      show = !StringUtils.equals(mPersonInitial.getName(), mPersonName.getText().toString());
    }

    if(!show && mPersonInitial != null) {
      // A null initial note counts as empty text, matching an empty note field.
      show = !StringUtils.equals(mPersonInitial.getNote() == null ? "" : mPersonInitial.getNote(), mPersonNote.getText().toString());
    }

    if(!show && mPersonInitial != null) {
      show = !StringUtils.equals(mPersonInitial.getTag().getTitle(), mPersonTag.getText().toString());
    }

    if(!show && mPersonInitial != null) {
      // Dates are compared with mPerson rather than a view, because the picker writes them there.
      show = ObjectUtils.notEqual(mPersonInitial.getJoinedAt(), mPerson.getJoinedAt());
    }

    if(!show && mPersonInitial != null) {
      show = ObjectUtils.notEqual(mPersonInitial.getLeftAt(), mPerson.getLeftAt());
    }

    if (!show && mEntryAdapter != null) {
      for (EntryViewEntity entry : mEntryAdapter.getEntries()) {
        // An entry with no initial state counts as a change unless it is ABSENT: a new entry set
        // to PRESENT shows the save item, while one left ABSENT does not.
        show = mEntriesInitialStatePerId.containsKey(entry.getId())
          ? mEntriesInitialStatePerId.get(entry.getId()) != entry.getState()
          : entry.getState() != PresenceStateViewEntity.ABSENT;
        if(show) break;
      }
    }

    if (!show && mEntryAdapter != null) {
      for (EntryViewEntity entry : mEntryAdapter.getEntries()) {
        // Notes are compared only for entries that existed initially.
        if(mEntriesInitialNotePerId.containsKey(entry.getId())) {
          show = !StringUtils.equals(mEntriesInitialNotePerId.get(entry.getId()), entry.getNote());
        }
        if(show) break;
      }
    }

    if (mPersonEditMenuItem != null) {
      mPersonEditMenuItem.setVisible(nameValid && show);
    }
  }

  /**
   * Opens on the field's current date, or today if it is unset; the tag per view id lets onCreate
   * re-attach listeners after recreation.
   */
  private void showDatePicker(final View view) {
    LocalDate date = LocalDate.now();

    if(view.getId() == R.id.joined_on_date && this.mPerson != null && this.mPerson.getJoinedAt() != null) {
      date = LocalDate.from(this.mPerson.getJoinedAt());
    } else if(view.getId() == R.id.left_on_date && this.mPerson != null && this.mPerson.getLeftAt() != null) {
      date = LocalDate.from(this.mPerson.getLeftAt());
    }

    DatePickerFragment dialog = DatePickerFragment.newInstance(
      date,
      null,
      null,
      (dialogInterface, year, month, day) -> onNewDateSelected(view, LocalDate.of(year, month + 1, day)),
      (dialogInterface) -> onNewDateSelected(view, null)
    );
    dialog.show(getSupportFragmentManager(), "datePicker" + view.getId());
  }

  /**
   * Writes the chosen date into a rebuilt mPerson; null clears it. The adapter, empty view,
   * attendance count, date labels and save item are all refreshed, since the date range affects
   * which entries are counted.
   */
  private void onNewDateSelected(final View view, final LocalDate date) {

    if (!isNewDateSelectionValid(view, date)) { return; }

    if(view.getId() == R.id.joined_on_date) {
      this.mPerson = mPerson.toBuilder().joinedAt(date).build();
    } else if(view.getId() == R.id.left_on_date) {
      this.mPerson = mPerson.toBuilder().leftAt(date).build();
    }

    mEntryAdapter.updatePerson(this.mPerson);
    updateNoDatesView();
    updateNumberOfAttended(mEntryAdapter.getEntries());
    updateDateViews();
    updateSaveButton();
  }

  /**
   * Always rejects when nothing has loaded or the view is unknown; always accepts a cleared date.
   * Otherwise it stops joined from coming after left and left from coming before joined. Equal
   * dates pass: joined 5 March with left 5 March is allowed, but left 4 March is rejected with a
   * warning.
   */
  private boolean isNewDateSelectionValid(final View view, final LocalDate date) {
    if(this.mPerson == null) { return false; }
    if(date == null) { return true; }

    if(view.getId() == R.id.joined_on_date) {
      if(this.mPerson.getLeftAt() != null && date.isAfter(this.mPerson.getLeftAt())) {

        showWarningDialog(
          getString(R.string.cannot_be_after,
            getString(R.string.joined_on),
            getString(R.string.left_on)));
        return false;
      }

    } else if(view.getId() == R.id.left_on_date) {
      if(this.mPerson.getJoinedAt() != null && date.isBefore(this.mPerson.getJoinedAt())) {

        showWarningDialog(
          getString(R.string.cannot_be_before,
            getString(R.string.left_on),
            getString(R.string.joined_on)));
        return false;
      }
    } else {
      return false;
    }

    return true;
  }

  private void showWarningDialog(final String msg) {
    new AlertDialog.Builder(context())
      .setMessage(msg)
      .setPositiveButton(R.string.__ok, (dialog, which) -> dialog.dismiss())
      .create()
      .show();
  }

  /**
   * An unset date is shown as "-", a set one in the full format style.
   */
  private void updateDateViews() {
    final String joinedAtText = mPerson.getJoinedAt() != null ?
      LocalDateToDateFormat.format(FormatStyle.FULL, LocalDate.from(mPerson.getJoinedAt())) : "-";
    mJoinedOnDate.setText(joinedAtText);

    final String leftAtText = mPerson.getLeftAt() != null ?
      LocalDateToDateFormat.format(FormatStyle.FULL, LocalDate.from(mPerson.getLeftAt())) : "-";
    mLeftOnDate.setText(leftAtText);
  }

  /**
   * Switches between the list and the placeholder depending on whether the adapter has any items.
   */
  private void updateNoDatesView() {
    final boolean hasDates = mEntryAdapter.getItemCount() > 0;
    mEntryListView.setVisibility(hasDates ? View.VISIBLE : View.GONE);
    mNoDatesAvailableView.setVisibility(hasDates ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    switch(requestCode) {

      // note edited
      case NoteActivity.REQ_CODE_NOTE:
        if(resultCode == RESULT_OK) {
          // The type extra names a NoteType constant and picks which note changed; for entry notes
          // the adapter finds the entry by appointment id.
          final EditNoteInteractor.NoteType noteType = EditNoteInteractor.NoteType.valueOf(data.getStringExtra("type"));
          final String appointmentId = data.getStringExtra("appointment_id");
          final String updatedNote = data.getStringExtra("note");

          switch (noteType) {
            case PERSON_NOTE:
              handleNoteMessage(updatedNote);
              break;
            case ENTRY_NOTE:
              mEntryAdapter.updateNoteAppointmentBased(appointmentId, updatedNote);
              break;
          }
        }
        break;

      // tag edited
      case PersonTagActivity.REQ_CODE_TAG:
        if(resultCode == RESULT_OK) {
          final String updatedTag = data.getStringExtra("tag");
          // Only the view is updated; mPerson picks up the tag when injectViewIntoPerson runs.
          mPersonTag.setText(updatedTag);
        }
        break;

      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }

    // Runs for every result, including cancelled ones, so the save item always reflects the
    // current views.
    updateSaveButton();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Folds typed text into mPerson first, so edits not yet saved are stored; lists that never
    // loaded are stored as empty.
    injectViewIntoPerson();
    outState.putParcelable(STATE_PERSON, mPerson);
    outState.putParcelable(STATE_PERSON_INITIAL, mPersonInitial);
    outState.putParcelableArrayList(STATE_APPOINTMENTS, new ArrayList<>(mAppointments != null ? mAppointments : Collections.emptyList()));
    outState.putParcelableArrayList(STATE_ENTRIES, new ArrayList<>(mEntryAdapter.getEntries()));
    outState.putParcelableArrayList(STATE_ENTRIES_INITIAL, new ArrayList<>(mEntriesInitial != null ? mEntriesInitial : Collections.emptyList()));
  }

  @Override
  public Context context() {
    return this;
  }

  @Override
  public String getScreenName() {
    return "PersonDetailsActivity";
  }

  @Override
  public void onSubgroupEntriesPresenceStateChange(final TagViewEntity subgroup) {
    // nothing to be done
  }


}
