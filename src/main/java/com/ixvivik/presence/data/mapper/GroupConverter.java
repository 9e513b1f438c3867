/*
 * Maps groups, together with their persons and appointments, between domain, Realm and REST forms,
 * using PersonConverter and AppointmentConverter for the nested lists. Both paths that produce a
 * domain group pass the built entity through GroupStatisticsService and return what it gives back,
 * so every read from Realm or REST goes through it. Writing to Realm converts the nested persons
 * and appointments with the same NetworkTime and stores them as RealmLists. The REST direction
 * sets the group's own fields and timestamps.
 */
package com.ixvivik.presence.data.mapper;

import com.ixvivik.presence.data.model.disk.AppointmentRealmEntity;
import com.ixvivik.presence.data.model.disk.GroupRealmEntity;
import com.ixvivik.presence.data.model.disk.PersonRealmEntity;
import com.ixvivik.presence.data.model.net.GroupRestEntity;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.domain.services.GroupStatisticsService;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.Lists;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public class GroupConverter extends Converter<
        GroupDomainEntity.Builder,
        GroupDomainEntity,
        GroupRealmEntity,
        GroupRestEntity.Builder,
        GroupRestEntity
        > {
    /**
     * Applied to each domain group built here, on both the Realm and the REST path.
     */
    final GroupStatisticsService groupStatisticsService = new GroupStatisticsService();

    /**
     * Used by the REST-to-domain path; the Realm paths create fresh converters on each call.
     */
    final PersonConverter personConverter = new PersonConverter();
    final AppointmentConverter appointmentConverter = new AppointmentConverter();

    @Override
    public GroupDomainEntity toDomainFromRealm(GroupRealmEntity groupRealmEntity, Realm realm) {
        if (groupRealmEntity == null) {
            return null;
        }

        // Appointments bring their entries and, through realm lookups, each entry's person; a null
        // RealmList on either side becomes an empty list.
        final List<PersonDomainEntity> mappedPersons = new PersonConverter().toDomainFromRealm(groupRealmEntity.getPersons(), realm);
        final List<AppointmentDomainEntity> mappedAppointments = new AppointmentConverter().toDomainFromRealm(groupRealmEntity.getAppointments(), realm);

        final GroupDomainEntity additionalEntity = GroupDomainEntity.Companion.builder()
                .id(groupRealmEntity.getId())
                .title(groupRealmEntity.getTitle())
                .note(groupRealmEntity.getNote())
                .owner(groupRealmEntity.isOwner())
                .shared(groupRealmEntity.isShared())
                .persons(mappedPersons)
                .appointments(mappedAppointments)
                .createdAt(groupRealmEntity.getCreatedAt())
                .modifiedAt(groupRealmEntity.getModifiedAt())
                .build();

        // The statistics service receives the fully built group, including persons and
        // appointments, and its result is what callers get.
        return groupStatisticsService.calculateStatisticsForGroupAndTheirPersons(additionalEntity);
    }

    @Override
    public List<GroupDomainEntity> toDomainFromRest(List<GroupRestEntity> restCollection) {
        final List<GroupDomainEntity> mappedGroups = Lists.newArrayList();

        for (GroupRestEntity entity : restCollection) {
            mappedGroups.add(toDomainFromRest(entity));
        }

        return mappedGroups;
    }

    @Override
    public GroupDomainEntity toDomainFromRest(GroupRestEntity groupRestEntity) {
        if (groupRestEntity == null) {
            return null;
        }

        final GroupDomainEntity.Builder domainEntityBuilder = GroupDomainEntity.Companion.builder()
                .id(groupRestEntity.getId())
                .title(groupRestEntity.getTitle())
                .note(groupRestEntity.getNote())
                .persons(personConverter.toDomainFromRest(groupRestEntity.getPersons()))
                .appointments(appointmentConverter.toDomainFromRest(groupRestEntity.getAppointments()));
        // The owner and shared flags are set only when the REST entity has them, so a missing flag
        // leaves the builder's own default.
        if (groupRestEntity.getIsOwner() != null) {
            domainEntityBuilder.owner(groupRestEntity.getIsOwner());
        }
        if (groupRestEntity.getIsShared() != null) {
            domainEntityBuilder.shared(groupRestEntity.getIsShared());
        }

        syncDates(groupRestEntity, domainEntityBuilder);

        // Statistics run on the REST result too, so both read paths hand back groups that passed
        // through the same service.
        return groupStatisticsService.calculateStatisticsForGroupAndTheirPersons(domainEntityBuilder.build());
    }

    @Override
    public GroupRealmEntity toRealm(GroupDomainEntity groupDomainEntity, NetworkTime networkTime) {
        if (groupDomainEntity == null) {
            return null;
        }

        // Each nested person, appointment and entry gets its own missing timestamps from
        // networkTime, and each of those conversions reads nowFailSafe separately.
        final List<PersonRealmEntity> realmPersons = new PersonConverter().toRealm(groupDomainEntity.getPersons(), networkTime);
        final List<AppointmentRealmEntity> realmAppointments = new AppointmentConverter().toRealm(groupDomainEntity.getAppointments(), networkTime);

        final GroupRealmEntity realmEntity = new GroupRealmEntity();
        realmEntity.setId(groupDomainEntity.getId());
        realmEntity.setTitle(groupDomainEntity.getTitle());
        realmEntity.setNote(groupDomainEntity.getNote());
        realmEntity.setOwner(groupDomainEntity.isOwner());
        realmEntity.setShared(groupDomainEntity.isShared());

        syncDates(groupDomainEntity, realmEntity, networkTime);


        // Nested lists are attached after the timestamps; the array copies feed RealmList's
        // varargs constructor in the original order.
        realmEntity.setPersons(new RealmList<>(realmPersons.toArray(new PersonRealmEntity[0])));
        realmEntity.setAppointments(new RealmList<>(realmAppointments.toArray(new AppointmentRealmEntity[0])));

        return realmEntity;
    }

    @Override
    public GroupRestEntity toRest(GroupDomainEntity groupDomainEntity) {
        if (groupDomainEntity == null) {
            return null;
        }

        final GroupRestEntity.Builder restEntityBuilder = GroupRestEntity.Companion.builder()
                .id(groupDomainEntity.getId())
                .title(groupDomainEntity.getTitle())
                .note(groupDomainEntity.getNote())
                .isOwner(groupDomainEntity.isOwner())
                .isShared(groupDomainEntity.isShared());
        // Sets the group's timestamps as UTC offset date-times; null values stay null.
        syncDates(groupDomainEntity, restEntityBuilder);

        return restEntityBuilder.build();
    }
}
