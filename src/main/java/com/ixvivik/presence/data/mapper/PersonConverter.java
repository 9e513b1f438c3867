/*
 * Maps persons between domain, Realm and REST forms, copying name, note, tag, joinedAt and leftAt
 * field by field. No lookups are needed, so the realm argument goes unused when reading from
 * Realm. Timestamps follow the base class rules. Realm writes fill missing createdAt and
 * modifiedAt from NetworkTime, and REST conversions switch between Instant and UTC offset
 * date-times.
 */
package com.ixvivik.presence.data.mapper;

import com.ixvivik.presence.data.model.disk.PersonRealmEntity;
import com.ixvivik.presence.data.model.net.PersonRestEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.Lists;

import io.realm.Realm;

import java.util.Collection;
import java.util.List;

public class PersonConverter extends Converter<
        PersonDomainEntity.Builder, PersonDomainEntity,
        PersonRealmEntity,
        PersonRestEntity.Builder, PersonRestEntity> {

    @Override
    public PersonDomainEntity toDomainFromRealm(PersonRealmEntity personRealmEntity, Realm realm) {
        if (personRealmEntity == null) {
            return null;
        }

        // Stored timestamps are copied as they are, so a person read back from Realm keeps
        // whatever values the last write filled in.
        return PersonDomainEntity.Companion.builder()
                .id(personRealmEntity.getId())
                .name(personRealmEntity.getName())
                .note(personRealmEntity.getNote())
                .tag(personRealmEntity.getTag())
                .joinedAt(personRealmEntity.getJoinedAt())
                .leftAt(personRealmEntity.getLeftAt())
                .createdAt(personRealmEntity.getCreatedAt())
                .modifiedAt(personRealmEntity.getModifiedAt())
                .build();
    }

    @Override
    public List<PersonDomainEntity> toDomainFromRest(List<PersonRestEntity> restEntities) {
        // Null gives null; a List argument reaches this overload rather than the Collection one,
        // which gives an empty list for null.
        if (restEntities == null) {
            return null;
        }

        final List<PersonDomainEntity> mappedPersons = Lists.newArrayList();

        for (PersonRestEntity entity : restEntities) {
            mappedPersons.add(toDomainFromRest(entity));
        }

        return mappedPersons;
    }

    @Override
    public PersonDomainEntity toDomainFromRest(PersonRestEntity personRestEntity) {
        if (personRestEntity == null) {
            return null;
        }

        final PersonDomainEntity.Builder domainEntityBuilder = PersonDomainEntity.Companion.builder()
                .id(personRestEntity.getId())
                .name(personRestEntity.getName())
                .note(personRestEntity.getNote())
                .tag(personRestEntity.getTag())
                .joinedAt(personRestEntity.getJoinedAt())
                .leftAt(personRestEntity.getLeftAt());
        // Converts the REST offset date-times to instants; missing ones stay null, since only the
        // Realm write fills in defaults.
        syncDates(personRestEntity, domainEntityBuilder);

        return domainEntityBuilder.build();
    }

    /**
     * Behaves like the base Collection overload: null input yields an empty list, and each
     * element, including null, goes through the single-entity mapping.
     */
    @Override
    public List<PersonDomainEntity> toDomainFromRest(Collection<PersonRestEntity> personDomainCollection) {
        final List<PersonDomainEntity> mappedCollection = Lists.newArrayList();

        if (personDomainCollection != null) {
            for (PersonRestEntity entity : personDomainCollection) {
                mappedCollection.add(toDomainFromRest(entity));
            }
        }

        return mappedCollection;
    }

    @Override
    public PersonRealmEntity toRealm(PersonDomainEntity personDomainEntity, NetworkTime networkTime) {
        if (personDomainEntity == null) {
            return null;
        }

        final PersonRealmEntity realmEntity = new PersonRealmEntity();
        realmEntity.setId(personDomainEntity.getId());
        realmEntity.setName(personDomainEntity.getName());
        realmEntity.setNote(personDomainEntity.getNote());
        realmEntity.setTag(personDomainEntity.getTag());
        realmEntity.setJoinedAt(personDomainEntity.getJoinedAt());
        realmEntity.setLeftAt(personDomainEntity.getLeftAt());

        // A domain person without timestamps gets the same nowFailSafe instant for both before it
        // is stored.
        syncDates(personDomainEntity, realmEntity, networkTime);

        return realmEntity;
    }

    @Override
    public PersonRestEntity toRest(PersonDomainEntity personDomainEntity) {
        if (personDomainEntity == null) {
            return null;
        }

        final PersonRestEntity.Builder restEntityBuilder = PersonRestEntity.Companion.builder()
                .id(personDomainEntity.getId())
                .name(personDomainEntity.getName())
                .note(personDomainEntity.getNote())
                .tag(personDomainEntity.getTag())
                .joinedAt(personDomainEntity.getJoinedAt())
                .leftAt(personDomainEntity.getLeftAt());
        // Timestamps go out with a UTC offset; a null value stays null.
        syncDates(personDomainEntity, restEntityBuilder);

        return restEntityBuilder.build();
    }
}
