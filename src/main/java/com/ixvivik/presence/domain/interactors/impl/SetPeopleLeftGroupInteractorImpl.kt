/*
 * Records that people left a group on a given date and clears their attendance after it. run first
 * sets leftAt on each listed person who is in the group and has none yet. It then deletes those
 * people's entries from appointments dated strictly after leftAt. Finally, if any ids were given,
 * it reloads the group and posts it to the callback on the main thread.
 */
package com.ixvivik.presence.domain.interactors.impl

import com.ixvivik.presence.domain.interactors.SetPeopleLeftGroupInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor
import com.ixvivik.presence.domain.model.PersonDomainEntity
import com.ixvivik.presence.domain.model.GroupDomainEntity
import org.threeten.bp.LocalDate

class SetPeopleLeftGroupInteractorImpl(private val callback: SetPeopleLeftGroupInteractor.Callback,
                                       private val groupId: String,
                                       private val idsOfPeopleWhoLeft: List<String>,
                                       private val leftAt: LocalDate)
    : AbstractInteractor(callback), SetPeopleLeftGroupInteractor {

    override fun run() {
        val group = mRepository.getGroupById(groupId)
        // This is null when the group is missing, and then setLeftAtDateIfEmpty updates nobody.
        val idsOfPeopleInGroup = group?.persons?.map { it.id }
        idsOfPeopleWhoLeft.forEach { personId ->
            setLeftAtDateIfEmpty(personId, leftAt, idsOfPeopleInGroup)
        }
        if (group != null) {
            removeOldEntries(group)
        }

        // Only refresh UI if any left the group
        if (idsOfPeopleWhoLeft.isNotEmpty()) {
            // The group is reloaded rather than reused so that the callback sees the new leftAt
            // values and the removed entries.
            val updatedGroup = mRepository.getGroupById(groupId)
            mMainThread.post { callback.onPeopleLeftGroup(updatedGroup) }
        }
    }

    private fun removeOldEntries(group: GroupDomainEntity) {
        val idsOfEntryWhichShouldBeRemoved = ArrayList<String>()

        // The comparison is strict: with leftAt on day 10, entries on day 10 stay and entries on
        // day 11 are removed.
        val appointmentsAfterLeftAt = group.appointments.filter { it.date.isAfter(leftAt) }

        appointmentsAfterLeftAt.forEach { appointment ->
            appointment.entries.forEach { entry ->
                if (idsOfPeopleWhoLeft.contains(entry.personId)) {
                    idsOfEntryWhichShouldBeRemoved.add(entry.id)
                }
            }
        }

        if (idsOfEntryWhichShouldBeRemoved.isNotEmpty()) {
            mRepository.deleteEntries(idsOfEntryWhichShouldBeRemoved)
        }
    }

    /**
     * Sets the [PersonDomainEntity.leftAt] field to the specified [leftAt], if it is not already set.
     * INFO: When the attendee (= [PersonDomainEntity] left the group before, the date stays untouched.
     */
    private fun setLeftAtDateIfEmpty(personId: String, leftAt: LocalDate, idsOfPeopleInGroup: List<String>?) {
        val persisted = mRepository.getPersonById(personId)
        if (persisted != null && idsOfPeopleInGroup?.contains(personId) == true && persisted.leftAt == null) {
            val updated = persisted.toBuilder().leftAt(leftAt).build()
            mRepository.update(updated)
        }
    }
}
