/*
 * Shows group appointments as cards in a RecyclerView, backed by a full list and a filtered list
 * derived from it. Every change to data, category filter or sort type runs the same order: rebuild
 * the filtered list from the full list, sort it, then notify the view; binding, clicks and
 * selection all index the filtered list. The sort type and per-group category filter are kept in
 * default SharedPreferences and read back in the constructor. Selection is a SparseBooleanArray
 * keyed by filtered-list position and shared with the presenter view through
 * getSelectedAppointments and setSelectedAppointments.
 */
package com.ixvivik.presence.presentation.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ListItemAppointmentBinding;
import com.ixvivik.presence.domain.LocalDateUtils;
import com.ixvivik.presence.presentation.presenters.GroupDetailsAppointmentListPresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PresenceStateViewEntity;
import com.ixvivik.presence.presentation.presenters.model.compare.AppointmentSortType;
import com.ixvivik.presence.presentation.ui.common.Utils;
import com.ixvivik.presence.presentation.ui.listview.OnAppointmentCardClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java9.util.Optional;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.LocalDate;

import timber.log.Timber;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {
    private static final String APPOINTMENT_SORT_TYPE = "appointmentSortType";

    public final GroupDetailsAppointmentListPresenter.View mView;
    private Context mContext;
    private String mGroupId;
    private String mSelectedCategory;

    public static final String UNCATEGORIZED_KEY = "UNCATEGORIZED";

    /**
     * Unfiltered appointments in the order they were supplied; only filterAppointments reads it to
     * build mFilteredAppointmentList.
     */
    private List<AppointmentViewEntity> mAllAppointmentList;
    private List<AppointmentViewEntity> mFilteredAppointmentList;
    /**
     * Holds only true entries, because toggleSelection deletes instead of storing false, so size()
     * is the number of selected cards.
     */
    private SparseBooleanArray mSelectedAppointments;
    private AppointmentSortType sortType;

    public AppointmentAdapter(GroupDetailsAppointmentListPresenter.View view, Context context, String groupId) {
        mView = view;
        mContext = context;
        mGroupId = groupId;

        // Both lists must exist before setSortType and setCategoryFilter below, since those sort
        // and filter them.
        mAllAppointmentList = new ArrayList<>();
        mFilteredAppointmentList = new ArrayList<>();
        mSelectedAppointments = new SparseBooleanArray();
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Falls back to DATE_DESC when no sort type was stored yet.
        AppointmentSortType sortType = AppointmentSortType
                .getById(sharedPrefs.getInt(APPOINTMENT_SORT_TYPE, AppointmentSortType.DATE_DESC.getId()));

        setSortType(sortType);
        // Restores this group's stored filter; setCategoryFilter writes the value back, or removes
        // the key when it is null.
        setCategoryFilter(sharedPrefs.getString(Utils.buildCategoryFilterKey(groupId), null));
    }

    /**
     * Collects distinct non-blank categories from the full list, not the filtered one, so all
     * categories stay offered while a filter is active; the set has no defined order.
     */
    public Set<String> getCategories() {
        final Set<String> categories = new HashSet<>();

        for (final AppointmentViewEntity appointment : mAllAppointmentList) {
            final String category = appointment.getCategory();
            if (StringUtils.isNotBlank(category)) {
                categories.add(category);
            }
        }
        return categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final ListItemAppointmentBinding binding = ListItemAppointmentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ViewHolder(binding, new OnAppointmentCardClickListener() {
            @Override
            public void onClickAtAppointmentCard(final View view, final int position, final ViewHolder holder) {
                // Ignores negative positions; otherwise resolves the position against the filtered
                // list, matching what onBindViewHolder showed.
                if (position >= 0) {
                    final AppointmentViewEntity appointment = mFilteredAppointmentList.get(position);
                    mView.onAppointmentCardClicked(position, appointment);
                }
            }

            @Override
            public void onLongClickAtAppointmentCard(final View view, final int position, final ViewHolder holder) {
                mView.onAppointmentCardLongClicked(position);
            }
        });
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final AppointmentViewEntity appointment = mFilteredAppointmentList.get(i);
        holder.mAppointmentTitleTextView.setText(getAppointmentCardHeadline(appointment));

        final int presentPersonCount = getCountOfPeoplePresent(appointment);
        holder.mAppointmentPersonsPresentTextView.setText(
                mContext.getResources().getQuantityString(R.plurals.appointment_card_persons_present,
                        presentPersonCount, presentPersonCount));

        holder.mAppointmentNote.setText(appointment.getNote());
        holder.mAppointmentNote.setVisibility(StringUtils.isEmpty(appointment.getNote()) ? View.GONE : View.VISIBLE);
        holder.mAppointmentNoteIcon.setVisibility(StringUtils.isEmpty(appointment.getNote()) ? View.GONE : View.VISIBLE);

        holder.mAppointmentTitleTextView.setTextAppearance(mContext, appointment.isPrimaryAppointment() ?
                R.style.ListItemHeadline : R.style.ListItemHeadlineSecondary);

        holder.mCategory.setText(appointment.getCategory());
        holder.mCategoryContainer.setVisibility(StringUtils.isEmpty(appointment.getCategory()) ? View.GONE : View.VISIBLE);

        // When at least one card is selected every card swaps its icon for a checkbox, so a change
        // in selection count needs a full rebind to update all rows.
        holder.mCardIcon.setVisibility(getSelectedItemCount() < 1 ? View.VISIBLE : View.INVISIBLE);
        holder.mAppointmentSelectedCheckBox.setVisibility(getSelectedItemCount() > 0 ? View.VISIBLE : View.GONE);
        holder.mAppointmentSelectedCheckBox.setChecked(mSelectedAppointments.get(i));

        Drawable cardBackground = ContextCompat.getDrawable(mContext, R.color.White);

        // The border marks one card only under the two date sorts: bottom border when descending,
        // top border when ascending.
        if (sortType == AppointmentSortType.DATE || sortType == AppointmentSortType.DATE_DESC) {
            int borderDrawableRes = sortType.isDesc() ? R.drawable.bg_bottom_bordered_main : R.drawable.bg_top_bordered_main;
            cardBackground = ContextCompat.getDrawable(mContext,
                    isFirstFutureAppointment(appointment) ? borderDrawableRes : R.color.White);
        }

        holder.itemView.setBackground(cardBackground);
    }

    /**
     * Returns true only for the non-primary appointment that comes first under the DATE comparator
     * among all filtered appointments; primary appointments never qualify. The stream sorts its
     * own copy, so the adapter's list order is unchanged.
     */
    private boolean isFirstFutureAppointment(AppointmentViewEntity appointment) {
        if (appointment.isPrimaryAppointment()) {
            return false;
        }
        final Optional<AppointmentViewEntity> optional = StreamSupport.stream(mFilteredAppointmentList)
                .filter(a -> !a.isPrimaryAppointment())
                .sorted(AppointmentSortType.comparatorForSortType(AppointmentSortType.DATE))
                .findFirst();
        return optional.isPresent() && optional.get().getId().equals(appointment.getId());
    }

    public void removeAppointments(final List<AppointmentViewEntity> appointments) {
        // Matches by id, so the passed objects need not be the same instances held here; an empty
        // list changes nothing and sends no notification.
        final Set<String> ids = StreamSupport.stream(appointments).map(AppointmentViewEntity::getId).collect(Collectors.toSet());

        if (!ids.isEmpty()) {
            mAllAppointmentList = StreamSupport.stream(mAllAppointmentList)
                    .filter(a -> !ids.contains(a.getId()))
                    .collect(Collectors.toList());

            filterAppointments();
            sortAppointments();
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search over the full list by id; returns null when no appointment has that id.
     */
    private AppointmentViewEntity getItem(final String id) {
        for (final AppointmentViewEntity a : mAllAppointmentList) {
            if (a.getId().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Counts entries that are PRESENT and whose date lies in the person's membership range,
     * checked by LocalDateUtils.isDateInRange. Example: three entries, two PRESENT, one of those
     * dated after the person's leftAt, give a count of 1. An entry without a person or date is
     * never counted.
     */
    private int getCountOfPeoplePresent(final AppointmentViewEntity appointment) {
        int result = 0;
        for (final EntryViewEntity entry : appointment.getEntries()) {
            final LocalDate entryDate = entry.getAppointmentDate();
            final boolean entryDateInRange = entry.getPerson() != null && entryDate != null &&
                    LocalDateUtils.isDateInRange(entryDate, entry.getPerson().getJoinedAt(),
                            entry.getPerson().getLeftAt());

            if (entry.getState() != null && entry.getState() == PresenceStateViewEntity.PRESENT &&
                    entryDateInRange) {
                result++;
            }
        }
        return result;
    }

    private String getAppointmentCardHeadline(final AppointmentViewEntity appointment) {
        return getAppointmentLabel(appointment);
    }


    /**
     * Builds the card title from the readable date, adding " — " and the name only when the name
     * is non-empty, so an unnamed appointment shows just its date.
     */
    public static String getAppointmentLabel(final AppointmentViewEntity appointment) {
        final StringBuilder sb = new StringBuilder();
        sb.append(appointment.getFullAppointmentDateToHuman());


        if (StringUtils.isNotEmpty(appointment.getName())) {
            sb.append(" — ").append(appointment.getName());
        }

        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return mFilteredAppointmentList.size();
    }

    public int getSelectedItemCount() {
        return mSelectedAppointments.size();
    }

    public AppointmentViewEntity getSelectedAppointment() {
        // Returns an appointment only when exactly one card is selected; keyAt(0) is a position in
        // the filtered list.
        if (mSelectedAppointments.size() == 1) {
            return mFilteredAppointmentList.get(mSelectedAppointments.keyAt(0));
        } else {
            return null;
        }
    }

    public void setSelectedAppointments(final SparseBooleanArray selectedAppointments) {
        // Keeps the caller's array itself, so later toggles through either reference change the
        // same selection.
        this.mSelectedAppointments = selectedAppointments;
        notifyDataSetChanged();
    }

    public List<String> getSelectedAppointmentIds() {
        final List<String> selectedAppointmentIds = new ArrayList<>();
        // Walks positions of the filtered list, so ids come back in display order.
        for (int i = 0; i < mFilteredAppointmentList.size(); i++) {
            if (mSelectedAppointments.get(i)) {
                selectedAppointmentIds.add(mFilteredAppointmentList.get(i).getId());
            }
        }
        return selectedAppointmentIds;
    }

    public SparseBooleanArray getSelectedAppointments() {
        return mSelectedAppointments;
    }

    /**
     * Sends no change notification; views show the new state only after the caller notifies or
     * rebinds.
     */
    public void toggleSelection(final int position) {
        if (!mSelectedAppointments.get(position)) {
            mSelectedAppointments.put(position, true);
        } else {
            mSelectedAppointments.delete(position);
        }
    }

    public void clearSelection() {
        mSelectedAppointments.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen here.
     */
    public void setAppointments(final List<AppointmentViewEntity> appointments) {
        if (this.mAllAppointmentList != null) {
            this.mAllAppointmentList.clear();
            this.mFilteredAppointmentList.clear();
        }
        this.mAllAppointmentList.addAll(appointments);
        filterAppointments();
        sortAppointments();
        Timber.d("notify android ui about changed appointment list data. #%d", this.mFilteredAppointmentList.size());
        notifyDataSetChanged();
    }

    public AppointmentSortType getSortType() {
        return sortType;
    }

    /**
     * Persists the sort id with apply, which writes asynchronously, then re-sorts only the already
     * filtered list; no refiltering is needed because the sort type does not change which items
     * are shown.
     */
    public void setSortType(final AppointmentSortType sortType) {
        this.sortType = sortType;
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(APPOINTMENT_SORT_TYPE, this.sortType.getId());
        editor.apply();
        sortAppointments();
        notifyDataSetChanged();
    }

    public void setCategoryFilter(final String category) {
        mSelectedCategory = category;

        // The localized "uncategorized" label chosen in the UI is mapped to UNCATEGORIZED_KEY in
        // memory, while the preference stores the original argument; on restore that label passes
        // through this same mapping again.
        final String uncategorizedText = mContext.getString(R.string.category_filter_uncategorized);
        if (StringUtils.equals(mSelectedCategory, uncategorizedText)) {
            mSelectedCategory = UNCATEGORIZED_KEY;
        }

        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = sharedPrefs.edit();

        // A null argument clears both the stored filter and the in-memory one, so every
        // appointment is shown.
        if (category == null) {
            editor.remove(Utils.buildCategoryFilterKey(mGroupId));
            mSelectedCategory = null;
        } else {

            editor.putString(Utils.buildCategoryFilterKey(mGroupId), category);
        }
        editor.apply();

        filterAppointments();
        sortAppointments();
        notifyDataSetChanged();
    }

    private void sortAppointments() {
        // Sorts the filtered list in place; the full list keeps its original order.
        Collections.sort(mFilteredAppointmentList, AppointmentSortType.comparatorForSortType(sortType));
    }

    private void filterAppointments() {
        // Null filter keeps everything; UNCATEGORIZED_KEY keeps appointments whose category is
        // null, empty or whitespace; any other filter keeps exact matches. Example: filter "Sport"
        // keeps only category "Sport", not "sport".
        mFilteredAppointmentList = StreamSupport.stream(mAllAppointmentList)
                .filter(a -> {
                    if (mSelectedCategory == null) {
                        return true;
                    }
                    final boolean filterUncategorized = mSelectedCategory.equals(UNCATEGORIZED_KEY);
                    final String category = a.getCategory();
                    return (StringUtils.isBlank(category) && filterUncategorized) || mSelectedCategory.equals(category);
                })
                .collect(Collectors.toList());
    }

    /**
     * Caches the card's views from the binding and forwards clicks with the holder's current
     * adapter position to the listener supplied by onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView mCardIcon;
        TextView mAppointmentTitleTextView;
        TextView mAppointmentPersonsPresentTextView;
        ImageView mAppointmentNoteIcon;
        TextView mAppointmentNote;
        CheckBox mAppointmentSelectedCheckBox;
        TextView mCategory;
        View mCategoryContainer;

        private final OnAppointmentCardClickListener mOnAppointmentCardClickListener;


        public ViewHolder(final ListItemAppointmentBinding binding, final OnAppointmentCardClickListener mOnAppointmentCardClickListener) {
            super(binding.getRoot());

            this.mCardIcon = binding.cardIcon;
            this.mAppointmentTitleTextView = binding.appointmentCardTitle;
            this.mAppointmentPersonsPresentTextView = binding.appointmentCardPersonsPresent;
            this.mAppointmentNoteIcon = binding.noteIcon;
            this.mAppointmentNote = binding.note;
            this.mAppointmentSelectedCheckBox = binding.appointmentSelectedCheckbox;
            this.mCategory = binding.appointmentCardCategory;
            this.mCategoryContainer = binding.appointmentCardCategoryContainer;

            this.mOnAppointmentCardClickListener = mOnAppointmentCardClickListener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // A holder being removed or not yet laid out has no position, so the click is dropped
            // rather than indexing the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            mOnAppointmentCardClickListener.onClickAtAppointmentCard(v, getAdapterPosition(), this);
        }

        @Override
        public boolean onLongClick(final View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return true;
            }
            mOnAppointmentCardClickListener.onLongClickAtAppointmentCard(v, getAdapterPosition(), this);
            return true;
        }
    }
}
