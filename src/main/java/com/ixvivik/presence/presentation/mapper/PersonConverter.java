/*
 * Maps persons between the presentation and domain models. Most fields are copied directly, and
 * the domain attendance count is the view's presence count. The tag is a plain string in the
 * domain but a TagViewEntity in the view. Null input maps to null, and the list overloads keep
 * order, with null elements staying null.
 */
package com.ixvivik.presence.presentation.mapper;

import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PersonConverter {

    public static PersonViewEntity toViewModel(final PersonDomainEntity person) {
        if (person == null) {
            return null;
        }

        return PersonViewEntity.Companion.builder()
                .id(person.getId())
                .name(person.getName())
                .note(person.getNote())
                .tag(TagConverter.toViewModel(person.getTag()))
                .joinedAt(person.getJoinedAt())
                .leftAt(person.getLeftAt())
                .presenceInGroupCnt(person.getAttendanceInGroupCnt())
                .percentageAttendanceInGroup(person.getPercentageAttendanceInGroup())
                .lastTimePresentInGroup(person.getLastTimePresentInGroup())
                .build();
    }

    public static List<PersonViewEntity> toViewModel(final Collection<PersonDomainEntity> persons) {
        if (persons == null) {
            return null;
        }

        final List<PersonViewEntity> personViewEntities = new ArrayList<>();
        for (PersonDomainEntity person : persons) {
            personViewEntities.add(toViewModel(person));
        }

        return personViewEntities;
    }

    public static PersonDomainEntity toDomainModel(final PersonViewEntity person) {
        if (person == null) {
            return null;
        }

        return PersonDomainEntity.Companion.builder()
                .id(person.getId())
                .name(person.getName())
                .note(person.getNote())
                .tag(person.getTag() != null ? person.getTag().getTitle() : null)
                .joinedAt(person.getJoinedAt())
                .leftAt(person.getLeftAt())
                .attendanceInGroupCnt(person.getPresenceInGroupCnt())
                .percentageAttendanceInGroup(person.getPercentageAttendanceInGroup())
                .lastTimePresentInGroup(person.getLastTimePresentInGroup())
                .build();
    }

    public static List<PersonDomainEntity> toDomainModel(final Collection<PersonViewEntity> persons) {
        if (persons == null) {
            return null;
        }

        final List<PersonDomainEntity> personDomainEntities = new ArrayList<>();
        for (PersonViewEntity person : persons) {
            personDomainEntities.add(toDomainModel(person));
        }

        return personDomainEntities;
    }
}
