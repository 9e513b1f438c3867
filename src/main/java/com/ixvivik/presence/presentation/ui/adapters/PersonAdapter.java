/*
 * Shows a group's people in a RecyclerView, either as one sorted list or as tag header rows each
 * followed by that tag's sorted people, and keeps a multi-selection of people by id. mAllPeople
 * holds the unfiltered source data, while mItems holds the flattened rows actually displayed. Each
 * public change to people, sort type, grouping or the inactive filter goes through
 * buildGroupedList, which rebuilds mItems from mAllPeople and refreshes the whole list. The sort
 * type is read from default SharedPreferences at construction and written back on every change.
 * Clicks on person cards are forwarded to the presenter view together with the entity at the
 * clicked row.
 */
package com.ixvivik.presence.presentation.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ListItemPersonBinding;
import com.ixvivik.presence.databinding.ListItemPersonTagBinding;
import com.ixvivik.presence.domain.LocalDateUtils;
import com.ixvivik.presence.presentation.presenters.GroupDetailsPersonListPresenter;
import com.ixvivik.presence.presentation.presenters.model.LocalDateToDateFormat;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.presenters.model.TagViewEntity;
import com.ixvivik.presence.presentation.presenters.model.compare.PersonSortType;
import com.ixvivik.presence.presentation.ui.common.Utils;
import com.ixvivik.presence.presentation.ui.listview.OnPersonCardClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.FormatStyle;

