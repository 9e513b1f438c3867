/*
 * Computes attendance statistics for a group and returns a copy whose members carry per-person
 * figures and which holds group-wide figures. It keeps appointments dated today or earlier, and
 * people with no join date or one no later than today. setPerPersonStat turns these into updated
 * person copies keyed by id, and calculatePerGroupStats derives the group figures from those
 * copies and the same appointments. Membership windows are checked through
 * LocalDateUtils.isDateInRange with each person's joinedAt and leftAt. Results are built through
 * toBuilder copies.
 */
package com.ixvivik.presence.domain.services;

import com.ixvivik.presence.domain.LocalDateUtils;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupStatisticsDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.google.common.collect.ArrayListMultimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.threeten.bp.LocalDate;

import timber.log.Timber;

public class GroupStatisticsService {

    public GroupDomainEntity calculateStatisticsForGroupAndTheirPersons(final GroupDomainEntity group) {
        // A null group yields null rather than an exception.
        if (group == null) {
            return null;
        }

        // Filtering happens first, so both later steps work on the same appointment and person
        // sets.
        final List<AppointmentDomainEntity> relevantAppointments = extractRelevantAppointments(group.getAppointments());
        final List<PersonDomainEntity> relevantPeople = extractRelevantPeople(group.getPersons());
        final Map<String, PersonDomainEntity> statisticsForPersonId = setPerPersonStat(relevantPeople, relevantAppointments);
        final GroupStatisticsDomainEntity perGroupStatistics = calculatePerGroupStats(statisticsForPersonId, relevantAppointments);

        final List<PersonDomainEntity> updatedPeople = new ArrayList<>();
        // Rebuilds the member list in the group's original order; people filtered out as not yet
        // joined are kept as they were, without new per-person statistics.
        for (final PersonDomainEntity person : group.getPersons()) {
            if (statisticsForPersonId.containsKey(person.getId())) {
                updatedPeople.add(statisticsForPersonId.get(person.getId()));
            } else {
                updatedPeople.add(person);
            }
        }

        return group.toBuilder()
                .persons(updatedPeople)
                .groupStatistics(perGroupStatistics)
                .build();
    }

    /**
     * Extracts the relevant appointments to consider for person and group statistics.
     */
    private List<AppointmentDomainEntity> extractRelevantAppointments(final List<AppointmentDomainEntity> allAppointments) {
        // isBefore(tomorrow) keeps appointments up to and including today, so future appointments
        // do not lower attendance rates; on the 10th, an appointment on the 10th is kept and one
        // on the 11th is dropped.
        final LocalDate tomorrow = LocalDate.now().plusDays(1);

        return StreamSupport.stream(allAppointments)
                .filter(appointment -> appointment.getDate().isBefore(tomorrow))
                .collect(Collectors.toList());
    }

    /**
     * Extracts the relevant people to consider for person and group statistics.
     */
    private List<PersonDomainEntity> extractRelevantPeople(final List<PersonDomainEntity> allPeople) {
        final LocalDate tomorrow = LocalDate.now().plusDays(1);

        // A person without joinedAt counts as a member from the start.
        return StreamSupport.stream(allPeople)
                .filter(person -> person.getJoinedAt() == null || person.getJoinedAt().isBefore(tomorrow))
                .collect(Collectors.toList());
    }

