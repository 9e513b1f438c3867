/*
 * RecyclerView adapter for group cards that manages two separate selections: a multi-selection of
 * list positions held in mSelectedGroups, and the single group id highlighted in two-pane layout.
 * setGroups replaces the list, moves the highlight to a neighbouring group if the highlighted one
 * disappeared, reports the highlighted group through the selection callback and redraws. Taps
 * reach MainPresenter.View through an OnGroupCardClickListener that is created for each holder.
 * While any card is multi-selected, cards show checkboxes instead of icons, the two-pane highlight
 * is hidden and taps do not move it.
 */
package com.ixvivik.presence.presentation.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ListItemGroupBinding;
import com.ixvivik.presence.domain.LocalDateUtils;
import com.ixvivik.presence.presentation.presenters.MainPresenter;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.ui.common.Utils;
import com.ixvivik.presence.presentation.ui.fragments.GroupListFragment;
import com.ixvivik.presence.presentation.ui.listview.OnGroupCardClickListener;
import com.ixvivik.presence.presentation.ui.views.SharedGroupIndicatorView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;

import timber.log.Timber;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    /**
     * This subclass represents the ViewModel for each list item.
     * We hold references to each UI component of the list item
     * in this class for efficiency so there's not a bunch of
     * lookups in the onBindViewHolder() method below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView mGroupTitleTextView;
        public TextView mPersonsInGroupTextView;
        public TextView mAppointmentsInGroupTextView;
        public TextView mAverageAttendanceInGroupTextView;
        ImageView mCardIcon;
        ImageView mEntryNoteIcon;
        TextView mEntryNote;
        SharedGroupIndicatorView mSharedGroupIndicatorView;
        CheckBox mGroupSelectedCheckBox;

        private final OnGroupCardClickListener mOnGroupCardClickListener;

        public ViewHolder(final ListItemGroupBinding binding, OnGroupCardClickListener onGroupCardClickListener) {
            super(binding.getRoot());
            mGroupTitleTextView = binding.groupCardTitle;
            mPersonsInGroupTextView = binding.groupCardPersonsInGroup;
            mAppointmentsInGroupTextView = binding.groupCardAppointmentsInGroup;
            mAverageAttendanceInGroupTextView = binding.groupCardAverageAttendance;
            mCardIcon = binding.cardIcon;
            mEntryNoteIcon = binding.noteIcon;
            mEntryNote = binding.note;
            mSharedGroupIndicatorView = binding.sharedGroupIndicator;
            mGroupSelectedCheckBox = binding.groupSelectedCheckbox;

            mOnGroupCardClickListener = onGroupCardClickListener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * First rebinds the currently highlighted row, so it loses its highlight if the tap moves
         * it. That rebind happens even when this row's position turns out to be invalid.
         */
        @Override
        public void onClick(View v) {
            for (GroupViewEntity groupViewEntity : mGroupList) {
                if (groupViewEntity.getId().equals(mTwoPaneSelectedGroupId)) {
                    notifyItemChanged(mGroupList.indexOf(groupViewEntity));
                    break;
                }
            }
            if (getAdapterPosition() < 0) {
                return;
            }
            // While a multi-selection is active, taps leave the two-pane highlight where it is;
            // the listener presumably toggles selection instead.
            if (getSelectedItemCount()<1) {
                mTwoPaneSelectedGroupId = mGroupList.get(getAdapterPosition()).getId();
            }
            notifyItemChanged(getAdapterPosition());
            mOnGroupCardClickListener.onClickAtGroupCard(v, getAdapterPosition(), this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() < 0) {
                return true;
            }
            mOnGroupCardClickListener.onLongClickAtGroupCard(v, getAdapterPosition(), this);
            return true;
        }
    }


    /**
     * Instances are only cleared and refilled, never replaced.
     */
    private final List<GroupViewEntity> mGroupList;
    public final MainPresenter.View mView;
    /**
     * Keys are list positions, not group ids, so they refer to other groups if the list order
     * changes; setGroups does not clear them.
     */
    private SparseBooleanArray mSelectedGroups;
    private Context mContext;
    private boolean mTwoPaneLayout;
    private GroupListFragment.GroupListItemSelectionCallback mCallback;
    /**
     * Id of the group highlighted in two-pane layout; null when the list is empty or nothing is
     * chosen yet.
     */
    private String mTwoPaneSelectedGroupId;

    public GroupAdapter(MainPresenter.View view, final Context context, GroupListFragment.GroupListItemSelectionCallback callback, boolean twoPaneLayout, String selectedGroupId) {
        mView = view;
        mContext = context;
        mCallback = callback;
        mTwoPaneLayout = twoPaneLayout;
        mTwoPaneSelectedGroupId = selectedGroupId;
        mGroupList = new ArrayList<>();
        mSelectedGroups = new SparseBooleanArray();
    }

    @Override
    public GroupAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the XML file as Views
        final ListItemGroupBinding binding = ListItemGroupBinding.inflate(inflater, parent, false);

        // Store view references using the ViewHolder pattern in the returned instance
        final ViewHolder groupListItem = new ViewHolder(binding, new OnGroupCardClickListener() {
            @Override
            public void onClickAtGroupCard(View caller, int position, GroupAdapter.ViewHolder holder) {
                // The position is read when the click happens, so it matches the current
                // mGroupList.
                mView.onGroupCardClick(position, mGroupList.get(position));
            }

            @Override
            public void onLongClickAtGroupCard(View caller, int position, GroupAdapter.ViewHolder holder) {
                mView.onGroupCardLongClicked(position, mGroupList.get(position));
            }
        });

        return groupListItem;
    }

    @Override
    public void onBindViewHolder(GroupAdapter.ViewHolder holder, int position) {
        final GroupViewEntity aGroupViewEntity = mGroupList.get(position);
        // The plural form is chosen by the number of current members rather than the total stored
        // persons, so the count excludes anyone whose membership range does not contain today.
        int currentMembershipCount = getCurrentMembershipCount(aGroupViewEntity);
        Resources res = mContext.getResources();
        String currentMembersText = res.getQuantityString(R.plurals.group_card_persons, currentMembershipCount, currentMembershipCount);

        holder.mGroupTitleTextView.setText(aGroupViewEntity.getTitle());
        holder.mPersonsInGroupTextView.setText(currentMembersText);

        res = mContext.getResources();
        String appointmentsText = res.getQuantityString(R.plurals.group_card_appointments, aGroupViewEntity.getAppointments().size(), aGroupViewEntity.getAppointments().size());
        holder.mAppointmentsInGroupTextView.setText(appointmentsText);

        holder.mAverageAttendanceInGroupTextView.setText(String.format(
                Locale.getDefault(),
                mContext.getString(R.string.group_card_stats_avg_per_appointment),
                Utils.formatDecimal(aGroupViewEntity.getGroupStatistics().getAvgPresencePerAppointment())
        ));

        holder.mEntryNote.setText(aGroupViewEntity.getNote());
        // The note text is assigned, but the note and its icon are always hidden on cards in this
        // adapter.
        holder.mEntryNote.setVisibility(View.GONE);
        holder.mEntryNoteIcon.setVisibility(View.GONE);

        holder.mSharedGroupIndicatorView.setVisibility(aGroupViewEntity.isShared() ? View.VISIBLE : View.GONE);
        holder.mSharedGroupIndicatorView.setIsOwner(aGroupViewEntity.isOwner());
        // The toast text depends on whether the user owns the shared group.
        holder.mSharedGroupIndicatorView.setOnClickListener(view -> Toast
                .makeText(
                        mContext,
                        aGroupViewEntity.isOwner() ? R.string.shared_indicator_note_owner : R.string.shared_indicator_note_not_owner,
                        Toast.LENGTH_SHORT)
                .show());


        // init selection checkbox
        holder.mCardIcon.setVisibility(getSelectedItemCount()<1 ? View.VISIBLE : View.INVISIBLE);
        holder.mGroupSelectedCheckBox.setVisibility(getSelectedItemCount() > 0 ? View.VISIBLE : View.GONE);
        // Positions missing from the array read as false, so those boxes show unchecked.
        holder.mGroupSelectedCheckBox.setChecked(mSelectedGroups.get(position));


        // required for two-pane layout
        if (mTwoPaneLayout) {
            if (getSelectedItemCount()<1 && mGroupList.get(position).getId().equals(mTwoPaneSelectedGroupId)) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.mGroupTitleTextView.setTextColor(mContext.getResources().getColor(R.color.presli_main));
                holder.mAppointmentsInGroupTextView.setTextColor(mContext.getResources().getColor(R.color.textColor));
                holder.mPersonsInGroupTextView.setTextColor(mContext.getResources().getColor(R.color.textColor));
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.mGroupTitleTextView.setTextColor(mContext.getResources().getColor(R.color.textColor));
                holder.mAppointmentsInGroupTextView.setTextColor(mContext.getResources().getColor(R.color.textColorSecondary));
                holder.mPersonsInGroupTextView.setTextColor(mContext.getResources().getColor(R.color.textColorSecondary));
            }
        }
    }


    /**
     * Today's date is checked against each person's joined and left dates. For example, three
     * persons with one whose range excludes today gives a count of 2.
     */
    private int getCurrentMembershipCount(GroupViewEntity aGroupViewEntity) {
        int currentMembersCount = 0;
        for (final PersonViewEntity memberOfGroup : aGroupViewEntity.getPersons()) {
            if (LocalDateUtils.isDateInRange(LocalDate.now(), memberOfGroup.getJoinedAt(), memberOfGroup.getLeftAt())) {
                currentMembersCount++;
            }
        }
        return currentMembersCount;
    }

    public void onTwoPaneLayoutChange(boolean twoPaneLayout) {
        // No rebind happens here; the new mode takes effect on the next bind or setGroups call.
        mTwoPaneLayout = twoPaneLayout;
    }

    @Override
    public int getItemCount() {
        return mGroupList.size();
    }

    /**
     * This equals the number of selected cards because toggleSelection deletes keys instead of
     * storing false.
     */
    public int getSelectedItemCount() {
        return mSelectedGroups.size();
    }

    public void setGroups(Collection<GroupViewEntity> newGroupList) {
        // The old index of the highlighted group is captured before the list is replaced so that a
        // neighbour can be picked if that group is gone.
        Integer selectedGroupPos = getSelectedGroupPosition();

        if (!mGroupList.isEmpty()) {
            mGroupList.clear();
        }
        mGroupList.addAll(newGroupList);

        Timber.d("notify android ui about changed data. #%d", mGroupList.size());

        updateSelectedGroup(selectedGroupPos);
        if(mTwoPaneLayout) {
            // When no earlier highlight exists, the first group is highlighted by default in
            // two-pane layout.
            if (mGroupList.size()>0 && mTwoPaneSelectedGroupId==null) {
                mTwoPaneSelectedGroupId = mGroupList.get(0).getId();
            }
            refreshSelectedGroupUi();
        }
        // A full refresh is used because rows may have been added, removed or reordered.
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedGroups(){
        return mSelectedGroups;
    }

    /**
     * The passed array is used directly rather than copied, and all rows rebind so checkboxes and
     * icons match it.
     */
    public void setSelectedGroups(SparseBooleanArray selectedGroups){
        mSelectedGroups = selectedGroups;
        notifyDataSetChanged();
    }

    private Integer getSelectedGroupPosition() {
        Integer pos = null;
        for (int i=0; i< mGroupList.size(); i++) {
            if (mGroupList.get(i).getId().equals(mTwoPaneSelectedGroupId)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Changes the highlight only if the old group vanished. Suppose it was at index 3: with 5
     * groups left, index 2 (the row before) is chosen; with 2 left, the last index is 1; at old
     * index 0, the new first group is chosen. With no groups left, the id becomes null.
     */
    private void updateSelectedGroup(Integer selectedGroupPos) {

        if (mGroupList.size()==0) {
            mTwoPaneSelectedGroupId = null;
        } else if (getSelectedGroupPosition() == null && selectedGroupPos != null) {
            if(selectedGroupPos > mGroupList.size()-1) {
                mTwoPaneSelectedGroupId = mGroupList.get(mGroupList.size()-1).getId();
            } else if (selectedGroupPos>0){
                mTwoPaneSelectedGroupId = mGroupList.get(selectedGroupPos - 1).getId();
            } else {
                mTwoPaneSelectedGroupId = mGroupList.get(0).getId();
            }
        }
    }

    /**
     * Reports the highlighted group's id and title, or reports that nothing is selected when no
     * group matches the id, including when it is null.
     */
    private void refreshSelectedGroupUi() {
        for (GroupViewEntity groupViewEntity : mGroupList) {
            if (groupViewEntity.getId().equals(mTwoPaneSelectedGroupId)) {
                int pos = mGroupList.indexOf(groupViewEntity);
                mCallback.onGroupCardItemSelected(mGroupList.get(pos).getId(), mGroupList.get(pos).getTitle());
                return;
            }
        }
        mCallback.onNoGroupCardItemSelected();
    }

    public String getTwoPaneSelectedGroupId() {
        return mTwoPaneSelectedGroupId;
    }

    /**
     * Takes a list position. It does not notify the view, so the caller must refresh rows
     * afterwards.
     */
    public void toggleSelection(int id) {
        if(!mSelectedGroups.get(id)) {
            mSelectedGroups.put(id, true);
        } else {
            mSelectedGroups.delete(id);
        }
    }

    /**
     * Walks the current list and collects the ids of groups whose positions are marked; stale keys
     * beyond the list end are ignored.
     */
    public List<String> getSelectedGroupIds(){
        List<String> selectedIds = new ArrayList<>();
        for(int i=0; i<mGroupList.size(); i++) {
            if(mSelectedGroups.get(i)) {
                selectedIds.add(mGroupList.get(i).getId());
            }
        }
        return selectedIds;
    }

    public GroupViewEntity getSelectedGroup(){
        // Returns a group only when exactly one card is selected and its position still lies
        // inside the list; otherwise it returns null.
        return (mSelectedGroups.size()==1 && mSelectedGroups.keyAt(0) < mGroupList.size())? mGroupList.get(mSelectedGroups.keyAt(0)) : null;
    }

    /**
     * True as soon as any selected group is one the user does not own.
     */
    public Boolean sharedGroupsAreSelected() {
        for(int i=0; i<mGroupList.size(); i++) {
            if (mSelectedGroups.get(i) && !mGroupList.get(i).isOwner()) {
                return true;
            }
        }
        return false;
    }

    public void clearMultiSelection(){
        mSelectedGroups.clear();
        notifyDataSetChanged();
    }

    public void setTwoPaneSelectedGroupId(String groupId) {
        // Only stores the id; the callback is not invoked and no rows rebind until something else
        // triggers it.
        mTwoPaneSelectedGroupId = groupId;
    }
}