public class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View types are chosen by getItemViewType and checked in onCreateViewHolder and
   * onBindViewHolder; a row is a tag header only when its item is a TagViewEntity.
   */
  private static final int VIEW_TYPE_PERSON = 0;
  private static final int VIEW_TYPE_TAG = 1;

  /**
   * Preference key under which the chosen sort type's id is stored.
   */
  private static final String PERSON_SORT_TYPE = "personSortType";

  private final GroupDetailsPersonListPresenter.View mView;
  /**
   * Display rows in order, mixing TagViewEntity headers and PersonViewEntity cards; positions
   * passed to click and selection methods index into this list, not into mAllPeople.
   */
  private List<Object> mItems;

  /**
   * Unfiltered source list; people hidden by the inactive filter stay here, so changing a setting
   * can bring them back.
   */
  private List<PersonViewEntity> mAllPeople;
  private Context mContext;
  /**
   * Ids of selected people; after setSelectedPeople this is the caller's own list, so changes are
   * shared with it.
   */
  private ArrayList<String> mSelectedIds;
  private Boolean mGroupedByTags = true;
  private Boolean mShowInactivePeople = true;
  private PersonSortType mSortType;

  public PersonAdapter(GroupDetailsPersonListPresenter.View context, Context mContext) {
    mView = context;
    this.mContext = mContext;
    mItems = new ArrayList<>();
    mAllPeople = new ArrayList<>();
    mSelectedIds = new ArrayList<>();

    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
    final int personSortType = sharedPreferences.getInt(PERSON_SORT_TYPE, PersonSortType.NAME.getId());

    // setSortType reads preferences through mContext and rebuilds from mAllPeople, so both are
    // assigned above. It writes the id back, so the first construction stores the NAME default,
    // and it builds an empty list from the still empty mAllPeople.
    setSortType(PersonSortType.getById(personSortType));
  }

  @Override
  public int getItemViewType(int position) {
    final Object item = mItems.get(position);
    if (item instanceof TagViewEntity) {
      return VIEW_TYPE_TAG;
    }

    if (item instanceof PersonViewEntity) {
      return VIEW_TYPE_PERSON;
    }

    // Any other item type in mItems fails fast here instead of being bound with the wrong layout.
    throw new IllegalStateException("Unsupported item type: " + item.getClass().getName());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    if (viewType == VIEW_TYPE_TAG) {
      final ListItemPersonTagBinding binding = ListItemPersonTagBinding.inflate(inflater, parent, false);
      return new TagViewHolder(binding);
    }

    if (viewType == VIEW_TYPE_PERSON) {
      final ListItemPersonBinding binding = ListItemPersonBinding.inflate(inflater, parent, false);
      // The cast holds because only person cards get this listener, and the position comes from
      // the holder's current adapter position.
      return new PersonViewHolder(binding, new OnPersonCardClickListener() {
        @Override
        public void onClickAtPersonCard(View caller, int position, PersonViewHolder viewHolder) {
          mView.onPersonCardClicked(position, (PersonViewEntity) mItems.get(position));
        }

        @Override
        public void onLongClickAtPersonCard(View caller, int position, PersonViewHolder viewHolder) {
          mView.onPersonCardLongClicked(position, (PersonViewEntity) mItems.get(position));
        }
      });
    }

    throw new IllegalStateException("Unsupported view-type: " + viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder.getItemViewType() == VIEW_TYPE_PERSON) {
      final PersonViewHolder personViewHolder = (PersonViewHolder) holder;
      PersonViewEntity person = (PersonViewEntity) mItems.get(position);

      personViewHolder.mPersonTitleTextView.setText(person.getName());

      // Passes the presence count, the attendance percentage and the none, single and multi string
      // ids; the choice between those strings happens in Utils.getLabelForItems.
      final String presentTimesLabel = Utils.getLabelForItems(
          mContext,
          person.getPresenceInGroupCnt(),
          person.getPercentageAttendanceInGroup(),
          R.string.person_card_present_time_no,
          R.string.person_card_present_time_single,
          R.string.person_card_present_time_multi
      );
      personViewHolder.mPersonTimesPresentTextView.setText(presentTimesLabel);

      final LocalDate lastPresentTime = person.getLastTimePresentInGroup();
      setJoinedLeftUi(personViewHolder, person);

      // Without a last presence date the text is empty and the row below is hidden, rather than
      // showing the format string with no date.
      final String lastSeen = lastPresentTime == null ? ""
          : String.format(mContext.getResources().getString(R.string.person_card_last_time_present_in_group),
          person.formatLastTimePresentInGroup(FormatStyle.SHORT));
      personViewHolder.mPersonLastSeenTextView.setText(lastSeen);
      personViewHolder.mPersonLastSeenTextView.setVisibility(StringUtils.isBlank(lastSeen) ? View.GONE : View.VISIBLE);

      personViewHolder.mPersonNote.setText(person.getNote());
      // Note text and icon use the same empty check, so they appear and disappear together.
      personViewHolder.mPersonNote.setVisibility(StringUtils.isEmpty(person.getNote()) ? View.GONE : View.VISIBLE);
      personViewHolder.mPersonNoteIcon.setVisibility(StringUtils.isEmpty(person.getNote()) ? View.GONE : View.VISIBLE);

      // Selection mode follows the selection count: with any selection every card swaps its icon
      // for a checkbox. The icon becomes INVISIBLE rather than GONE so it keeps its space. Because
      // this depends on a count shared by all rows, going from zero to one selection shows only on
      // rows that are rebound.
      personViewHolder.mCardIcon.setVisibility(getSelectedItemCount() < 1 ? View.VISIBLE : View.INVISIBLE);
      personViewHolder.mPersonSelectedCheckbox.setVisibility(getSelectedItemCount() > 0 ? View.VISIBLE : View.GONE);
      personViewHolder.mPersonSelectedCheckbox.setChecked(isPositionSelected(position));
    } else if (holder.getItemViewType() == VIEW_TYPE_TAG) { // update tag views
      final TagViewEntity item = (TagViewEntity) mItems.get(position);
      final TagViewHolder tagViewHolder = (TagViewHolder) holder;

      if (item.isUntagged()) {
        tagViewHolder.mTagName.setText(mContext.getString(R.string.tag_not_present_placeholder));
      } else {
        tagViewHolder.mTagName.setText(item.getTitle());
      }
    }
  }

  /**
   * Greys out the name and icon of people who have already left or not yet joined, then shows a
   * badge with the relevant date. Both checks are strict against today: a leftAt equal to today is
   * not yet left, and a joinedAt equal to today already counts as joined.
   */
  private void setJoinedLeftUi(PersonViewHolder viewHolder, PersonViewEntity person) {
    final LocalDate now = LocalDate.now();

    final LocalDate leftAtDate = person.getLeftAt();
    final boolean isLeft = leftAtDate != null && leftAtDate.isBefore(now);

    final LocalDate joinedAtDate = person.getJoinedAt();
    final boolean isJoining = joinedAtDate != null && joinedAtDate.isAfter(now);

    final int colorPrimary = mContext.getResources().getColor(R.color.colorPrimaryDark);
    final int textDisabledColor = mContext.getResources().getColor(R.color.textDisabled);

    viewHolder.mCardIcon.setColorFilter(isLeft || isJoining ? textDisabledColor : colorPrimary);
    viewHolder.mPersonTitleTextView.setTextColor(isLeft || isJoining ? textDisabledColor : colorPrimary);

    setJoinedLeftBadge(viewHolder, leftAtDate, joinedAtDate, isLeft, isJoining);
  }

  /**
   * When both flags are true, the left badge wins. When neither is, the background, drawable and
   * color are left unchanged, so a recycled view may keep an earlier person's styling, but it is
   * hidden with empty text.
   */
  private void setJoinedLeftBadge(final PersonViewHolder viewHolder, final LocalDate leftAtDate,
                                  final LocalDate joinedAtDate, final boolean isLeft, final boolean isJoining) {
    String date = "";
    Integer backgroundDrawable = null;
    Integer compoundDrawable = null;
    Integer textColor = null;

    if (isLeft) {
      date = LocalDateToDateFormat.format(FormatStyle.SHORT, leftAtDate);
      backgroundDrawable = R.drawable.bg_leaving_on;
      compoundDrawable = R.drawable.ic_logout;
      textColor = mContext.getResources().getColor(R.color.error);
    } else if (isJoining) {
      date = LocalDateToDateFormat.format(FormatStyle.SHORT, joinedAtDate);
      backgroundDrawable = R.drawable.bg_joining_on;
      compoundDrawable = R.drawable.ic_login;
      textColor = mContext.getResources().getColor(R.color.presli_light);
    }

    if (null != backgroundDrawable) {
      viewHolder.mPersonJoinedLeftTextView.setBackgroundResource(backgroundDrawable);
    }
    if (null != compoundDrawable) {
      viewHolder.mPersonJoinedLeftTextView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, 0, 0, 0);
    }
    if (null != textColor) {
      viewHolder.mPersonJoinedLeftTextView.setTextColor(textColor);
    }

    viewHolder.mPersonJoinedLeftTextView.setText(date);
    viewHolder.mPersonJoinedLeftTextView.setVisibility(isLeft || isJoining ? View.VISIBLE : View.GONE);
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  /**
   * Counts stored ids, including any that match no row currently shown.
   */
  public int getSelectedItemCount() {
    return mSelectedIds.size();
  }

  /**
   * Keeps the given list itself, so later toggles also change the caller's list; every row is
   * rebound to update its checkbox.
   */
  public void setSelectedPeople(ArrayList<String> selectedPeople) {
    mSelectedIds = selectedPeople;
    notifyDataSetChanged();
  }

  /**
   * Adds or removes the id of the person at position; tag rows are ignored. The RecyclerView is
   * not notified here, so visible rows change only once they are rebound.
   */
  public void toggleSelection(int position) {
    final PersonViewEntity person = getPersonAtPosition(position);

    if (null != person) { // do not allow selection of tags

      if (!mSelectedIds.contains(person.getId())) {
        mSelectedIds.add(person.getId());
      } else {
        mSelectedIds.remove(person.getId());
      }
    }
  }

  /**
   * Returns the live selection list, not a copy.
   */
  public ArrayList<String> getSelectedPeopleIds() {
    return mSelectedIds;
  }

  /**
   * Returns a person only when exactly one id is selected and that person is among the displayed
   * rows; a selected person hidden by the inactive filter yields null.
   */
  public PersonViewEntity getSelectedPerson() {
    if (mSelectedIds.size() != 1) {
      return null;
    }

    for (Object object : mItems) {
      if (!(object instanceof PersonViewEntity)) {
        continue;
      }

      PersonViewEntity person = (PersonViewEntity) object;

      if (person.getId().equals(mSelectedIds.get(0))) {
        return person;
      }
    }

    return null;
  }

  public void clearSelection() {
    mSelectedIds.clear();
    notifyDataSetChanged();
  }

  private boolean isPositionSelected(int position) {
    final PersonViewEntity person = getPersonAtPosition(position);

    return null != person && mSelectedIds.contains(person.getId());

  }

  /**
   * True when nothing is selected. Otherwise it is false if any selected, displayed person has no
   * leftAt date. A leftAt in the future still counts as left here, and selected people not in
   * mItems are not checked.
   */
  public boolean haveAllSelectedPeopleLeft() {
    boolean onlyLeftPeople = true;

    if (mSelectedIds.size() >= 1) {
      for (Object object : mItems) {

        if (!(object instanceof PersonViewEntity)) {
          continue;
        }

        PersonViewEntity person = (PersonViewEntity) object;

        if (mSelectedIds.contains(person.getId()) && person.getLeftAt() == null) {
          onlyLeftPeople = false;
        }
      }
    }

    return onlyLeftPeople;
  }

  /**
   * Returns null for tag header rows, which lets callers keep tags out of the selection.
   */
  private PersonViewEntity getPersonAtPosition(int position) {
    Object object = mItems.get(position);

    if (object instanceof PersonViewEntity) {
      return (PersonViewEntity) object;
    }

    return null;
  }


  public void setGroupedByTags(boolean groupByTags) {
    mGroupedByTags = groupByTags;

    // Rebuilds from the full list, so the new grouping applies to everyone, including people
    // filtered out earlier.
    buildGroupedList(getPeople());
  }

  public void setInactivePeopleSetting(boolean showInactivePeople) {
    mShowInactivePeople = showInactivePeople;

    // Rebuilds from the full list, so people hidden earlier can reappear.
    buildGroupedList(getPeople());
  }

  /**
   * Clears the current adapter from all items and rebuilds it from the given list of {@link PersonViewEntity}.
   *
   * @param people a list of {@link PersonViewEntity} from which the visible list will be created.
   */
  private void buildGroupedList(List<PersonViewEntity> people) {
    if (mItems != null) {
      // Cleared in place, so the same list object keeps backing the adapter.
      mItems.clear();
    } else {
      mItems = new ArrayList<>();
    }

    // For example, Ann and Cid tagged B and Bob tagged A yield two headers, each followed only by
    // its own people sorted by mSortType. The order of the two headers comes from TagViewEntity's
    // natural ordering. Ungrouped, the three form one sorted run with no headers.
    if (mGroupedByTags) {
      for (TagViewEntity tag : getTags(people)) {
        mItems.add(tag);
        mItems.addAll(getSortedPeopleWithTag(tag, people));
      }
    } else {
      mItems.addAll(getSortedPeople(people));
    }

    notifyDataSetChanged();
  }

  /**
   * People are matched to the header by title with a null-safe compare. The same inactive filter
   * as in getTags is applied, so a header never lists hidden people.
   */
  private Collection<PersonViewEntity> getSortedPeopleWithTag(TagViewEntity tagViewEntity, List<PersonViewEntity> people) {
    List<PersonViewEntity> peopleWithTag = new ArrayList<>();

    for (PersonViewEntity personViewEntity : people) {
      final boolean isInactive = isPersonInactive(personViewEntity);

      final boolean shouldBeHidden = !mShowInactivePeople && isInactive;

      if (StringUtils.equals(personViewEntity.getTag().getTitle(), tagViewEntity.getTitle()) && !shouldBeHidden) {
        peopleWithTag.add(personViewEntity);
      }
    }

    Collections.sort(peopleWithTag, PersonSortType.comparatorForSortType(mSortType));
    return peopleWithTag;
  }

  /**
   * Builds one header per distinct tag among visible people, so a tag whose people are all hidden
   * gets no header. The duplicate check compares the person's own tag with stored headers that
   * carry only a title, so it depends on how TagViewEntity defines equality.
   */
  private List<TagViewEntity> getTags(List<PersonViewEntity> people) {
    List<TagViewEntity> tags = new ArrayList<>();

    for (PersonViewEntity personViewEntity : people) {
      final boolean isInactive = isPersonInactive(personViewEntity);
      final boolean shouldBeHidden = !mShowInactivePeople && isInactive;

      if (shouldBeHidden) {
        continue;
      }

      if (!tags.contains(personViewEntity.getTag())) {
        tags.add(TagViewEntity.Companion.builder().title(personViewEntity.getTag().getTitle()).build());
      }
    }

    Collections.sort(tags);
    return tags;
  }

  /**
   * A person is inactive when today falls outside their joined-to-left range as judged by
   * LocalDateUtils.isDateInRange; the current date is read anew for each person.
   */
  private boolean isPersonInactive(PersonViewEntity personViewEntity) {
    return !LocalDateUtils.isDateInRange(LocalDate.now(), personViewEntity.getJoinedAt(), personViewEntity.getLeftAt());
  }

  /**
   * Replaces the current shown list with the given one.
   *
   * @param people List of persons to display
   */
  public void replacePersons(List<PersonViewEntity> people) {
    // Stores the given list itself; renamePerson later replaces elements inside it.
    mAllPeople = people;

    buildGroupedList(mAllPeople);
  }

  public PersonSortType getSortType() {
    return mSortType;
  }

  /**
   * Sorts all persons according to the given sort type.
   *
   * @param sortType A {@link PersonSortType} in which the list should be sorted.
   */
  public void setSortType(PersonSortType sortType) {
    // Persisted on every call, including from the constructor, before rebuilding with the new
    // comparator.
    mSortType = sortType;

    SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
        mContext).edit();

    sharedPreferences.putInt(PERSON_SORT_TYPE, sortType.getId()).apply();

    buildGroupedList(getPeople());
  }

  private List<PersonViewEntity> getPeople() {
    return mAllPeople;
  }

  private List<PersonViewEntity> getSortedPeople(List<PersonViewEntity> people) {
    List<PersonViewEntity> toShow = new ArrayList<>();

    for (PersonViewEntity personViewEntity : people) {
      final boolean isInactive = isPersonInactive(personViewEntity);
      final boolean shouldBeHidden = !mShowInactivePeople && isInactive;
      if (!shouldBeHidden) {
        toShow.add(personViewEntity);
      }
    }

    Collections.sort(toShow, PersonSortType.comparatorForSortType(mSortType));

    return toShow;
  }

  /**
   * Replaces only the first entity with a matching id, using a renamed copy built through
   * toBuilder. The list is rebuilt even when no id matched.
   */
  public void renamePerson(String personToRenameId, String label) {
    for (int i = 0; i < mAllPeople.size(); i++) {
      PersonViewEntity person = mAllPeople.get(i);

      if (person != null && StringUtils.equals(personToRenameId, person.getId())) {
        mAllPeople.set(i, person.toBuilder().name(label).build());
        break;
      }
    }

    buildGroupedList(getPeople());
  }

  private PersonViewEntity getItem(String id) {
    for (PersonViewEntity person : getPeople()) {
      if (person.getId().equals(id)) {
        return person;
      }
    }

    return null;
  }

  /**
   * An empty argument changes nothing and skips the rebuild. Otherwise mAllPeople becomes a new
   * filtered list, so the list passed to replacePersons is left as it was. For example, removing
   * id 2 from people 1, 2 and 3 leaves 1 and 3, which is also what gets returned.
   */
  public List<PersonViewEntity> removePeople(List<PersonViewEntity> personViewEntities) {
    final Set<String> idMap =
        StreamSupport.stream(personViewEntities)
            .map(PersonViewEntity::getId)
            .collect(Collectors.toSet());

    if (!idMap.isEmpty()) {
      mAllPeople = StreamSupport.stream(mAllPeople)
          .filter(personViewEntity -> !idMap.contains(personViewEntity.getId()))
          .collect(Collectors.toList());

      buildGroupedList(getPeople());
    }

    return getPeople();
  }

  public Boolean getGroupedByTags() {
    return mGroupedByTags;
  }

  public Boolean shouldShowInactivePeople() {
    return mShowInactivePeople;
  }

  /**
   * Class to hold the views for a tag item in the listView.
   */
  static class TagViewHolder extends RecyclerView.ViewHolder {

    TextView mTagName;

    TagViewHolder(final ListItemPersonTagBinding binding) {
      super(binding.getRoot());

      mTagName = binding.personTagTitle;
    }
  }

  /**
   * Class to hold the views for a person item in the listView.
   */
  public static class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final OnPersonCardClickListener mCardListener;
    ImageView mCardIcon;
    CheckBox mPersonSelectedCheckbox;
    TextView mPersonTitleTextView;
    TextView mPersonJoinedLeftTextView;
    TextView mPersonTimesPresentTextView;
    TextView mPersonLastSeenTextView;
    ImageView mPersonNoteIcon;
    TextView mPersonNote;

    PersonViewHolder(ListItemPersonBinding binding, OnPersonCardClickListener listener) {
      super(binding.getRoot());
      mCardListener = listener;

      mCardIcon = binding.cardIcon;
      mPersonSelectedCheckbox = binding.personSelectedCheckbox;
      mPersonTitleTextView = binding.personCardTitle;
      mPersonJoinedLeftTextView = binding.personJoinedOrLeftOn;
      mPersonTimesPresentTextView = binding.personCardTimesPresent;
      mPersonLastSeenTextView = binding.personCardLastSeen;
      mPersonNoteIcon = binding.noteIcon;
      mPersonNote = binding.note;

      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return true;
      }
      mCardListener.onLongClickAtPersonCard(view, getAdapterPosition(), this);
      return true;
    }

    @Override
    public void onClick(View view) {
      // A holder has NO_POSITION while its item is being removed or before a layout pass; clicks
      // at that moment are dropped.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      mCardListener.onClickAtPersonCard(view, getAdapterPosition(), this);
    }
  }
}
