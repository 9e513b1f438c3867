/*
 * Shows one group's details as three tabbed pages (persons, appointments, overview) in a
 * ViewPager, and opens the add or edit appointment screens from a floating button. The group id
 * comes from the "group_id" argument and falls back to NO_GROUP_SELECTED. The presenter is created
 * in onActivityCreated and is then used by onResume, by the event handler and by the button click.
 * While the fragment is resumed it listens on the application event bus, and each
 * GroupReloadNecessaryEvent triggers a new load. Selecting a tab posts one of those events, and
 * activity results and tab deselections go to the page the adapter last marked as primary.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.R;
import com.ixvivik.presence.data.model.event.GroupReloadNecessaryEvent;
import com.ixvivik.presence.databinding.FragmentGroupDetailsBinding;
import com.ixvivik.presence.presentation.presenters.GroupDetailsPresenter;
import com.ixvivik.presence.presentation.presenters.impl.GroupDetailsPresenterImpl;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.ui.activities.AddAppointmentActivity;
import com.ixvivik.presence.presentation.ui.activities.EditAppointmentActivity;
import com.ixvivik.presence.presentation.ui.adapters.AppointmentAdapter;
import com.ixvivik.presence.presentation.ui.common.UserSettingsUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GroupDetailsFragment extends BaseFragment {

    /**
     * Sentinel id used when the arguments hold no group; while it is set, the button is hidden,
     * provided a tab layout exists.
     */
    public static final String NO_GROUP_SELECTED = "-1";
    FragmentGroupDetailsBinding binding;
    FloatingActionButton mFab;
    ViewPager mViewPager;
    TabLayout mTabLayout;
    private String mGroupId;
    private GroupDetailsPresenter mPresenter;
    private ViewPagerAdapter mViewPagerAdapter = null;
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentGroupDetailsBinding.inflate(inflater, container, false);
        mViewPager = binding.groupDetailsPager;
        mTabLayout = binding.groupDetailsTabLayout;
        mFab = binding.fab;
        // When the inflated layout has no tab layout, one hosted by the activity is used instead;
        // it may still be null, and later code checks for that.
        if (mTabLayout == null) {
            mTabLayout =
                    getActivity().findViewById(R.id.group_details_tab_layout);
        }
        setHasOptionsMenu(true);
        mGroupId = NO_GROUP_SELECTED;
        if (getArguments() != null) {
            mGroupId = getArguments().getString("group_id",
                    NO_GROUP_SELECTED);
        }
        mFab.setOnClickListener(v -> onAddAppointmentClick());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reading the argument again here overwrites any id set since onCreateView, so the pager
        // pages are built for the id that was passed in.
        mGroupId = NO_GROUP_SELECTED;
        if (getArguments() != null) {
            mGroupId = getArguments().getString("group_id",
                    NO_GROUP_SELECTED);
        }
        initTabView();
        super.onActivityCreated(savedInstanceState);
        // Runs after initTabView so that the button's visibility reflects the id the pager was set
        // up with.
        checkTwoPaneFabButtonVisibility();

        // Created last, so onResume, onEvent and onAddAppointmentClick all depend on this method
        // having run.
        mPresenter = new GroupDetailsPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so bus events reach this fragment only while it is
        // resumed.
        AndroidApplication.eventBus.register(this);
        // Loads on every resume, so returning from the add or edit screen started below reloads
        // the group.
        mPresenter.getGroupDetails(mGroupId);
    }

    @Override
    public void onPause() {
        super.onPause();
        AndroidApplication.eventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // initTabView adds a new listener each time the view is built; removing it here stops
        // listeners from piling up on a tab layout that may belong to the activity and outlive
        // this view.
        if (mTabLayout != null && mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(GroupReloadNecessaryEvent event) {
        // Reloads for every such event; the event's group id and view are not checked here.
        mPresenter.getGroupDetails(mGroupId);
    }

    private void initTabView() {
        setupViewPager();
        if (mTabLayout != null) {
            // Builds the tabs from the adapter's page titles, so tab positions match the adapter's
            // list indexes.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    // Maps the tab position to its GroupDetailsView, so the event names the page
                    // that was selected; because this fragment also subscribes, the post reloads
                    // the presenter too while it is resumed.
                    AndroidApplication.eventBus.post(new GroupReloadNecessaryEvent(mGroupId,
                            GroupReloadNecessaryEvent.GroupDetailsView.getByTabIndex(tab.getPosition())));
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                    // Lets the page the adapter holds as current react to losing its tab.
                    mViewPagerAdapter.onTabUnselected();
                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {

                }
            };
            mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        }
    }

    private void setupViewPager() {
        // The adapter lives in a field, so it survives view recreation and is reused for the new
        // ViewPager instead of rebuilding its pages.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getContext(), getChildFragmentManager());
            notifyViewPagerDataSetChanged(mGroupId);
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        // With three pages, a limit of two keeps every page alive from any position (for example,
        // page 0 keeps pages 1 and 2).
        mViewPager.setOffscreenPageLimit(2);
    }

    public void notifyViewPagerDataSetChanged(final String groupId) {
        // An unchanged id returns at once; otherwise the new id is stored, the adapter is
        // notified, and the button's visibility is recomputed, for example hidden for "-1" and
        // shown for any other id.
        if (StringUtils.equals(mGroupId, groupId)) {
            return;
        }
        mGroupId = groupId;
        mViewPagerAdapter.notifyDataSetChanged();
        checkTwoPaneFabButtonVisibility();
    }

    private void checkTwoPaneFabButtonVisibility() {
        // Button visibility is managed only when a tab layout exists; otherwise it stays as
        // inflated.
        if (mTabLayout != null) {
            if (NO_GROUP_SELECTED.equals(mGroupId)) {
                mFab.hide();
            } else {
                mFab.show();
            }
        }
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any BaseGroupDetailsFragment the pager has made primary receives the result; before one
        // exists, the default handling applies.
        final BaseGroupDetailsFragment currentFragment = mViewPagerAdapter.getCurrentFragment();
        if (currentFragment != null) {
            // Results go to the page currently shown in the pager
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onAddAppointmentClick() {
        final List<AppointmentViewEntity> existingAppointments =
                mPresenter.getExistingAppointmentsForToday();
        // Only exactly one appointment today consults the stored preference; zero or several (for
        // example two) go straight to a new appointment with forExistingPerson false.
        if (existingAppointments.size() == 1) {
            final UserSettingsUtils.ExistingAppointmentChoice existingAppointmentChoice =
                    UserSettingsUtils.getExistingAppointmentChoice(getContext());
            // CREATE_NEW and EDIT_EXISTING act without asking and pass true, while ASK defers to a
            // dialog whose buttons both pass false.
            switch (existingAppointmentChoice) {
                case CREATE_NEW:
                    startAddAppointmentActivity(true);
                    break;
                case EDIT_EXISTING:
                    startEditAppointmentActivity(existingAppointments.get(0).getId(),
                            true);
                    break;
                case ASK:
                    showExistingAppointmentDialog(existingAppointments.get(0));
                    break;
            }
        } else {
            startAddAppointmentActivity(false);
        }
    }

    private void showExistingAppointmentDialog(final AppointmentViewEntity appointmentViewEntity) {
        // Inflated with no parent because the dialog attaches the view itself.
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_existing_appointment, null);
        final CheckBox rememberCheckbox = dialogLayout.findViewById(R.id.remember_selection_checkbox);
        // One listener serves both buttons and tells them apart by the button constant; with the
        // checkbox ticked, the choice is saved, so later clicks take the matching branch in
        // onAddAppointmentClick and skip the dialog.
        DialogInterface.OnClickListener buttonListener = (dialog, listItemIndex) -> {
            switch (listItemIndex) {
                case DialogInterface.BUTTON_POSITIVE: {
                    if (rememberCheckbox.isChecked()) {
                        UserSettingsUtils.saveExistingAppointmentChoice(getContext(),
                                UserSettingsUtils.ExistingAppointmentChoice.EDIT_EXISTING);
                    }
                    startEditAppointmentActivity(appointmentViewEntity.getId(), false);
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: {
                    if (rememberCheckbox.isChecked()) {
                        UserSettingsUtils.saveExistingAppointmentChoice(getContext(),
                                UserSettingsUtils.ExistingAppointmentChoice.CREATE_NEW);
                    }
                    startAddAppointmentActivity(false);
                    break;
                }
            }
        };
        new AlertDialog.Builder(getContext())
                .setView(dialogLayout)
                .setTitle(R.string.existing_appointment_dialog_title)
                .setMessage(getString(R.string.existing_appointment_dialog_message,
                        AppointmentAdapter.getAppointmentLabel(appointmentViewEntity)))
                .setPositiveButton(R.string.existing_appointment_dialog_edit_option, buttonListener)
                .setNegativeButton(R.string.existing_appointment_dialog_add_new_option, buttonListener)
                .show();
    }

    private void startAddAppointmentActivity(final boolean forExistingPerson) {
        final Intent addAppointmentIntent =
                AddAppointmentActivity.buildIntent(getContext(), mGroupId,
                        forExistingPerson);
        // Started without a request code, so no result comes back through onActivityResult; the
        // reload happens in onResume.
        getContext().startActivity(addAppointmentIntent);
    }

    private void startEditAppointmentActivity(final String editAppointmentId,
                                              final boolean forExistingPerson) {
        final Intent addAppointmentIntent =
                EditAppointmentActivity.buildIntent(getContext(),
                        mGroupId,
                        editAppointmentId,
                        forExistingPerson);
        getContext().startActivity(addAppointmentIntent);
    }

    /**
     * An inner, non-static class, so the constructor can read the enclosing mGroupId when it
     * creates the pages.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Parallel lists indexed by tab position; the order persons, appointments, overview
         * matches the GroupDetailsView tab index passed to each newInstance.
         */
        private final List<BaseGroupDetailsFragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final Context mContext;
        private BaseGroupDetailsFragment mCurrentFragment;

        public ViewPagerAdapter(final Context context, final FragmentManager manager) {
            super(manager);
            mContext = context;
            addFragment(GroupDetailsPersonsFragment.newInstance(mGroupId,
                    GroupReloadNecessaryEvent.GroupDetailsView.GROUP_DETAILS_PERSONS.getTabIndex()),
                    mContext.getResources().getString(R.string.group_details_tabs_persons));
            addFragment(GroupDetailsAppointmentsFragment.newInstance(mGroupId,
                    GroupReloadNecessaryEvent.GroupDetailsView.GROUP_DETAILS_APPOINTMENTS.getTabIndex()),
                    mContext.getResources().getString(R.string.group_details_tabs_appointments));
            addFragment(GroupDetailsOverviewFragment.newInstance(mGroupId,
                    GroupReloadNecessaryEvent.GroupDetailsView.GROUP_DETAILS_OVERVIEW.getTabIndex()),
                    mContext.getResources().getString(R.string.group_details_tabs_overview));
        }

        @Override
        public BaseGroupDetailsFragment getItem(final int position) {
            // Returns the instances built in the constructor rather than creating a new page for
            // each request.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(final BaseGroupDetailsFragment fragment, final String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mFragmentTitleList.get(position);
        }

        public BaseGroupDetailsFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(final ViewGroup container, final int position,
                                   final Object object) {
            // Records the page the pager marks as primary, which onActivityResult and
            // onTabUnselected rely on; the cast holds because addFragment accepts only
            // BaseGroupDetailsFragment.
            if (getCurrentFragment() != object) {
                mCurrentFragment = (BaseGroupDetailsFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Forwards a tab deselection to the page currently shown, if any.
         */
        void onTabUnselected() {

            // Stays null until the pager has set a primary item, and deselection is ignored in
            // that case.
            if (mCurrentFragment != null) {
                mCurrentFragment.onTabUnselected();
            }
        }
    }
}
