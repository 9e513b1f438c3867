/*
 * Maps appointments between the presentation and domain models field by field, handing entry lists
 * to EntryConverter. A null input, single or collection, maps to null.
 */
package com.ixvivik.presence.presentation.mapper;

import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppointmentConverter {

    /**
     * Entries are converted one by one into domain entities, and a null entry list stays null.
     */
    public static AppointmentDomainEntity toDomain(final AppointmentViewEntity appointment) {
        if (appointment == null) {
            return null;
        }

        return AppointmentDomainEntity.Companion.builder()
                .id(appointment.getId())
                .name(appointment.getName())
                .date(appointment.getDate())
                .note(appointment.getNote())
                .category(appointment.getCategory())
                .entries(EntryConverter.toDomainModel(appointment.getEntries()))
                .build();
    }

    /**
     * Entries are converted with the whole appointment so each view entry gets the appointment's
     * date. Entries whose appointment id differs from this appointment's id are dropped.
     */
    public static AppointmentViewEntity toViewModel(final AppointmentDomainEntity appointment) {
        if (appointment == null) {
            return null;
        }

        return AppointmentViewEntity.Companion.builder()
                .id(appointment.getId())
                .name(appointment.getName())
                .date(appointment.getDate())
                .note(appointment.getNote())
                .category(appointment.getCategory())
                .entries(EntryConverter.toViewModel(appointment))
                .build();
    }

    /**
     * Order and size are kept: each element is converted in turn, and a null element becomes a
     * null in the result.
     */
    public static List<AppointmentDomainEntity> toDomain(final Collection<AppointmentViewEntity> appointments) {
        if (appointments == null) {
            return null;
        }

        final List<AppointmentDomainEntity> appointmentDomainEntities = new ArrayList<>();
        for (AppointmentViewEntity appointment : appointments) {
            appointmentDomainEntities.add(toDomain(appointment));
        }

        return appointmentDomainEntities;
    }

    /**
     * As in the domain direction, order and size are kept and null elements stay null.
     */
    public static List<AppointmentViewEntity> toViewModel(final Collection<AppointmentDomainEntity> appointments) {
        if (appointments == null) {
            return null;
        }

        final List<AppointmentViewEntity> appointmentViewEntities = new ArrayList<>();
        for (AppointmentDomainEntity appointment : appointments) {
            appointmentViewEntities.add(toViewModel(appointment));
        }

        return appointmentViewEntities;
    }
}
