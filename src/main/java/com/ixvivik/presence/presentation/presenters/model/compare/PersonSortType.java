/*
 * Lists the four person orderings as ascending/descending pairs with numeric ids, and maps each
 * pair to a comparator and a label resource. Odd ids mark the descending variants, which is how
 * isDesc decides, and the comparator built by comparatorForSortType reads that flag to reverse its
 * result. NAME and NAME_DESC reach the name comparator through the default branch.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;

import java.util.Comparator;

public enum PersonSortType {
    NAME(0),
    NAME_DESC(1),
    PRESENCE(2),
    PRESENCE_DESC(3);

    private int id;

    public int getId() {
        return id;
    }

    PersonSortType(int id) {
        this.id = id;
    }

    public static Comparator<PersonViewEntity> comparatorForSortType(PersonSortType sortType) {
        switch (sortType) {
            case PRESENCE: // fall through
            case PRESENCE_DESC:
                return new PersonPresenceSortComparator(sortType);
            default:
                return new PersonNameSortComparator(sortType);
        }
    }

    public boolean isDesc() {
        return this.id % 2 == 1;
    }

    /**
     * Returns the constant with the given id, or null when none matches, e.g. for 4.
     */
    public static PersonSortType getById(int id) {
        for(PersonSortType e : values()) {
            if(e.id == id) return e;
        }

        return null;
    }

    public int getTitleRes() {
        switch (this) {
            case PRESENCE: // fall through
            case PRESENCE_DESC:
                return R.string.sort_person_presence;
            case NAME: // fall through
            case NAME_DESC:
                return R.string.sort_person_name;
            default:
                throw new IllegalArgumentException("Sort type title translation missing");
        }
    }
}
