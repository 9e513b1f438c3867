/*
 * Shows one person's attendance entries, each tied to an appointment, and looks up each entry's
 * label, tag and note headline from a list of appointment summaries by appointment id. setItems
 * must run before those lookups have data; it sorts the entries, drops those dated outside the
 * person's membership, stores the appointments and rebuilds the grouped list. updatePerson swaps
 * the person on every stored entry and runs setItems again with the stored appointments.
 */
package com.ixvivik.presence.presentation.ui.adapters

import android.os.Parcelable

import com.ixvivik.presence.R
import com.ixvivik.presence.domain.LocalDateUtils
import com.ixvivik.presence.domain.interactors.EditNoteInteractor
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity
import com.ixvivik.presence.presentation.presenters.model.compare.EntryAppointmentDateComparator
import com.ixvivik.presence.presentation.ui.activities.NoteActivity
import com.google.auto.value.AutoValue

import org.threeten.bp.LocalDate

class EntryAdapterPersonBased(
        callback: EntryAdapter.EntryPresenceStateChangeListener
) : EntryAdapter(callback) {

    /**
     * Kept newest first by setItems. Label, tag, headline and separator lookups all match against
     * it by appointment id.
     */
    private var mAppointments: List<AppointmentForEntryView> = emptyList()
    /**
     * Unfiltered copy of the last entries given, so updatePerson can re-run the date-range filter
     * against new joined or left dates and bring back entries that were dropped before.
     */
    private var mAllEntries: List<EntryViewEntity> = emptyList()

    /**
     * A long press opens the note editor for this entry's note, keyed by the entry's appointment
     * id.
     */
    override fun onItemLongClick(item: EntryViewEntity) {
        NoteActivity.startForPersonBasedEntry(
                mContext,
                EditNoteInteractor.NoteType.ENTRY_NOTE,
                item.appointmentId,
                getNoteHeadline(item),
                item.note
        )
    }

    override fun getLabel(item: EntryViewEntity): String {
        // The first appointment with a matching id wins. An entry whose id matches no appointment
        // gets an empty string, not null.
        return mAppointments.firstOrNull { it.appointmentId == item.appointmentId }?.appointmentLabel ?: ""
    }

    override fun getTag(item: EntryViewEntity): String {
        return mAppointments.firstOrNull { it.appointmentId == item.appointmentId }?.appointmentCategory ?: ""
    }

    /**
     * Each of the three format arguments (person name, appointment label, state label) falls back
     * to an empty string when missing.
     */
    override fun getNoteHeadline(item: EntryViewEntity): String {
        val appointmentLabel = mAppointments.firstOrNull { it.appointmentId == item.appointmentId }
        return mContext.getString(
                R.string.note_entries_person_based,
                item.person?.getName() ?: "",
                appointmentLabel?.appointmentLabel ?: "",
                mContext.getString(item.state.labelResourceId)
        )
    }

    override fun showsSeparator(item: EntryViewEntity?): Boolean {
        // Takes the earliest appointment dated tomorrow or later. With today the 10th and
        // appointments on the 9th, 12th and 15th, only the entry for the 12th shows the separator.
        val firstPastAppointment = mAppointments.filter { !it.isPrimary() }.sortedBy { it.appointmentDate }.firstOrNull()
        // an entry without appointment id never matches
        return firstPastAppointment?.appointmentId == (item?.appointmentId ?: false)
    }

    /**
     * Entries are ordered by EntryAppointmentDateComparator over the given appointments, not by
     * any field of the entry alone.
     */
    fun setItems(items: Collection<EntryViewEntity>, appointments: Collection<AppointmentForEntryView>) {
        mAllEntries = items.toList()
        val itemsSorted = items
                .sortedWith(EntryAppointmentDateComparator(appointments))
                .filter { entry ->
                    val appointmentDate = entry.appointmentDate
                    // Entries with no appointment date are always kept. Dated ones are kept only
                    // if LocalDateUtils places the date within the person's joined and left dates.
                    if (appointmentDate != null)
                        LocalDateUtils.isDateInRange(appointmentDate, entry.person?.getJoinedAt(), entry.person?.getLeftAt())
                    else
                        true
                }

        mAppointments = appointments.sortedByDescending { it.appointmentDate }

        buildGroupedList(itemsSorted)

        // Called after buildGroupedList so the view redraws from the rebuilt grouping.
        notifyDataSetChanged()
    }

    fun updatePerson(person: PersonViewEntity) {
        // Built from mAllEntries, not the displayed list, so filtering is applied fresh.
        val personUpdatedEntries = mAllEntries
                .map { it.toBuilder().person(person).build() }
        // mAppointments is already sorted, and setItems sorts it again, so passing it back keeps
        // the same order.
        setItems(personUpdatedEntries, mAppointments)
    }

    @AutoValue
    abstract class AppointmentForEntryView : Parcelable {
        abstract val appointmentId: String?
        abstract val appointmentLabel: String?
        abstract val appointmentDate: LocalDate?
        abstract val appointmentCategory: String?

        fun isPrimary(): Boolean {
            // isPrimary is true for an appointment dated today or earlier, and also when the date
            // is null. An appointment dated tomorrow or later is not primary.
            val startOfTomorrow = LocalDate.now().plusDays(1)
            return appointmentDate?.isBefore(startOfTomorrow) ?: true
        }

        abstract fun toBuilder(): Builder

        @AutoValue.Builder
        abstract class Builder {
            abstract fun appointmentId(appointmentId: String?): Builder
            abstract fun appointmentLabel(appointmentLabel: String?): Builder
            abstract fun appointmentDate(appointmentDate: LocalDate?): Builder
            abstract fun appointmentCategory(appointmentCategory: String?): Builder
            abstract fun build(): AppointmentForEntryView
        }

        companion object {
            fun builder(): Builder {
                return `$AutoValue_EntryAdapterPersonBased_AppointmentForEntryView`.Builder()
            }

            /**
             * The label comes from AppointmentAdapter.getAppointmentLabel, so it matches the text
             * the appointment list shows.
             */
            fun builder(appointmentViewEntity: AppointmentViewEntity): Builder {
                return `$AutoValue_EntryAdapterPersonBased_AppointmentForEntryView`.Builder()
                        .appointmentId(appointmentViewEntity.id)
                        .appointmentLabel(AppointmentAdapter.getAppointmentLabel(appointmentViewEntity))
                        .appointmentDate(appointmentViewEntity.date)
                        .appointmentCategory(appointmentViewEntity.category)
            }
        }
    }


}
