/*
 * Orders appointment view entries by name without regard to case, for the TITLE sort types.
 * Entries that are null or unnamed come first ascending and last descending; for example "alpha"
 * sorts before "Beta" ascending, because case is ignored.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;

import java.util.Comparator;

public class AppointmentTitleSortComparator implements Comparator<AppointmentViewEntity> {
    private AppointmentSortType sortType;

    public AppointmentTitleSortComparator(AppointmentSortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(AppointmentViewEntity p1, AppointmentViewEntity p2) {
        int i;

        if ((p1 == null || p1.getName() == null) && (p2 == null || p2.getName() == null)) {
            i = 0;
        } else if (p1 == null || p1.getName() == null) {
            i = -1;
        } else if (p2 == null || p2.getName() == null) {
            i = 1;
        } else {
            i = p1.getName().compareToIgnoreCase(p2.getName());
        }

        if (sortType.isDesc()) {
            return i * -1;
        }

        return i;
    }
}
