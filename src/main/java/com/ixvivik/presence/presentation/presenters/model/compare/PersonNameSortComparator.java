/*
 * Orders person view entries by name, case-insensitively, negating the result for the descending
 * sort type. A null entry or one without a name sorts before named ones ascending and after them
 * descending, while "anna" and "Anna" compare equal.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;

import java.util.Comparator;

public class PersonNameSortComparator implements Comparator<PersonViewEntity> {
    private PersonSortType sortType;

    public PersonNameSortComparator(PersonSortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(PersonViewEntity p1, PersonViewEntity p2) {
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
