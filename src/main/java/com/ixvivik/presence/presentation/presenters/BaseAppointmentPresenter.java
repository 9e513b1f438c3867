/*
 * Declares shared presenter operations for appointment screens: loading a group, grouping its
 * persons by tags, and looking up appointments already on a date.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface BaseAppointmentPresenter extends BasePresenter {
    void getGroupDetails(String groupId);

    void loadPersonsGroupedByTags();

    /**
     * Takes a boxed Boolean, so null is possible at the type level; the View's change callback
     * uses the same type.
     */
    void setGroupedByPersons(Boolean isPersonsGroupedByTags);

    /**
     * The only method here that returns a result directly instead of through the View.
     */
    List<AppointmentViewEntity> getExistingAppointmentsForDate(LocalDate date);

    interface View extends BaseView {
        void onGroupLoaded();

        void onPersonsGroupedByTagsChanged(Boolean isPersonsGroupedByTags);
    }
}
