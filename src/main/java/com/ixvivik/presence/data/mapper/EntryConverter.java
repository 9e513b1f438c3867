/*
 * Maps attendance entries, each linking an appointment to a person with a presence state, between
 * domain, Realm and REST forms. Presence states cross from Realm and from REST by enum constant
 * name, with ABSENT used whenever a state is missing. The REST direction uses mapPresenceState for
 * an explicit mapping. Only the Realm-to-domain path fills in the full person, by querying the
 * given Realm for the PersonRealmEntity whose id matches the entry's personId; the other paths
 * carry only the person id. Timestamps go through the base syncDates helpers.
 */
package com.ixvivik.presence.data.mapper;

import com.ixvivik.presence.data.model.disk.EntryRealmEntity;
import com.ixvivik.presence.data.model.disk.PersonRealmEntity;
import com.ixvivik.presence.data.model.net.EntryRestEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.Lists;

import io.realm.Realm;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EntryConverter extends Converter<
        EntryDomainEntity.Builder,
        EntryDomainEntity,
        EntryRealmEntity,
        EntryRestEntity.Builder,
        EntryRestEntity
        > {

    @Override
    public EntryDomainEntity toDomainFromRealm(EntryRealmEntity entryRealmEntity, Realm realm) {
        if (entryRealmEntity == null) {
            return null;
        }

        // The Realm state is matched to the domain enum by constant name, so a stored name with no
        // domain constant makes valueOf throw IllegalArgumentException; a null state reads as
        // ABSENT.
        final EntryDomainEntity.PresenceStateDomainEntity mappedState = entryRealmEntity.getState() != null
                ? EntryDomainEntity.PresenceStateDomainEntity.valueOf(entryRealmEntity.getState().name())
                : EntryDomainEntity.PresenceStateDomainEntity.ABSENT;

        PersonDomainEntity domainPerson = null;

        // A blank or null personId skips the query and leaves person null. If no stored person has
        // the id, findFirst returns null and the converter passes that null on, so personId can be
        // set while person is null.
        if (StringUtils.isNotBlank(entryRealmEntity.getPersonId())) {
            final PersonRealmEntity realmPerson = realm.where(PersonRealmEntity.class)
                    .equalTo("id", entryRealmEntity.getPersonId())
                    .findFirst();

            domainPerson = new PersonConverter().toDomainFromRealm(realmPerson, realm);
        }

        return EntryDomainEntity.Companion.builder()
                .id(entryRealmEntity.getId())
                .appointmentId(entryRealmEntity.getAppointmentId())
                .personId(entryRealmEntity.getPersonId())
                .person(domainPerson)
                .state(mappedState)
                .note(entryRealmEntity.getNote())
                .createdAt(entryRealmEntity.getCreatedAt())
                .modifiedAt(entryRealmEntity.getModifiedAt())
                .build();
    }

    @Override
    public List<EntryDomainEntity> toDomainFromRest(List<EntryRestEntity> restCollection) {
        // Null gives null here, while the inherited Collection overload would give an empty list.
        if (restCollection == null) {
            return null;
        }

        final List<EntryDomainEntity> mappedCollection = Lists.newArrayList();

        for (EntryRestEntity entity : restCollection) {
            mappedCollection.add(toDomainFromRest(entity));
        }

        return mappedCollection;
    }

    @Override
    public EntryDomainEntity toDomainFromRest(EntryRestEntity entryRestEntity) {
        if (entryRestEntity == null) {
            return null;
        }

        // Fallback used only when the REST entry has no presence state; otherwise the REST
        // constant name is matched to the domain enum.
        final EntryDomainEntity.PresenceStateDomainEntity mappedState = EntryDomainEntity.PresenceStateDomainEntity.ABSENT;

        final EntryDomainEntity.Builder domainEntityBuilder = EntryDomainEntity.Companion.builder()
                .id(entryRestEntity.getId())
                .appointmentId(entryRestEntity.getAppointmentId())
                .personId(entryRestEntity.getPersonId())
                .state(entryRestEntity.getPresenceState() != null
                        ? EntryDomainEntity.PresenceStateDomainEntity.valueOf(entryRestEntity.getPresenceState().name())
                        : mappedState)
                .note(entryRestEntity.getNote());
        syncDates(entryRestEntity, domainEntityBuilder);

        return domainEntityBuilder.build();
    }

    @Override
    public EntryRealmEntity toRealm(EntryDomainEntity entryDomainEntity, NetworkTime networkTime) {
        if (entryDomainEntity == null) {
            return null;
        }

        // Stored as the constant's name through setStateRaw, so a missing state is written as the
        // name of ABSENT.
        final EntryDomainEntity.PresenceStateDomainEntity serializedNestedPresenceState = entryDomainEntity.getState() != null
                ? entryDomainEntity.getState()
                : EntryDomainEntity.PresenceStateDomainEntity.ABSENT;

        final EntryRealmEntity realmEntry = new EntryRealmEntity();
        realmEntry.setId(entryDomainEntity.getId());
        realmEntry.setAppointmentId(entryDomainEntity.getAppointmentId());
        // The embedded person's id wins when it is non-blank: for example, person id p1 with
        // personId p2 stores p1, while a blank person id falls back to p2.
        if (entryDomainEntity.getPerson() != null && StringUtils.isNotBlank(entryDomainEntity.getPerson().getId())) {
            realmEntry.setPersonId(entryDomainEntity.getPerson().getId());
        } else {
            realmEntry.setPersonId(entryDomainEntity.getPersonId());
        }
        realmEntry.setStateRaw(serializedNestedPresenceState.name());
        realmEntry.setNote(entryDomainEntity.getNote());

        syncDates(entryDomainEntity, realmEntry, networkTime);

        return realmEntry;
    }

    @Override
    public EntryRestEntity toRest(EntryDomainEntity entryDomainEntity) {
        if (entryDomainEntity == null) {
            return null;
        }

        // Uses the explicit switch below rather than matching by name.
        final EntryRestEntity.PresenceStateRest mappedState = mapPresenceState(entryDomainEntity.getState());

        final EntryRestEntity.Builder restEntityBuilder = EntryRestEntity.Companion.builder()
                .id(entryDomainEntity.getId())
                .presenceState(mappedState)
                .personId(entryDomainEntity.getPersonId())
                .appointmentId(entryDomainEntity.getAppointmentId())
                .note(entryDomainEntity.getNote());
        syncDates(entryDomainEntity, restEntityBuilder);

        // The embedded person's id replaces the personId set above whenever it is non-null; unlike
        // toRealm, this test also accepts a blank id.
        if (entryDomainEntity.getPerson() != null && entryDomainEntity.getPerson().getId() != null) {
            restEntityBuilder.personId(entryDomainEntity.getPerson().getId());
        }

        return restEntityBuilder.build();
    }

    public EntryRestEntity.PresenceStateRest mapPresenceState(EntryDomainEntity.PresenceStateDomainEntity domainEntityState) {
        // Maps each of the three known states to its REST counterpart; any other constant throws
        // IllegalArgumentException, with the state in the message.
        switch (domainEntityState) {
            case PRESENT:
                return EntryRestEntity.PresenceStateRest.PRESENT;
            case ABSENT:
                return EntryRestEntity.PresenceStateRest.ABSENT;
            case EXCUSED:
                return EntryRestEntity.PresenceStateRest.EXCUSED;
            default:
                throw new IllegalArgumentException("Unknown state " + domainEntityState);
        }
    }
}
