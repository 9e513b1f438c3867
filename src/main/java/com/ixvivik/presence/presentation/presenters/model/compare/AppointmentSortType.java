/*
 * Lists the six appointment orderings as ascending/descending pairs with numeric ids, and maps
 * each pair to a comparator and a label resource. Every descending variant has an odd id, which
 * isDesc reads; comparatorForSortType picks the comparator class by field, and that comparator
 * then asks the type whether to reverse.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;

import java.util.Comparator;

public enum AppointmentSortType {
    DATE(0),
    DATE_DESC(1),
    TITLE(2),
    TITLE_DESC(3),
    PRESENCE(4),
    PRESENCE_DESC(5);

    private int id;

    public int getId() {
        return id;
    }

    AppointmentSortType(int id) {
        this.id = id;
    }

    public static Comparator<AppointmentViewEntity> comparatorForSortType(AppointmentSortType sortType) {
        switch (sortType) {
            case TITLE: // fall through
            case TITLE_DESC:
                return new AppointmentTitleSortComparator(sortType);
            case PRESENCE: // fall through
            case PRESENCE_DESC:
                return new AppointmentPresenceSortComparator(sortType);
            default:
                return new AppointmentDateSortComparator(sortType);
        }
    }

    public boolean isDesc() {
        // E.g. PRESENCE_DESC has id 5, and 5 % 2 is 1, so it is descending; PRESENCE, with id 4,
        // is not.
        return this.id % 2 == 1;
    }

    /**
     * Linear search over the constants; an id with no constant, such as 6, yields null.
     */
    public static AppointmentSortType getById(int id) {
        for(AppointmentSortType e : values()) {
            if(e.id == id) return e;
        }

        return null;
    }

    public int getTitleRes() {
        switch (this) {
            case TITLE: // fall through
            case TITLE_DESC:
                return R.string.sort_appointment_title;
            case PRESENCE: // fall through
            case PRESENCE_DESC:
                return R.string.sort_appointment_presence;
            case DATE:
            case DATE_DESC:
                return R.string.sort_appointment_date;
            default:
                throw new IllegalArgumentException("Sort type title translation missing");
        }
    }
}
