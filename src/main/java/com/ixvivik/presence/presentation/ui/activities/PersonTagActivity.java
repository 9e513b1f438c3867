/*
 * Lets the user type or pick a tag for one person or for several people, then either hands the tag
 * back to the caller or saves it through the presenter. Three static starters pack a person id or
 * an id list, the starting tag and a mode flag into the Intent. onCreate reads these back into
 * mPeopleIds, mPersonTag and mForResult, builds the title and asks the presenter for suggestions
 * using the first id. The presenter answers through onAllPersonTagsOfGroupLoaded and
 * onTagsUpdated. Both the OK menu item and a tapped suggestion end in updateTags, which branches
 * on mForResult.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityPersonTagBinding;
import com.ixvivik.presence.presentation.presenters.EditPersonTagPresenter;
import com.ixvivik.presence.presentation.presenters.impl.EditPeopleTagsPresenterImpl;
import com.ixvivik.presence.presentation.ui.adapters.PersonTagSuggestionsAdapter;
import com.ixvivik.presence.presentation.ui.common.PresliList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PersonTagActivity extends BaseActivity implements EditPersonTagPresenter.View,
    PersonTagSuggestionsAdapter.PersonTagSelectListener {

  /**
   * Extra keys shared by the request Intent and by the result Intent that updateTags builds, which
   * carries PERSON_ID and TAG.
   */
  public static final String PERSON_ID = "person_id";
  public static final String PEOPLE_IDS = "people_ids";
  public static final String PERSON_NAME = "person_name";
  public static final String TAG = "tag";
  /**
   * When true, the screen only returns the tag as a result and saves nothing itself; only the
   * Activity overload of startForResult sets it to true.
   */
  public static final String FOR_PERSON_DETAILS_ACTIVITY = "for_person_details";

  /**
   * The request code used by all three starters.
   */
  public static final int REQ_CODE_TAG = 1;

  ActivityPersonTagBinding binding;

  Toolbar mToolbar;

  TextView mPersonTagInput;
  ImageView mClearPersonTagView;
  RecyclerView mPersonTagSuggestions;
  TextView mPersonTagSuggestionsHeadline;

  PersonTagSuggestionsAdapter mPersonTagSuggestionsAdapter;

  private EditPersonTagPresenter mPresenter;
  private String mPersonName;
  private String mPersonTag;
  private List<String> mPeopleIds;
  /**
   * Copy of the FOR_PERSON_DETAILS_ACTIVITY extra; it picks the branch in updateTags and the label
   * of the OK menu item.
   */
  private boolean mForResult;

  /**
   * Starting from an Activity turns on result mode, so the chosen tag comes back in the result
   * Intent instead of being saved here.
   */
  public static void startForResult(Activity activity, String personId, String tag,
      String personName) {
    Intent intent = new Intent(activity, PersonTagActivity.class);
    intent.putExtra(PERSON_ID, personId);
    intent.putExtra(TAG, tag);
    intent.putExtra(PERSON_NAME, personName);
    intent.putExtra(FOR_PERSON_DETAILS_ACTIVITY, true);
    activity.startActivityForResult(intent, REQ_CODE_TAG);
  }

  /**
   * Single-person start from a Fragment with result mode off, so the presenter saves the tag.
   */
  public static void startForResult(Fragment fragment, String personId, String tag,
      String personName) {
    Intent intent = new Intent(fragment.getContext(), PersonTagActivity.class);
    intent.putExtra(PERSON_ID, personId);
    intent.putExtra(TAG, tag);
    intent.putExtra(PERSON_NAME, personName);
    intent.putExtra(FOR_PERSON_DETAILS_ACTIVITY, false);
    fragment.startActivityForResult(intent, REQ_CODE_TAG);
  }

  /**
   * Multi-person start: there is no PERSON_ID extra, so onCreate takes the list branch, and the
   * tag starts empty. The list is copied because putStringArrayListExtra takes an ArrayList.
   */
  public static void startForResult(Fragment fragment, List<String> peopleIds) {
    Intent intent = new Intent(fragment.getContext(), PersonTagActivity.class);
    intent.putStringArrayListExtra(PEOPLE_IDS, new ArrayList<>(peopleIds));
    intent.putExtra(TAG, "");
    intent.putExtra(FOR_PERSON_DETAILS_ACTIVITY, false);
    fragment.startActivityForResult(intent, REQ_CODE_TAG);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityPersonTagBinding.inflate(getLayoutInflater());
    mToolbar = binding.includedToolbar.toolbar;
    mPersonTagInput = binding.personTag;
    mClearPersonTagView = binding.clearPersonTag;
    mPersonTagSuggestions = binding.personTagSuggestions;
    mPersonTagSuggestionsHeadline = binding.suggestionsHeadline;
    setContentView(binding.getRoot());

    mPresenter = new EditPeopleTagsPresenterImpl(this);

    // The presence of PERSON_ID selects single-person mode; in list mode mPersonName stays unset
    // and is never read.
    if (getIntent().hasExtra(PERSON_ID)) {
      mPeopleIds = Collections.singletonList(getIntent().getStringExtra(PERSON_ID));
      String personName = getIntent().getStringExtra(PERSON_NAME);
      // A missing name becomes "" so the title does not show "null".
      mPersonName = personName != null ? personName : "";
    } else {
      mPeopleIds = getIntent().getStringArrayListExtra(PEOPLE_IDS);
    }
    mPersonTag = getIntent().getStringExtra(TAG);
    // A missing flag defaults to false, which means the presenter saves the tag.
    mForResult = getIntent().getBooleanExtra(FOR_PERSON_DETAILS_ACTIVITY, false);

    mToolbar.setNavigationIcon(R.drawable.ic_clear_black_24dp);
    // Tints the clear-style navigation icon with the text colour; SRC_ATOP keeps the icon's own
    // shape.
    mToolbar.getNavigationIcon()
        .setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.SRC_ATOP);

    setSupportActionBar(mToolbar);

    String title;
    // A single person is titled by name. For an id list of three, tag_for is filled with the
    // edit_tag_title_multiple_people text formatted with 3.
    if (getIntent().hasExtra(PERSON_ID)) {
      title = getString(R.string.tag_for, mPersonName);
    } else {
      title = getString(R.string.tag_for,
          getString(R.string.edit_tag_title_multiple_people, mPeopleIds.size()));
    }

    setTitle(title);
    TextView titleBox = binding.includedToolbar.titleBox;
    // Guarded in case the included toolbar has no title view.
    if (titleBox != null) {
      titleBox.setText(title);
    }
    mClearPersonTagView.setOnClickListener(view -> onClickPersonClearTag());

    // The starting text is set before the watcher is attached, so the watcher does not fire for
    // it; the explicit call further down sets the clear button's first visibility instead.
    mPersonTagInput.setText(mPersonTag);
    mPersonTagInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateClearButtonVisibility();
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    // Rebuilds the options menu so onCreateOptionsMenu sees the final value of mForResult.
    supportInvalidateOptionsMenu();

    updateClearButtonVisibility();

    mPersonTagSuggestionsAdapter = new PersonTagSuggestionsAdapter(this);

    PresliList.setupRecyclerView(this, mPersonTagSuggestions, mPersonTagSuggestionsAdapter);

    // Suggestions are requested for the first id only; with an empty list no request is made.
    if (!mPeopleIds.isEmpty()) {
      mPresenter.loadPersonTagsForGroup(mPeopleIds.get(0));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_tag_edit, menu);
    final MenuItem okMenuItem = menu.findItem(R.id.action_tag_edit_ok);
    // In result mode the confirm item shows the OK label; otherwise the menu resource's own title
    // stays.
    if (mForResult) {
      okMenuItem.setTitle(getString(R.string.__ok));
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Closing through navigation sets no result, so the caller receives RESULT_CANCELED.
      case android.R.id.home:
        finish();
        break;
      case R.id.action_tag_edit_ok:
        updateTags();
        break;
    }

    // Consumes every item, including ids this switch does not handle.
    return true;
  }

  private void onClickPersonClearTag() {
    mPersonTagInput.setText("");
    updateClearButtonVisibility();
  }

  /**
   * trimToEmpty turns whitespace-only input such as "  " into "", so the clear button hides and a
   * blank tag is passed on as "".
   */
  private String cleanedCurrentTag() {
    return StringUtils.trimToEmpty(mPersonTagInput.getText().toString());
  }

  private void updateClearButtonVisibility() {
    mClearPersonTagView.setVisibility(cleanedCurrentTag().length() > 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * Result mode returns the first id and the cleaned tag, then finishes at once. Otherwise the
   * presenter saves the tag for every id, and the screen closes only when onTagsUpdated arrives.
   */
  private void updateTags() {
    if (mForResult) {
      Intent intent = new Intent();
      intent.putExtra(PERSON_ID, mPeopleIds.get(0));
      intent.putExtra(TAG, cleanedCurrentTag());
      setResult(RESULT_OK, intent);
      finish();
    } else {
      mPresenter.updateTags(mPeopleIds, cleanedCurrentTag());
    }
  }

  @Override
  public void onTagsUpdated() {
    // The result Intent is empty; the caller learns only that saving succeeded.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public void onAllPersonTagsOfGroupLoaded(List<String> allPersonTagsOfGroup) {
    // The list and its headline are shown or hidden together; zero suggestions hides both.
    int visibility = allPersonTagsOfGroup.size() > 0 ? View.VISIBLE : View.GONE;
    mPersonTagSuggestions.setVisibility(visibility);
    mPersonTagSuggestionsHeadline.setVisibility(visibility);

    mPersonTagSuggestionsAdapter.setPersonTagSuggestionsForGroup(allPersonTagsOfGroup);
  }

  @Override
  public void onTagSelected(String personTag) {
    // Picking a suggestion confirms immediately through the same path as the OK item; setText also
    // fires the watcher, which updates the clear button.
    mPersonTagInput.setText(personTag);
    updateTags();
  }

  @Override
  public Toolbar getToolbar() {
    return mToolbar;
  }

  @Override
  public String getScreenName() {
    return PersonTagActivity.class.getSimpleName();
  }
}
