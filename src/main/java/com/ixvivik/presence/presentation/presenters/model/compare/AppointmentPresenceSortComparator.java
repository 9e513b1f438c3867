/*
 * Orders appointment view entries by their presence count, reversed when the sort type is
 * descending. Integer.compare yields -1, 0 or 1, so negating it is exact, and a null entry on
 * either side compares equal to the other.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;

import java.util.Comparator;

public class AppointmentPresenceSortComparator implements Comparator<AppointmentViewEntity> {
    private AppointmentSortType sortType;

    public AppointmentPresenceSortComparator(AppointmentSortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(AppointmentViewEntity p1, AppointmentViewEntity p2) {
        int i;

        if (p1 == null || p2 == null) {
            i = 0;
        } else {
            i = Integer.compare(p1.getPresenceInAppointmentCnt(), p2.getPresenceInAppointmentCnt());
        }

        if(sortType.isDesc()) {
            return i * -1;
        }

        return i;
    }
}
