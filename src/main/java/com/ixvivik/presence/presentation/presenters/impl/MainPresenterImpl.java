/*
 * Presenter for the main screen's group list, tied to the screen's lifecycle. On resume it
 * subscribes to the application event bus and reloads all groups; on pause it unsubscribes. Events
 * on the bus for sync success, sync failure, group reload and sync progress are routed into the
 * same methods used by direct interactor callbacks. Loading and deleting groups show progress and
 * run interactors with this presenter as their callback. Starting a sync shows no progress here;
 * progress comes later through progress events.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.data.model.event.GroupReloadNecessaryEvent;
import com.ixvivik.presence.data.model.event.SynchronisationDoneEvent;
import com.ixvivik.presence.domain.interactors.GetAllGroupsInteractor;
import com.ixvivik.presence.domain.interactors.RemoveGroupInteractor;
import com.ixvivik.presence.domain.interactors.SyncDataInteractor;
import com.ixvivik.presence.domain.interactors.impl.GetAllGroupsInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.RemoveGroupInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.SyncDataInteractorImpl;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.mapper.GroupConverter;
import com.ixvivik.presence.presentation.presenters.MainPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.threeten.bp.Duration;

import timber.log.Timber;

public class MainPresenterImpl extends AbstractPresenter implements MainPresenter, GetAllGroupsInteractor.Callback,
        RemoveGroupInteractor.Callback, SyncDataInteractor.Callback {

    private final MainPresenter.View mView;

    public MainPresenterImpl(MainPresenter.View view) {
        this.mView = view;
    }


    /**
     * The base resume runs first, then the bus subscription, then the load, so the group list is
     * refreshed every time the screen resumes.
     */
    @Override
    public void resume() {
        super.resume();
        AndroidApplication.eventBus.register(this);
        getAllGroups();
    }

    @Override
    public void pause() {
        super.pause();
        // Unregistering stops bus events from reaching the view while the screen is paused; resume
        // registers again.
        AndroidApplication.eventBus.unregister(this);
    }

    /**
     * This is reached both from the sync interactor and from a success event on the bus.
     */
    @Override
    public void onSynchronizationFinishedCallback(Duration time) {
        if (!mView.fragmentAddedOnActivity()) return;
        mView.onSuccessfulSynchronization(time);
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void onAllGroupsAvailableCallback(Collection<GroupDomainEntity> groups) {
        if (!mView.fragmentAddedOnActivity()) return;

        // Domain groups are converted to view entities before they reach the view.
        Collection<GroupViewEntity> groupList = GroupConverter.toViewModel(groups);

        Timber.d("all groups available now in the presenter. #%d", groupList.size());
        mView.showGroups(groupList);
        mView.hideProgress();
    }


    @Override
    public void noGroupsPresentYetCallback() {
        if (!mView.fragmentAddedOnActivity()) return;

        Timber.i("no groups present yet!");
        // An empty list is sent so the view shows no groups instead of keeping an old list.
        mView.showGroups(new ArrayList<>());
        mView.hideProgress();
    }

    @Override
    public void getAllGroups() {
        Timber.d("getAllGroups");
        final GetAllGroupsInteractorImpl interactor =
                new GetAllGroupsInteractorImpl(this);

        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void deleteGroups(List<String> ids) {
        mView.showProgress();
        new RemoveGroupInteractorImpl(this, ids).execute();
    }

    /**
     * No progress is shown here; sync progress reaches the view through
     * SynchronizationProgressEvent.
     */
    @Override
    public void synchronizeAllGroups(String method) {
        new SyncDataInteractorImpl(this, method).execute();
    }

    @Override
    public void onGroupsDeletedCallback(List<GroupDomainEntity> groups) {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();
        final Collection<GroupViewEntity> list = GroupConverter.toViewModel(groups);
        // The converted groups are copied into a new ArrayList before they go to the view.
        mView.onGroupsDeleted(new ArrayList<>(list));
    }

    /**
     * Guava's event bus calls methods by event type, so a success event and a failure event each
     * reach their own onSynchronizationDone overload.
     */
    @Subscribe
    public void onSynchronizationDone(SynchronisationDoneEvent.Success event) {
        onSynchronizationFinishedCallback(event.getDuration());
    }

    @Subscribe
    public void onSynchronizationDone(SynchronisationDoneEvent.Failed event) {
        // A failed sync is sent to the base presenter's onError with the error bundle from the
        // event.
        onError(event.getErrorBundle());
    }

    @Subscribe
    public void onEvent(GroupReloadNecessaryEvent reloadNecessaryEvent) {
        // Any reload event triggers a full reload, which shows progress again.
        getAllGroups();
    }

    @Subscribe
    public void onSynchronizationProgressEvent(MainActivity.SynchronizationProgressEvent event) {
        // Progress events are passed to the view without checking whether the fragment is
        // attached.
        mView.updateProgressBar(event);
    }

}
