/*
 * Builds developer test data in two chained steps. createTestData stores the requested group title
 * and counts, then erases all data. The erase callback starts the test-data interactor with the
 * stored values. Progress shown at the start is hidden only when the test data is added and the
 * view's fragment is attached.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.TabulaRasaInteractor;
import com.ixvivik.presence.domain.interactors.TestDataInteractor;
import com.ixvivik.presence.domain.interactors.impl.TabulaRasaInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.TestDataInteractorImpl;
import com.ixvivik.presence.presentation.presenters.DeveloperSettingsPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public class DeveloperSettingsPresenterImpl extends AbstractPresenter implements DeveloperSettingsPresenter,
        TabulaRasaInteractor.Callback, TestDataInteractor.Callback {

    private DeveloperSettingsPresenter.View mView;
    /**
     * Hold the last createTestData arguments until the erase step reports back, because
     * onRemovedEverythingCallback receives none of them.
     */
    private String mTestGroupTitle = null;
    private int mPersons;
    private int mAppointments;


    public DeveloperSettingsPresenterImpl(DeveloperSettingsPresenter.View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void createTestData(String groupTitle, int persons, int appointments) {
        // start a progress indicator
        mView.showProgress();

        // Assigned before the erase runs, so the values are in place even if the callback arrives
        // during execute.
        mTestGroupTitle = groupTitle;
        mPersons = persons;
        mAppointments = appointments;

        // erase all data first
        TabulaRasaInteractorImpl tabulaRasaInteractor = new TabulaRasaInteractorImpl(this);
        tabulaRasaInteractor.execute();
    }

    @Override
    public void onRemovedEverythingCallback() {
        // create test data with erased database as base
        new TestDataInteractorImpl(this, mTestGroupTitle, mPersons, mAppointments).execute();
    }

    /**
     * The reported title and counts are not used; the view only learns that creation succeeded.
     */
    @Override
    public void onTestDataAddedCallback(String groupTitle, int persons, int appointments) {
        if (!mView.fragmentAddedOnActivity())
            return;

        testDataCreated();
    }

    private void testDataCreated() {
        // stop the progress indicator
        mView.hideProgress();

        mView.onTestDataCreatedSuccessful();
    }
}
