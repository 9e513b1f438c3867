/*
 * An entry adapter for one appointment that labels rows by person name and shows no tags or
 * separators. setItems keeps the unfiltered entries in mAllEntries. It then sorts them by person
 * name, drops people who were not members on the appointment date, and rebuilds the base class's
 * grouped list. updateAppointment re-runs setItems with a new date. updateNotePersonBased replaces
 * a single row in place. A long click opens NoteActivity, using a headline built from the person,
 * the appointment and the entry state.
 */
package com.ixvivik.presence.presentation.ui.adapters

import com.ixvivik.presence.R
import com.ixvivik.presence.domain.LocalDateUtils
import com.ixvivik.presence.domain.interactors.EditNoteInteractor
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity
import com.ixvivik.presence.presentation.ui.activities.NoteActivity

import org.apache.commons.lang3.StringUtils

class EntryAdapterAppointmentBased(
    listener: EntryAdapter.EntryPresenceStateChangeListener
) : EntryAdapter(listener) {

    private var mAppointment: AppointmentViewEntity? = null
    /**
     * Holds every entry from before the membership filter, so a later updateAppointment can show
     * people who are members on the new date.
     */
    private var mAllEntries: List<EntryViewEntity> = emptyList()

    override fun getLabel(item: EntryViewEntity): String? {
        return item.person?.getName()
    }

    override fun onItemLongClick(item: EntryViewEntity) {
        NoteActivity.startForAppointmentBasedEntry(
            mContext,
            EditNoteInteractor.NoteType.ENTRY_NOTE,
            item.person?.getId(),
            getNoteHeadline(item),
            item.note
        )
    }

    override fun getNoteHeadline(item: EntryViewEntity): String {
        return mContext.getString(
            R.string.note_entries_person_based,
            item.person?.getName(),
            AppointmentAdapter.getAppointmentLabel(mAppointment),
            mContext.getString(item.state.labelResourceId)
        )
    }

    override fun getTag(item: EntryViewEntity?): String {
        return ""
    }

    override fun showsSeparator(item: EntryViewEntity): Boolean {
        return false
    }

    fun setItems(items: Collection<EntryViewEntity>, appointment: AppointmentViewEntity?) {
        mAppointment = appointment
        mAllEntries = items.toList()

        // sortedBy orders entries whose person or name is null before those with names.
        val entries = items.sortedBy { entry ->
            entry.person?.getName()
        }
            .filter {
                // With no appointment or no date, every entry is kept. Otherwise each entry passes
                // only if isDateInRange accepts the date with that person's joined and left dates.
                appointment?.date?.let { date ->
                    LocalDateUtils.isDateInRange(
                        date,
                        it.person?.getJoinedAt(),
                        it.person?.getLeftAt()
                    )
                } ?: true
            }

        buildGroupedList(entries)
        notifyDataSetChanged()
    }

    var groupedByTags: Boolean
        get() {
            return mGroupByTag
        }
        set(groupedByTags) {
            mGroupByTag = groupedByTags
            // The setter re-sorts only the entries currently held, using EntryViewEntity's own
            // ordering rather than the name order from setItems.
            val entries = entries
            entries.sort()

            buildGroupedList(entries)
            notifyDataSetChanged()
        }

    fun updateNotePersonBased(personId: String?, note: String?) {
        for (i in mGroupedList.indices) {
            val item = mGroupedList[i]
            if (item is EntryViewEntity) {
                val entryViewEntity = item
                val person = entryViewEntity.person

                // StringUtils.equals treats two nulls as equal, so a null personId matches the
                // first entry whose person or id is null.
                if (StringUtils.equals(person?.getId(), personId)) {
                    val updatedEntry = entryViewEntity.toBuilder().note(note).build()
                    updateItem(i, updatedEntry)
                    notifyItemChanged(i)
                    // Only the first matching entry is updated and redrawn.
                    break
                }
            }
        }
    }

    fun updateAppointment(appointment: AppointmentViewEntity) {
        // Applies the new date to the full list, then filters again, because membership depends on
        // the date. Shown entries keep the states and notes tapped in since the last setItems.
        val shown = entries.associateBy { it.id }
        // Example: entry X is shown with a state tapped in, and entry Y is hidden. Both get the
        // new date. X keeps its tapped state, and Y takes its values from mAllEntries. setItems
        // then decides again which of them are shown.
        val updatedEntries = mAllEntries.map { entry ->
            (shown[entry.id] ?: entry).toBuilder()
                .appointmentDate(appointment.date)
                .build()
        }

        setItems(updatedEntries, appointment)
    }
}