    /**
     * Sets the statistics objects on a per person base.
     */
    private Map<String, PersonDomainEntity> setPerPersonStat(final List<PersonDomainEntity> people,
                                                             final List<AppointmentDomainEntity> appointments) {
        // Both maps are keyed by person id, so the same person's presence across appointments
        // accumulates in one slot.
        final Map<String, LocalDate> lastTimePresent = new HashMap<>();
        final Map<String, Integer> attendanceCount = new HashMap<>();

        for (final AppointmentDomainEntity appointment : appointments) {
            for (final EntryDomainEntity entry : appointment.getEntries()) {
                if (entry.isPresent()) {
                    final PersonDomainEntity person = entry.getPerson();
                    // Present entries without a person are logged and skipped instead of failing
                    // the whole calculation.
                    if (person == null) {
                        Timber.w("Person is null!!!");
                        continue;
                    }

                    // Presence counts only when the appointment falls inside that person's
                    // membership window, so presence recorded before joining or after leaving is
                    // ignored.
                    if (LocalDateUtils.isDateInRange(appointment.getDate(), person.getJoinedAt(), person.getLeftAt())) {
                        updateMaxDate(lastTimePresent, appointment, person);
                        incrementTimesPresent(attendanceCount, person);
                    }
                }
            }
        }

        // Only the filtered people get an entry here, so counts gathered from entries for anyone
        // else are dropped.
        final Map<String, PersonDomainEntity> personIdToPerson = new HashMap<>();
        for (final PersonDomainEntity person : people) {
            final int attendanceInGroupCnt;
            // Someone never present has no key and gets 0; lastTimePresent likewise yields null
            // for them.
            if (attendanceCount.get(person.getId()) != null) {
                attendanceInGroupCnt = attendanceCount.get(person.getId());
            } else {
                attendanceInGroupCnt = 0;
            }

            personIdToPerson.put(person.getId(), person.toBuilder()
                    .lastTimePresentInGroup(lastTimePresent.get(person.getId()))
                    .attendanceInGroupCnt(attendanceInGroupCnt)
                    .percentageAttendanceInGroup(
                            calcPresentPercent(
                                    attendanceInGroupCnt,
                                    getAppointmentCountForPerson(person, appointments)
                            )
                    )
                    .build()
            );
        }

        return personIdToPerson;
    }

    /**
     * Returns number of appointments existent for person, considering joinedAt/leftAt dates
     */
    private int getAppointmentCountForPerson(final PersonDomainEntity person, final List<AppointmentDomainEntity> appointments) {
        // Serves as the denominator of the personal percentage, so a person who joined late is
        // measured only against appointments inside their window.
        int count = 0;

        for (final AppointmentDomainEntity appointment : appointments) {
            if (LocalDateUtils.isDateInRange(appointment.getDate(), person.getJoinedAt(), person.getLeftAt())) {
                count++;
            }
        }

        return count;
    }

