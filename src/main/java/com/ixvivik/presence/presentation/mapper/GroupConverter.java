/*
 * Maps groups between the presentation and domain models, handing persons to PersonConverter and
 * appointments to AppointmentConverter. Statistics counts are ints in the domain and strings in
 * the view, so they are formatted with Integer.toString in one direction and parsed back in the
 * other. Averages and the best or worst appointment lists are copied unchanged. Null input maps to
 * null.
 */
package com.ixvivik.presence.presentation.mapper;

import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupStatisticsDomainEntity;
import com.ixvivik.presence.presentation.presenters.model.GroupStatisticsViewEntity;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupConverter {

    public static GroupViewEntity toViewModel(final GroupDomainEntity domainModel) {
        if (domainModel == null) {
            return null;
        }

        // The base fields are set first so the builder can be finished with or without statistics.
        final GroupViewEntity.Builder groupViewEntityBuilder = GroupViewEntity.Companion.builder()
                .id(domainModel.getId())
                .title(domainModel.getTitle())
                .note(domainModel.getNote())
                .owner(domainModel.isOwner())
                .shared(domainModel.isShared())
                .persons(PersonConverter.toViewModel(domainModel.getPersons()))
                .appointments(AppointmentConverter.toViewModel(domainModel.getAppointments()));

        // Statistics are optional here, and without them the group is built with no statistics
        // set. Counts become text, so an appointment count of 7 becomes "7".
        if (domainModel.getGroupStatistics() != null) {
            groupViewEntityBuilder.groupStatistics(GroupStatisticsViewEntity.Companion.builder()
                    .appointmentCnt(Integer.toString(domainModel.getGroupStatistics().getAppointmentCnt()))
                    .personCnt(Integer.toString(domainModel.getGroupStatistics().getPersonCnt()))
                    .avgPresencePerAppointment(domainModel.getGroupStatistics().getAvgAttendancePerAppointment())
                    .avgPercentagePresencePerAppointment(domainModel.getGroupStatistics().getAvgPercentageAttendancePerAppointment())
                    .avgPresencePerPerson(domainModel.getGroupStatistics().getAvgAttendancePerPerson())
                    .avgPercentagePresencePerPerson(domainModel.getGroupStatistics().getAvgPercentageAttendancePerPerson())
                    .bestAttendedAppointments(domainModel.getGroupStatistics().getBestAttendedAppointments())
                    .bestAttendedAppointmentCnt(Integer.toString(domainModel.getGroupStatistics().getBestAttendedAppointmentCnt()))
                    .worstAttendedAppointments(domainModel.getGroupStatistics().getWorstAttendedAppointments())
                    .worstAttendedAppointmentCnt(Integer.toString(domainModel.getGroupStatistics().getWorstAttendedAppointmentCnt()))
                    .build())
                    .build();
        }

        // Builds from the builder, which holds the statistics when they were set above.
        return groupViewEntityBuilder.build();
    }

    /**
     * Returns a list in input order, typed as Collection, and null elements stay null.
     */
    public static Collection<GroupViewEntity> toViewModel(final Collection<GroupDomainEntity> domainGroups) {
        if (domainGroups == null) {
            return null;
        }

        final List<GroupViewEntity> groupViewEntityCollection = new ArrayList<>();
        for (GroupDomainEntity domainGroup : domainGroups) {
            groupViewEntityCollection.add(toViewModel(domainGroup));
        }

        return groupViewEntityCollection;
    }

    /**
     * The view statistics are read without a null check, so this expects the view entity to carry
     * them. A domain group built here always has statistics set.
     */
    public static GroupDomainEntity toDomainModel(GroupViewEntity viewEntity) {
        if (viewEntity == null) {
            return null;
        }

        return GroupDomainEntity.Companion.builder()
                .id(viewEntity.getId())
                .title(viewEntity.getTitle())
                .note(viewEntity.getNote())
                .owner(viewEntity.isOwner())
                .shared(viewEntity.isShared())
                .persons(PersonConverter.toDomainModel(viewEntity.getPersons()))
                .appointments(AppointmentConverter.toDomain(viewEntity.getAppointments()))
                .groupStatistics(GroupStatisticsDomainEntity.Companion.builder()
                        .appointmentCnt(Integer.parseInt(viewEntity.getGroupStatistics().getAppointmentCnt()))
                        .personCnt(Integer.parseInt(viewEntity.getGroupStatistics().getPersonCnt()))
                        .avgAttendancePerAppointment(viewEntity.getGroupStatistics().getAvgPresencePerAppointment())
                        .avgPercentageAttendancePerAppointment(viewEntity.getGroupStatistics().getAvgPercentagePresencePerAppointment())
                        .avgAttendancePerPerson(viewEntity.getGroupStatistics().getAvgPresencePerPerson())
                        .avgPercentageAttendancePerPerson(viewEntity.getGroupStatistics().getAvgPercentagePresencePerPerson())
                        .bestAttendedAppointments(viewEntity.getGroupStatistics().getBestAttendedAppointments())
                        .bestAttendedAppointmentCnt(Integer.valueOf(viewEntity.getGroupStatistics().getBestAttendedAppointmentCnt()))
                        .worstAttendedAppointments(viewEntity.getGroupStatistics().getWorstAttendedAppointments())
                        .worstAttendedAppointmentCnt(Integer.valueOf(viewEntity.getGroupStatistics().getWorstAttendedAppointmentCnt()))
                        .build())
                .build();

    }

}
