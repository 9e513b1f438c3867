/*
 * Extends the group-details contract for the person list of a group: display settings for inactive
 * people and tag grouping, and adding, renaming, deleting and moving people.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface GroupDetailsPersonListPresenter extends BaseGroupDetailsPresenter {
    void setInactivePeopleSetting(boolean show);

    /**
     * Returns void, so the value must come back through a View callback such as
     * onShowInactivePeopleChanged; getPeopleGroupedByTags has the same shape.
     */
    void getInactivePeopleSetting();

    void setPeopleGroupedByTags(boolean isPersonsGroupedByTags);

    void getPeopleGroupedByTags();

    void addPersonToGroup(String firstName, LocalDate birthday, String groupId);

    void renamePerson(String personUuid, String newName);

    void deletePeople(List<String> personUuids);

    /**
     * Takes the uuid of the person to move to first, then the uuids of the people to move.
     */
    void onPeopleLeftGroup(String personUuidToMoveTo, List<String> peopleUuidsToMove);

    interface View extends BaseGroupDetailsPresenter.View {

        /**
         * Both card callbacks return a boolean, unlike the appointment-list ones, which return
         * void.
         */
        boolean onPersonCardClicked(int position, PersonViewEntity personViewEntity);

        boolean onPersonCardLongClicked(int position, PersonViewEntity personViewEntity);

        /**
         * Gets the updated group and a summary string, not the new person.
         */
        void onPersonAddedToGroup(GroupViewEntity groupViewEntity, String summary);

        void onShowInactivePeopleChanged(Boolean isPeopleInactiveShown);

        void onPersonGroupingChanged(Boolean isPersonsGroupedByTags);

        /**
         * Gets the old and new name plus the uuid, while renamePerson sends only the uuid and the
         * new name.
         */
        void onPersonRenamed(String oldName, String newName, String personUuid);

        void onPeopleDeleted(List<PersonViewEntity> deletedPeople);

        void onPeopleUpdated(GroupViewEntity groupViewEntity);
    }
}
