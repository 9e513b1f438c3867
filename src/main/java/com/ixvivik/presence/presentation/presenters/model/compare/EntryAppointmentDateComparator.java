package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.ui.adapters.EntryAdapterPersonBased.AppointmentForEntryView;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

/**
 * Compares two EntryViewEntity instances by their corresponding appointment date.
 * - Invalid appointment ids will be ignored (comparison = 0)
 * - If a properly defined list of AppointmentForEntryViews is not given, comparison will always be 0
 * - If the exact appointment view was not found, comparison will be 0
 */
public class EntryAppointmentDateComparator implements Comparator<EntryViewEntity> {
    /**
     * Read-only view over the caller's collection, not a copy; later changes to that collection
     * show through.
     */
    private final Collection<AppointmentForEntryView> mAppointments;

    public EntryAppointmentDateComparator(Collection<AppointmentForEntryView> appointments) {
        mAppointments = appointments == null ? null : Collections.unmodifiableCollection(appointments);
    }

    @Override
    public int compare(EntryViewEntity o1, EntryViewEntity o2) {
        if (o1 == null || o2 == null ||
                StringUtils.isEmpty(o1.getAppointmentId()) || StringUtils.isEmpty(o2.getAppointmentId()))
            return 0;

        if (mAppointments == null)
            return 0;

        AppointmentForEntryView foundAfo1 = null;
        AppointmentForEntryView foundAfo2 = null;

        // Each comparison scans the collection and stops as soon as both entries have a match.
        for (AppointmentForEntryView afo : mAppointments) {
            if(afo == null || afo.getAppointmentId() == null) continue;

            // Both checks run on every view, because o1 and o2 may refer to the same appointment
            // id.
            if (StringUtils.equals(afo.getAppointmentId(), o1.getAppointmentId())) {
                foundAfo1 = afo;
            }
            if (StringUtils.equals(afo.getAppointmentId(), o2.getAppointmentId())) {
                foundAfo2 = afo;
            }
            if (foundAfo1 != null && foundAfo2 != null) break;
        }

        // appointments not found?
        if (foundAfo1 == null || foundAfo2 == null) {
            return 0;
        }

        // A missing date ties rather than sorting to either end.
        if(foundAfo1.getAppointmentDate() == null || foundAfo2.getAppointmentDate() == null) {
            return 0;
        }

        // let newer dates appear on top
        return foundAfo1.getAppointmentDate().compareTo(foundAfo2.getAppointmentDate()) * -1;
    }
}
