/*
 * Orders person view entries by their presence count within the group, reversed for PRESENCE_DESC.
 * Integer.compare keeps the result to -1, 0 or 1, and a null entry compares equal to anything.
 */
package com.ixvivik.presence.presentation.presenters.model.compare;

import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;

import java.util.Comparator;

public class PersonPresenceSortComparator implements Comparator<PersonViewEntity> {
    private PersonSortType sortType;

    public PersonPresenceSortComparator(PersonSortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(PersonViewEntity p1, PersonViewEntity p2) {
        int i;

        if (p1 == null || p2 == null) {
            i = 0;
        } else {
            i = Integer.compare(p1.getPresenceInGroupCnt(), p2.getPresenceInGroupCnt());
        }

        if(sortType.isDesc()) {
            return i * -1;
        }

        return i;
    }
}
