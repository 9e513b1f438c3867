/*
 * Drives an edit-person screen: loading details, saving edits and deleting each show progress on
 * the view, build a new interactor with this presenter as its callback, and execute it. Results
 * come back through the callback methods. Each callback first checks that the view's fragment is
 * still attached to its activity, then hides progress and hands view-model data to the view.
 * Entries go from view to domain form before a save, and person, entries and appointments go from
 * domain to view form after a load. The only state held is the view given to the constructor.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.DeletePeopleInteractor;
import com.ixvivik.presence.domain.interactors.EditPersonInteractor;
import com.ixvivik.presence.domain.interactors.GetPersonDetailsInteractor;
import com.ixvivik.presence.domain.interactors.impl.DeletePeopleInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.EditPersonInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.GetPersonDetailsInteractorImpl;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.mapper.AppointmentConverter;
import com.ixvivik.presence.presentation.mapper.EntryConverter;
import com.ixvivik.presence.presentation.mapper.PersonConverter;
import com.ixvivik.presence.presentation.presenters.EditPersonPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.EntryViewEntity;
import com.ixvivik.presence.presentation.presenters.model.PersonViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Presenter for editing a person.
 * <p/>
 * Listens to callbacks from interactors, converts the domain models to the view model
 * and reacts on user interaction by calling the interactors.
 */
public class EditPersonPresenterImpl extends AbstractPresenter implements EditPersonPresenter,
        GetPersonDetailsInteractor.Callback,
        DeletePeopleInteractor.Callback,
        EditPersonInteractor.Callback {

    /**
     * The only state; it is set once in the constructor and returned by getView so the base
     * presenter works with the same view.
     */
    private final EditPersonPresenter.View mView;

    public EditPersonPresenterImpl(EditPersonPresenter.View view) {
        this.mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void getPersonDetails(String id) {
        // A new interactor is built for every request and is not kept after execute.
        final GetPersonDetailsInteractorImpl interactor =
                new GetPersonDetailsInteractorImpl(this, id);

        // Progress is shown before execute so that the callback's hideProgress comes after it,
        // whether the callback runs inside execute or later.
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void editPerson(String id, String name, String email, String phoneNumber, LocalDate startDate,
                           LocalDate endDate, Collection<EntryViewEntity> entries) {
        // Entries are converted to domain form before the interactor is built, because the
        // interactor takes domain entities.
        List<EntryDomainEntity> domainEntries = EntryConverter.toDomainModel(entries);

        final EditPersonInteractorImpl
                interactor = new EditPersonInteractorImpl(
                this, id, name, email, phoneNumber, startDate, endDate, domainEntries);
        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void deletePerson(String id) {
        final DeletePeopleInteractorImpl interactor =
                new DeletePeopleInteractorImpl(this, Collections.singletonList(id));

        mView.showProgress();
        interactor.execute();
    }

    @Override
    public void onPersonDetailsAvailableCallback(PersonDomainEntity person,
                                                 Collection<EntryDomainEntity> entries,
                                                 Collection<AppointmentDomainEntity> appointments) {

        // If the fragment is no longer attached, the result is dropped and the view is not
        // touched, so progress is not hidden either.
        if (!mView.fragmentAddedOnActivity()) return;

        final PersonViewEntity personViewEntity = PersonConverter.toViewModel(person);
        // The entry conversion is also given the appointments, so entry view entities are built
        // with the appointment data available.
        final List<EntryViewEntity> newEntries = EntryConverter.toViewModel(entries, appointments);
        final List<AppointmentViewEntity> appointmentList = AppointmentConverter.toViewModel(appointments);

        mView.hideProgress();
        mView.showPersonDetails(personViewEntity, newEntries, appointmentList);
    }

    @Override
    public void noPersonDetailsAvailableCallback() {
        // When no details exist, only the progress indicator is hidden and no error is shown.
        if (!mView.fragmentAddedOnActivity()) return;
        mView.hideProgress();
    }

    @Override
    public void onPeopleDeletedCallback(List<PersonDomainEntity> people) {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();

        // The view is told about the deletion only when exactly one person came back; with zero or
        // two entries the view only has its progress hidden.
        if (people.size() == 1) { // can be used only for one person
            mView.onPersonDeleted(people.get(0).getId(), people.get(0).getName());
        }
    }

    @Override
    public void onPersonEditedCallback(String id) {
        if (!mView.fragmentAddedOnActivity()) return;

        mView.hideProgress();
        // Only the id is passed back, so the view must fetch anything else it needs itself.
        mView.onPersonUpdated(id);
    }

}
