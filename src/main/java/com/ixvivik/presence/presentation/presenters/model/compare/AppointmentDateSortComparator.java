/*
 * Orders appointment view entries by date for the DATE sort types, negating the result when the
 * type is descending. An entry that is null or has no date sorts before dated entries in ascending
 * order and after them in descending order, and two such entries compare equal.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;

import java.util.Comparator;

public class AppointmentDateSortComparator implements Comparator<AppointmentViewEntity> {
    private AppointmentSortType sortType;

    public AppointmentDateSortComparator(AppointmentSortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(AppointmentViewEntity p1, AppointmentViewEntity p2) {
        int i;

        if ((p1 == null || p1.getDate() == null) && (p2 == null || p2.getDate() == null)) {
            i = 0;
        } else if (p1 == null || p1.getDate() == null) {
            i = -1;
        } else if (p2 == null || p2.getDate() == null) {
            i = 1;
        } else {
            i = p1.getDate().compareTo(p2.getDate());
        }

        if (sortType.isDesc()) {
            return i * -1;
        }

        return i;
    }
}
