/*
 * Presenter for the person list in a group's details. It loads group details, adds, renames,
 * deletes and deactivates people, and reads and writes two list settings: grouping by tags and
 * showing inactive people. Each request shows progress on the view and runs a new interactor with
 * this presenter as its callback. The matching callback hides progress and passes converted view
 * entities or plain values to the view. The group-detail, add, rename and delete callbacks first
 * check that the fragment is still attached to its activity. The settings and leave-group
 * callbacks go straight to the view.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.interactors.AddPersonInteractor;
import com.ixvivik.presence.domain.interactors.DeletePeopleInteractor;
import com.ixvivik.presence.domain.interactors.GetGroupDetailsInteractor;
import com.ixvivik.presence.domain.interactors.GetInactivePeopleSettingInteractor;
import com.ixvivik.presence.domain.interactors.GetPersonsGroupedByTagsInteractor;
import com.ixvivik.presence.domain.interactors.RenamePersonInteractor;
import com.ixvivik.presence.domain.interactors.SetPeopleLeftGroupInteractor;
import com.ixvivik.presence.domain.interactors.SetPersonsGroupedByTagsInteractor;
import com.ixvivik.presence.domain.interactors.SetShowInactivePeopleSettingInteractor;
import com.ixvivik.presence.domain.interactors.impl.AddPersonInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.DeletePeopleInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.GetGroupDetailsInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.GetInactivePeopleSettingInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.GetPersonsGroupedByTagsInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.RenamePersonInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.SetPeopleLeftGroupInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.SetPersonsGroupedByTagsInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.SetShowInactivePeopleSettingInteractorImpl;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.mapper.GroupConverter;
import com.ixvivik.presence.presentation.mapper.PersonConverter;
import com.ixvivik.presence.presentation.presenters.GroupDetailsPersonListPresenter;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class GroupDetailsPersonListPresenterImpl extends BaseGroupDetailsPresenterImpl
        implements GroupDetailsPersonListPresenter,
        GetGroupDetailsInteractor.Callback,
        AddPersonInteractor.Callback,
        RenamePersonInteractor.Callback,
        DeletePeopleInteractor.Callback,
        SetPersonsGroupedByTagsInteractor.Callback,
        GetPersonsGroupedByTagsInteractor.Callback,
        SetShowInactivePeopleSettingInteractor.Callback,
        GetInactivePeopleSettingInteractor.Callback,
        SetPeopleLeftGroupInteractor.Callback {

    /**
     * Held under the narrow type so the person-list view methods can be called; the same view is
     * also given to the base class.
     */
    private final GroupDetailsPersonListPresenter.View mView;

    public GroupDetailsPersonListPresenterImpl(GroupDetailsPersonListPresenter.View view) {
        super(view);
        this.mView = view;
    }

    /**
     * Returns the same view that was given to the constructor.
     */
    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void onGroupDetailsAvailableCallback(GroupDomainEntity group) {
        // Group details that arrive after the fragment is detached are dropped.
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();
        final GroupViewEntity groupViewEntity = GroupConverter.toViewModel(group);

        mView.showGroupDetails(groupViewEntity);
    }

    @Override
    public void noGroupDetailsAvailableCallback() {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();
        // The message comes from a string resource, so the view's context is needed to turn it
        // into text.
        mView.showError(mView.context().getString(R.string.group_details_error));
    }

    @Override
    public void onPersonAddedCallback(GroupDomainEntity group, String personId) {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();

        final GroupViewEntity groupViewEntity = GroupConverter.toViewModel(group);
        mView.onPersonAddedToGroup(groupViewEntity, personId);
    }

    @Override
    public void onPersonRenamedCallback(String id, String oldTitle, String newTitle) {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();
        mView.onPersonRenamed(id, oldTitle, newTitle);
    }

    @Override
    public void onPeopleDeletedCallback(List<PersonDomainEntity> people) {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();
        final List<PersonViewEntity> list = PersonConverter.toViewModel(people);
        // The converted list is copied into a new ArrayList so the view gets its own list.
        mView.onPeopleDeleted(new ArrayList<>(list));
    }

    @Override
    public void getGroupDetails(String id) {
        // "-1" stands for no selected group
        if (id == null || "-1".equals(id)) return;

        final GetGroupDetailsInteractorImpl interactor = new GetGroupDetailsInteractorImpl(this, id);
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void addPersonToGroup(String name, LocalDate joinDate, String groupId) {
        final AddPersonInteractorImpl interactor = new AddPersonInteractorImpl(this, name, joinDate, groupId);
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void renamePerson(String id, String name) {
        final RenamePersonInteractorImpl interactor =
                new RenamePersonInteractorImpl(this, id, name);
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void deletePeople(List<String> ids) {
        final DeletePeopleInteractorImpl interactor =
                new DeletePeopleInteractorImpl(this, ids);
        mView.showProgress();
        interactor.execute();
    }

    /**
     * This is a user action despite its name: the chosen people are marked as having left the
     * group with the day before today as the date. For example, a call made on the 10th of a month
     * passes the 9th.
     */
    @Override
    public void onPeopleLeftGroup(String groupId, List<String> selectedPersonIds) {
        final SetPeopleLeftGroupInteractorImpl interactor =
                new SetPeopleLeftGroupInteractorImpl(
                        this, groupId, selectedPersonIds, LocalDate.now().minusDays(1)
                );

        mView.showProgress();
        interactor.execute();
    }

    /**
     * Reads the stored tag-grouping setting; the value arrives in actualGroupingSettings.
     */
    @Override
    public void getPeopleGroupedByTags() {
        mView.showProgress();
        new GetPersonsGroupedByTagsInteractorImpl(this).execute();
    }

    @Override
    public void setPeopleGroupedByTags(boolean tagGrouping) {
        // Saves the tag-grouping choice; groupTagSettingsPersisted confirms it.
        mView.showProgress();
        new SetPersonsGroupedByTagsInteractorImpl(this, tagGrouping).execute();
    }

    @Override
    public void getInactivePeopleSetting() {
        // Reads whether inactive people are shown; the value arrives in
        // actualInactivePeopleSetting.
        mView.showProgress();
        new GetInactivePeopleSettingInteractorImpl(this).execute();
    }

    @Override
    public void setInactivePeopleSetting(boolean showInactivePeople) {
        mView.showProgress();
        // Saves the inactive-people choice; showInactivePeopleSettingPersisted confirms it.
        new SetShowInactivePeopleSettingInteractorImpl(this, showInactivePeople).execute();
    }


    /**
     * Saving and reading the grouping setting end the same way: the view is given the current
     * value through onPersonGroupingChanged.
     */
    @Override
    public void groupTagSettingsPersisted(boolean byTagsEnabled) {
        mView.hideProgress();
        mView.onPersonGroupingChanged(byTagsEnabled);
    }

    @Override
    public void actualGroupingSettings(boolean byTagsEnabled) {
        mView.hideProgress();
        mView.onPersonGroupingChanged(byTagsEnabled);
    }

    /**
     * Reading and saving the inactive-people setting both end in onShowInactivePeopleChanged with
     * the current value.
     */
    @Override
    public void actualInactivePeopleSetting(boolean showInactivePeople) {
        mView.hideProgress();
        mView.onShowInactivePeopleChanged(showInactivePeople);
    }

    @Override
    public void showInactivePeopleSettingPersisted(boolean showInactivePeople) {
        mView.hideProgress();
        mView.onShowInactivePeopleChanged(showInactivePeople);
    }

    /**
     * Callback overload of onPeopleLeftGroup: the interactor returns the updated group, which is
     * converted and given to the view.
     */
    @Override
    public void onPeopleLeftGroup(GroupDomainEntity group) {
        mView.hideProgress();
        mView.onPeopleUpdated(GroupConverter.toViewModel(group));
    }

}
