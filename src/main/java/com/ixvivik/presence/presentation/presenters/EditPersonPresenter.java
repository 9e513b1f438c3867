/*
 * Declares the contract for a screen that loads, edits and deletes one person, with the person's
 * entries and appointments shown together.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import java.util.Collection;

import org.threeten.bp.LocalDate;

public interface EditPersonPresenter extends BasePresenter {
    void getPersonDetails(String id);

    /**
     * Sends every editable field at once, including the whole entry collection, rather than one
     * change at a time; the View's onPersonUpdated also receives a group id.
     */
    void editPerson(String personId, String personFirstName,
                    String personLastName, String groupId, LocalDate birthDate,
                    LocalDate entryDate, Collection<EntryViewEntity> entries);

    void deletePerson(String personId);

    interface View extends BaseView {
        /**
         * Delivers the person, their entries and their appointments in one call, so the screen can
         * fill all parts from a single result.
         */
        void showPersonDetails(PersonViewEntity personViewEntity,
                               Collection<EntryViewEntity> entryViewEntities,
                               Collection<AppointmentViewEntity> appointments);

        void onPersonUpdated(String groupId);

        /**
         * Receives the group id as well, while deletePerson takes only the person id.
         */
        void onPersonDeleted(String personId, String groupId);
    }
}
