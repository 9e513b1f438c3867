/*
 * Maps appointments between domain, Realm and REST forms. Each appointment's entry list goes to
 * EntryConverter, and its timestamps go to the base class's syncDates helpers. Reading from Realm
 * needs the Realm instance, because entry conversion looks up each entry's person there. Writing
 * to Realm fills missing timestamps from the given NetworkTime, both for the appointment and for
 * each of its entries. The REST direction converts between Instant values and UTC offset
 * date-times.
 */
package com.ixvivik.presence.data.mapper;

import com.ixvivik.presence.data.model.disk.AppointmentRealmEntity;
import com.ixvivik.presence.data.model.disk.EntryRealmEntity;
import com.ixvivik.presence.data.model.net.AppointmentRestEntity;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.Lists;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public class AppointmentConverter extends Converter<
        AppointmentDomainEntity.Builder,
        AppointmentDomainEntity,
        AppointmentRealmEntity,
        AppointmentRestEntity.Builder,
        AppointmentRestEntity
        > {
    /**
     * Used for the REST-to-domain entry mapping; the Realm directions create their own
     * EntryConverter on each call instead.
     */
    EntryConverter entryConverter = new EntryConverter();

    @Override
    public AppointmentDomainEntity toDomainFromRealm(AppointmentRealmEntity appointmentRealmEntity, Realm realm) {
        if (appointmentRealmEntity == null) {
            return null;
        }

        // A null entry list becomes an empty list through the base Collection overload, and each
        // entry's person is resolved with the same realm.
        final List<EntryDomainEntity> mappedEntries = new EntryConverter().toDomainFromRealm(appointmentRealmEntity.getEntries(), realm);

        return AppointmentDomainEntity.Companion.builder()
                .id(appointmentRealmEntity.getId())
                .date(appointmentRealmEntity.getDate())
                .name(appointmentRealmEntity.getName())
                .category(appointmentRealmEntity.getCategory())
                .entries(mappedEntries)
                .note(appointmentRealmEntity.getNote())
                .createdAt(appointmentRealmEntity.getCreatedAt())
                .modifiedAt(appointmentRealmEntity.getModifiedAt())
                .build();
    }

    @Override
    public List<AppointmentDomainEntity> toDomainFromRest(List<AppointmentRestEntity> restCollection) {
        // A null list gives null here, unlike the base Collection overload, which gives an empty
        // list for null input.
        if (restCollection == null) {
            return null;
        }

        final List<AppointmentDomainEntity> mappedAppointments = Lists.newArrayList();

        for (AppointmentRestEntity entity : restCollection) {
            mappedAppointments.add(toDomainFromRest(entity));
        }

        return mappedAppointments;
    }

    @Override
    public AppointmentDomainEntity toDomainFromRest(AppointmentRestEntity appointmentRestEntity) {
        if (appointmentRestEntity == null) {
            return null;
        }

        final AppointmentDomainEntity.Builder domainEntityBuilder = AppointmentDomainEntity.Companion.builder()
                .id(appointmentRestEntity.getId())
                .name(appointmentRestEntity.getName())
                .category(appointmentRestEntity.getCategory())
                .date(appointmentRestEntity.getDate())
                .note(appointmentRestEntity.getNote())
                .entries(entryConverter.toDomainFromRest(appointmentRestEntity.getEntries()));

        // Sets createdAt and modifiedAt on the builder before build, turning the REST offset
        // date-times into instants and leaving them null when absent.
        syncDates(appointmentRestEntity, domainEntityBuilder);

        return domainEntityBuilder.build();
    }

    @Override
    public AppointmentRealmEntity toRealm(AppointmentDomainEntity appointmentDomainEntity, NetworkTime networkTime) {
        if (appointmentDomainEntity == null) {
            return null;
        }

        // Entries get their own missing timestamps from the same networkTime; a null entry list
        // maps to an empty list, so the appointment always receives a RealmList.
        final List<EntryRealmEntity> mappedEntries = new EntryConverter().toRealm(appointmentDomainEntity.getEntries(), networkTime);

        final AppointmentRealmEntity realmEntity = new AppointmentRealmEntity();
        realmEntity.setId(appointmentDomainEntity.getId());
        realmEntity.setName(appointmentDomainEntity.getName());
        realmEntity.setDate(appointmentDomainEntity.getDate());
        realmEntity.setNote(appointmentDomainEntity.getNote());
        realmEntity.setCategory(appointmentDomainEntity.getCategory());
        // The array copy feeds RealmList's varargs constructor with the converted entries in their
        // original order.
        realmEntity.setEntries(new RealmList<>(mappedEntries.toArray(new EntryRealmEntity[0])));

        syncDates(appointmentDomainEntity, realmEntity, networkTime);

        return realmEntity;
    }

    @Override
    public AppointmentRestEntity toRest(AppointmentDomainEntity appointmentDomainEntity) {
        if (appointmentDomainEntity == null) {
            return null;
        }

        final AppointmentRestEntity.Builder restEntityBuilder = AppointmentRestEntity.Companion.builder()
                .id(appointmentDomainEntity.getId())
                .name(appointmentDomainEntity.getName())
                .date(appointmentDomainEntity.getDate())
                .note(appointmentDomainEntity.getNote())
                .category(appointmentDomainEntity.getCategory());

        // Copies the timestamps as UTC offset date-times; a null domain timestamp stays null in
        // the REST entity.
        syncDates(appointmentDomainEntity, restEntityBuilder);

        return restEntityBuilder.build();
    }
}
