/*
 * Maps presence entries between the presentation and domain models. Going to the view, each entry
 * is paired with its appointment, found by id, so it can carry the appointment date. Entries
 * without a matching appointment are logged and left out. Presence states cross between the two
 * models by enum constant name.
 */
package com.ixvivik.presence.presentation.mapper;

import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PresenceStateViewEntity;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import java9.util.Optional;
import java9.util.stream.StreamSupport;

import timber.log.Timber;

public class EntryConverter {

    /**
     * The person is converted through PersonConverter, while personId is read straight from the
     * view person.
     */
    public static EntryDomainEntity toDomainModel(final EntryViewEntity entry) {
        if (entry == null) {
            return null;
        }

        return EntryDomainEntity.Companion.builder()
                .id(entry.getId())
                .appointmentId(entry.getAppointmentId())
                .note(entry.getNote())
                .person(PersonConverter.toDomainModel(entry.getPerson()))
                .personId(entry.getPerson().getId())
                .state(EntryDomainEntity.PresenceStateDomainEntity.valueOf(entry.getState().name()))
                .build();
    }

    /**
     * The appointment must be non-null because its date is copied into the view entry.
     */
    public static EntryViewEntity toViewModel(final EntryDomainEntity entry, final AppointmentDomainEntity appointment) {
        if (entry == null) {
            return null;
        }

        return EntryViewEntity.Companion.builder().id(entry.getId())
                .appointmentId(entry.getAppointmentId())
                .appointmentDate(appointment.getDate())
                .person(PersonConverter.toViewModel(entry.getPerson()))
                .state(PresenceStateViewEntity.valueOf(entry.getState().name()))
                .note(entry.getNote())
                .build();
    }

    public static List<EntryDomainEntity> toDomainModel(final Collection<EntryViewEntity> entries) {
        if (entries == null) {
            return null;
        }

        final List<EntryDomainEntity> entryDomainEntities = new ArrayList<>();
        for (EntryViewEntity entry : entries) {
            entryDomainEntities.add(toDomainModel(entry));
        }

        return entryDomainEntities;
    }

    /**
     * Wraps the appointment in a one-element list so the general overload can match entries
     * against it.
     */
    public static List<EntryViewEntity> toViewModel(final AppointmentDomainEntity appointment) {
        return toViewModel(appointment.getEntries(), Lists.newArrayList(appointment));
    }

    /**
     * The output can be shorter than the input: with entries pointing at appointments 1 and 2 and
     * only appointment 1 supplied, one view entry is returned. Each entry scans the appointments
     * linearly, so the cost grows with entries times appointments.
     */
    public static List<EntryViewEntity> toViewModel(final Collection<EntryDomainEntity> entries, final Collection<AppointmentDomainEntity> appointments) {
        if (entries == null) {
            return null;
        }

        final List<EntryViewEntity> entryViewEntities = new ArrayList<>();
        for (EntryDomainEntity entry : entries) {
            final Optional<AppointmentDomainEntity> correspondingAppointment = StreamSupport.stream(appointments).filter(appointment -> appointment.getId().equals(entry.getAppointmentId())).findFirst();
            if (correspondingAppointment.isPresent()) {
                entryViewEntities.add(toViewModel(entry, correspondingAppointment.get()));
            } else {
                Timber.w("There is an entry w/o his referenced appointment! Skipping this entry %s <> %s", entry, appointments);
            }
        }

        return entryViewEntities;
    }
}