    private GroupStatisticsDomainEntity calculatePerGroupStats(final Map<String, PersonDomainEntity> statisticsForPersonId,
                                                               final List<AppointmentDomainEntity> appointments) {

        final int total = appointments != null ? appointments.size() : 0;

        final LocalDate today = LocalDate.now();
        // personCnt counts members whose window contains today, whether or not they attended
        // anything.
        int personCnt = 0;

        for (final PersonDomainEntity person : statisticsForPersonId.values()) {
            if (LocalDateUtils.isDateInRange(today, person.getJoinedAt(), person.getLeftAt())) {
                personCnt++;
            }
        }

        final List<Float> percentages = new ArrayList<>();
        int presentTotal = 0;

        // For each appointment, present counts in-window present entries that have a person, and
        // personCntAtDate counts members whose window contains that date; their ratio is the
        // appointment's attendance fraction, e.g. 3 present of 4 members gives 0.75.
        for (final AppointmentDomainEntity appointment : appointments) {
            int present = 0;
            for (final EntryDomainEntity entry : appointment.getEntries()) {
                if (entry.isPresent() && entry.getPerson() != null && LocalDateUtils.isDateInRange(appointment.getDate(), entry.getPerson().getJoinedAt(), entry.getPerson().getLeftAt())) {
                    present++;
                }
            }

            int personCntAtDate = 0;
            for (final PersonDomainEntity person : statisticsForPersonId.values()) {
                if (LocalDateUtils.isDateInRange(appointment.getDate(), person.getJoinedAt(), person.getLeftAt())) {
                    personCntAtDate++;
                }
            }

            percentages.add(calcPresentPercent(present, personCntAtDate));
            presentTotal += present;
        }

        Float avgAttendancePerAppointment = 0F;
        if (total > 0) {
            // Mean present count per appointment: counts of 4 and 2 over two appointments give
            // 3.0.
            avgAttendancePerAppointment = presentTotal / (float) total;
        }

        Float avgPercentageAttendancePerAppointment = 0F;
        if (!percentages.isEmpty()) {
            for (final float percentage : percentages) {
                avgPercentageAttendancePerAppointment += percentage;
            }

            // Every appointment weighs equally in this mean, whatever its member count.
            avgPercentageAttendancePerAppointment = avgPercentageAttendancePerAppointment / percentages.size();
        }

        float avgAttendancePerPerson = 0F;
        float avgPercentageAttendancePerPerson = 0F;
        // Per-person averages stay 0 when there are no appointments or no people.
        if (total > 0 && !statisticsForPersonId.isEmpty()) {
            float attendanceInGroupCntTotal = 0;
            float percentageAttendanceInGroupTotal = 0;

            for (final PersonDomainEntity person : statisticsForPersonId.values()) {
                attendanceInGroupCntTotal += person.getAttendanceInGroupCnt();
                percentageAttendanceInGroupTotal += person.getPercentageAttendanceInGroup();
            }
            avgAttendancePerPerson = attendanceInGroupCntTotal / (float) statisticsForPersonId.size();
            avgPercentageAttendancePerPerson = percentageAttendanceInGroupTotal / (float) statisticsForPersonId.size();
        }


        final ArrayListMultimap<Integer, LocalDate> countToDates = ArrayListMultimap.create();
        // min starts at Integer.MAX_VALUE so the first appointment sets it; with no appointments
        // it stays 0, and the worst-attended lookup then returns Guava's empty list for an absent
        // key.
        int min = total == 0 ? 0 : Integer.MAX_VALUE;
        int max = 0;
        for (final AppointmentDomainEntity appointment : appointments) {
            // Unlike the loop above, this count takes every present entry, with no null-person or
            // membership check, so it can differ from present.
            int count = 0;
            for (final EntryDomainEntity entry : appointment.getEntries()) {
                if (entry.isPresent()) {
                    count++;
                }
            }

            // The multimap keeps every date that shares a count, so tied appointments all appear
            // in the best or worst list, in appointment order.
            countToDates.put(count, appointment.getDate());

            if (count > max) {
                max = count;
            }

            if (count < min) {
                min = count;
            }
        }

        List<LocalDate> bestAttendedAppointments;
        // Counts 3, 5, 5 make best both dates with 5 and worst the date with 3. If nobody was
        // present anywhere, best is empty while worst holds every date with count 0.
        if (max == 0) {
            bestAttendedAppointments = Collections.emptyList();
        } else {
            bestAttendedAppointments = countToDates.get(max);
        }

        return GroupStatisticsDomainEntity.Companion.builder()
                .appointmentCnt(total)
                .personCnt(personCnt)
                .avgAttendancePerAppointment(avgAttendancePerAppointment)
                .avgPercentageAttendancePerAppointment(avgPercentageAttendancePerAppointment)
                .avgAttendancePerPerson(avgAttendancePerPerson)
                .avgPercentageAttendancePerPerson(avgPercentageAttendancePerPerson)
                .bestAttendedAppointments(bestAttendedAppointments)
                .bestAttendedAppointmentCnt(max)
                .worstAttendedAppointments(countToDates.get(min))
                .worstAttendedAppointmentCnt(min)
                .build();
    }

    private float calcPresentPercent(final Integer present, final long total) {
        float percentage = 0F;

        // A null present or a zero total gives 0 instead of dividing by zero.
        if (present != null && total != 0) {
            percentage = present / (float) total;
        }

        return percentage;
    }

    private void incrementTimesPresent(final Map<String, Integer> attendanceCount, final PersonDomainEntity person) {
        if (!attendanceCount.containsKey(person.getId())) {
            attendanceCount.put(person.getId(), 1);
        } else {
            attendanceCount.put(person.getId(), attendanceCount.get(person.getId()) + 1);
        }
    }

    private void updateMaxDate(final Map<String, LocalDate> lastTimePresent,
                               final AppointmentDomainEntity appointment,
                               final PersonDomainEntity person) {
        if (!lastTimePresent.containsKey(person.getId())) {
            lastTimePresent.put(person.getId(), appointment.getDate());
        } else if (lastTimePresent.get(person.getId()).compareTo(appointment.getDate()) < 1) {
            lastTimePresent.put(person.getId(), appointment.getDate());
        }
    }
}
