/*
 * Abstract RecyclerView adapter that shows entries either as a flat list or, when mGroupByTag is
 * set, as tag header rows each followed by the entries carrying that tag title. buildGroupedList
 * fills mGroupedList, and every other method reads rows from it by position, telling header rows
 * from entry rows by their runtime type. Tapping an entry row moves it to the successor presence
 * state, replaces it in mGroupedList and hands the full entry list to the listener. Tapping a
 * header's check-all icon hands that tag to the listener instead. Subclasses supply the label, tag
 * text, note headline, separator choice and long-click handling.
 */
package com.ixvivik.presence.presentation.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ListItemEntryBinding;
import com.ixvivik.presence.databinding.ListItemPersonTagAppointmentBinding;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PresenceStateViewEntity;
import com.ixvivik.presence.presentation.presenters.model.TagViewEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;

public abstract class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the results of row taps: the complete current entry list after one entry changes,
     * or the tag whose subgroup was tapped.
     */
    public interface EntryPresenceStateChangeListener {
        void onEntryPresenceStateChange(List<EntryViewEntity> entries);
        void onSubgroupEntriesPresenceStateChange(TagViewEntity tag);
    }

    /**
     * Returned by getItemViewType and checked in onCreateViewHolder; any other value there throws.
     */
    protected static final int VIEW_TYPE_TAG = 1;
    protected static final int VIEW_TYPE_ENTRY = 0;

    protected final Activity mContext;
    private final EntryPresenceStateChangeListener mCallback;

    /**
     * Mixed rows holding TagViewEntity headers and EntryViewEntity items in display order; adapter
     * positions index straight into it.
     */
    protected List<Object> mGroupedList = new ArrayList<>();

    protected boolean mGroupByTag;

    /**
     * The listener must also be the hosting Activity, because it doubles as the context for
     * resources, preferences, styles and the vibrator; any other listener throws
     * IllegalArgumentException.
     */
    public EntryAdapter(EntryPresenceStateChangeListener presenceStateChangeListener) {
        if (!(presenceStateChangeListener instanceof Activity)) {
            throw new IllegalArgumentException("caller must supply his context");
        }

        mContext = (Activity) presenceStateChangeListener;
        this.mCallback = presenceStateChangeListener;
    }

    @Override
    public int getItemCount() {
        return mGroupedList.size();
    }

    /**
     * Drops the header rows and keeps the entries in their display order, so the result never
     * contains tags, even in grouped mode.
     */
    public List<EntryViewEntity> getEntries() {
        if (mGroupedList == null) {
            return new ArrayList<>();
        }

        return StreamSupport.stream(mGroupedList)
                .filter(o -> o instanceof EntryViewEntity)
                .map(o -> (EntryViewEntity) o)
                .collect(Collectors.toList());
    }

    /**
     * Replaces the row at an adapter position and returns a freshly built entry list that reflects
     * the change; the caller must notify the view itself.
     */
    List<EntryViewEntity> updateItem(int position, EntryViewEntity updatedItem) {
        if (mGroupedList == null) {
            return null;
        }

        mGroupedList.set(position, updatedItem);
        return getEntries();
    }

    /**
     * Rebuilds rows in place. In grouped mode the tags are sorted and each is followed by its
     * sorted entries; otherwise entries are kept in the given order. Callers must notify the
     * adapter afterwards.
     */
    protected void buildGroupedList(List<EntryViewEntity> entries) {
        if(mGroupedList!=null) {
            mGroupedList.clear();
        } else {
            mGroupedList = new ArrayList<>();
        }
        if (mGroupByTag) {
            for (TagViewEntity personTagViewEntity : getTags(entries)) {
                mGroupedList.add(personTagViewEntity);
                mGroupedList.addAll(getPersonsWithTag(entries, personTagViewEntity));
            }
        } else {

            mGroupedList.addAll(entries);
        }
    }

    /**
     * StringUtils.equals treats two null titles as equal, so entries whose tag title is null
     * gather under a header whose title is null. Sorting relies on the Comparable order of
     * EntryViewEntity.
     */
    private Collection<?> getPersonsWithTag(List<EntryViewEntity> entries, TagViewEntity
            personTagViewEntity) {
        List<EntryViewEntity> personSubset = new ArrayList<>();
        for (EntryViewEntity entry : entries) {
            if (StringUtils.equals(personTagViewEntity.getTitle(), entry.getPerson().getTag().getTitle())) {
                personSubset.add(entry);
            }
        }
        Collections.sort(personSubset);
        return personSubset;
    }

    /**
     * Each added tag is rebuilt with only its title copied, so whether contains skips a repeated
     * tag depends on how TagViewEntity defines equality.
     */
    private List<TagViewEntity> getTags(List<EntryViewEntity> entries) {
        List<TagViewEntity> tags = new ArrayList<>();
        for (EntryViewEntity entry : entries) {
            if (!tags.contains(entry.getPerson().getTag())) {
                tags.add(TagViewEntity.Companion.builder().title(entry.getPerson().getTag().getTitle()).build());
            }
        }

        Collections.sort(tags);
        return tags;
    }

    private void vibrationFeedback() {
        final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 20 milliseconds.
        vibrator.vibrate(20);
    }
    
    abstract String getLabel(EntryViewEntity entryViewEntity);

    abstract String getTag(EntryViewEntity entryViewEntity);

    abstract String getNoteHeadline(EntryViewEntity entryViewEntity);

    abstract void onItemLongClick(EntryViewEntity entryViewEntity);

    /**
     * Chooses between the bordered drawable and a plain white background for the row.
     */
    protected abstract boolean showsSeparator(EntryViewEntity entryViewEntity);

    /**
     * Updates the note field of an entry entity which belongs to a given appointment.
     * Todo: find a better way to actually get the list position of the item to be updated.
     *
     * @param appointmentId Appointment Id to which the note shall be added
     * @param note          Note to be added
     */
    public void updateNoteAppointmentBased(String appointmentId, String note) {
        // Only the first entry with a matching appointment id is changed. The new list returned by
        // updateItem is discarded here, so the listener is not told about note changes.
        for (int i = 0; i < mGroupedList.size(); i++) {
            if (mGroupedList.get(i) instanceof EntryViewEntity) {
                EntryViewEntity entity = (EntryViewEntity) mGroupedList.get(i);
                if (StringUtils.equals(entity.getAppointmentId(), appointmentId)) {
                    EntryViewEntity withNote = entity.toBuilder().note(note).build();

                    updateItem(i, withNote);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Serves entry rows only; it casts the row at its position to EntryViewEntity, so it must
     * never be bound to a header row.
     */
    public class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView labelTextView;
        TextView entryNote;
        TextView tagLabel;
        ImageView presenceStateImageView;
        ImageView entryNoteIcon;
        ImageView tagIcon;

        public EntryViewHolder(ListItemEntryBinding binding) {
            super(binding.getRoot());

            labelTextView = binding.entryItemLabel;
            presenceStateImageView = binding.entryItemPresenceState;
            entryNoteIcon = binding.entryItemNoteIcon;
            entryNote = binding.entryItemNote;
            tagIcon = binding.entryItemTagIcon;
            tagLabel = binding.entryItemTag;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs when the row is being removed or the adapter data is pending a
            // layout; indexing the list with it would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            EntryViewEntity entry = (EntryViewEntity) mGroupedList.get(getAdapterPosition());
            PresenceStateViewEntity newState = entry.getState().getSuccessor();

            // the new state is shown right away, before the list model is updated
            presenceStateImageView.setImageState(newState.getIconState(), true);

            EntryViewEntity updatedEntry = entry.toBuilder().state(newState).build();
            // The position is read again after the icon update; it still points to the same row
            // because nothing between those steps changes the data.
            List<EntryViewEntity> updatedEntries = updateItem(getAdapterPosition(), updatedEntry);

            mCallback.onEntryPresenceStateChange(updatedEntries);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            // Vibration defaults to enabled when the preference has never been stored.
            boolean vibrationFeedbackEnabled = prefs.getBoolean(mContext.getString(R.string.pref_key_vibration_enabled), true);
            if (vibrationFeedbackEnabled) {
                vibrationFeedback();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                // Returning true marks the long press as consumed, so the ordinary click handler
                // does not also run and change the presence state.
                return true;
            }
            EntryAdapter.this.onItemLongClick((EntryViewEntity) mGroupedList.get(getAdapterPosition()));
            return true;
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        TextView mTagName;
        ImageView mCheckAll;

        public TagViewHolder(ListItemPersonTagAppointmentBinding binding) {
            super(binding.getRoot());

            mTagName = binding.personTagTitle;
            mCheckAll = binding.tagCheckall;

            // Only the check-all icon is clickable on a header row; the header itself has no click
            // handler.
            mCheckAll.setOnClickListener(view -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                TagViewEntity entity = (TagViewEntity) mGroupedList.get(getAdapterPosition());
                mCallback.onSubgroupEntriesPresenceStateChange(entity);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_TAG) {
            final ListItemPersonTagAppointmentBinding binding = ListItemPersonTagAppointmentBinding.inflate(inflater, parent, false);
            return new TagViewHolder(binding);
        } else if (viewType == VIEW_TYPE_ENTRY) {
            final ListItemEntryBinding binding = ListItemEntryBinding.inflate(inflater, parent, false);
            return new EntryViewHolder(binding);
        } else {
            throw new IllegalStateException("Unsupported view-type: " + viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        final Object listItem = mGroupedList.get(position);
        if (listItem instanceof TagViewEntity) {
            return VIEW_TYPE_TAG;
        } else if (listItem instanceof EntryViewEntity){
            return VIEW_TYPE_ENTRY;
        } else {
            throw new IllegalStateException("Unsupported list item: " + listItem.getClass().getName());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries are detected through the position and headers through the holder's own type;
        // both come from the same row in mGroupedList.
        if (getItemViewType(position) == VIEW_TYPE_ENTRY) {
            EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
            EntryViewEntity aPersonViewEntity = (EntryViewEntity) mGroupedList.get(position);
            entryViewHolder.labelTextView.setText(getLabel(aPersonViewEntity));

            entryViewHolder.presenceStateImageView.setImageState(aPersonViewEntity.getState().getIconState(), true);
            entryViewHolder.entryNote.setText(aPersonViewEntity.getNote());
            // Empty and null notes both hide the note text and its icon.
            entryViewHolder.entryNote.setVisibility(StringUtils.isEmpty(aPersonViewEntity.getNote()) ? View.GONE : View.VISIBLE);
            entryViewHolder.entryNoteIcon.setVisibility(StringUtils.isEmpty(aPersonViewEntity.getNote()) ? View.GONE : View.VISIBLE);

            String entryTag = getTag(aPersonViewEntity);
            entryViewHolder.tagLabel.setText(entryTag);
            entryViewHolder.tagLabel.setVisibility(StringUtils.isEmpty(entryTag) ? View.GONE : View.VISIBLE);
            entryViewHolder.tagIcon.setVisibility(StringUtils.isEmpty(entryTag) ? View.GONE : View.VISIBLE);

            // Appointment-based adapters always use the main headline style; other adapters use it
            // only for primary entries and the secondary style for the rest.
            entryViewHolder.labelTextView.setTextAppearance(mContext, this instanceof EntryAdapterAppointmentBased || aPersonViewEntity.isPrimaryEntry() ? R.style.ListItemHeadline : R.style.ListItemHeadlineSecondary);

            int drawableId = this.showsSeparator(aPersonViewEntity) ? R.drawable.bg_bottom_bordered_main : R.color.White;

            final Drawable drawable = ContextCompat.getDrawable(mContext, drawableId);
            entryViewHolder.itemView.setBackground(drawable);
        } else if (holder.getItemViewType() == VIEW_TYPE_TAG) {
            TagViewEntity aTagViewEntity = (TagViewEntity) mGroupedList.get(position);
            TagViewHolder tagViewHolder = (TagViewHolder) holder;

            // Untagged headers display a placeholder string instead of their title.
            if (aTagViewEntity.isUntagged()) {
                tagViewHolder.mTagName.setText(mContext.getString(R.string.tag_not_present_placeholder));
            } else {
                tagViewHolder.mTagName.setText(aTagViewEntity.getTitle());
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever rows move or headers are inserted by
        // grouping.
        return position;
    }
}
