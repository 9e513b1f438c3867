/*
 * Hosts the group list and, when the layout supplies a details container, a side-by-side group
 * details pane; without that container, group selections open a separate details activity.
 * onCreate inflates the binding, picks two-pane mode from whether the details container exists,
 * and adds or reattaches the list fragment. On a fresh start it also seeds the details pane with
 * the launch intent's extras, then runs the onboarding checks. List callbacks and openGroup all
 * route through onGroupCardItemSelected, which either creates the details fragment or tells the
 * existing one to switch groups. A thin horizontal progress bar is attached to the window's decor
 * view and handed out through getProgressBar.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityMainBinding;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.common.ActivityStarter;
import com.ixvivik.presence.presentation.ui.fragments.GroupDetailsFragment;
import com.ixvivik.presence.presentation.ui.fragments.GroupListFragment;

import java.util.Collections;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements GroupListFragment.GroupListItemSelectionCallback {

    /**
     * Intent extra key that startForSynchronization sets to true; in two-pane mode the launch
     * extras, this one included, become the arguments of the first details fragment.
     */
    public static final String INIT_SYNC = "initialize_synchronization";

    ActivityMainBinding binding;
    Toolbar mToolbar;
    View mFragmentContainer;
    View mFragmentContainerDetails;
    LinearLayout mMasterDetailDivider;
    ProgressBar mProgressBar;

    /**
     * Fragments are found again by these tags after recreation; the list tag is how onCreate,
     * openGroup and onGroupDeleted reach the list fragment.
     */
    private static final String TAG_FRAG_GROUP_LIST = "com.ixvivik.presence.GROUP_LIST";
    private static final String TAG_FRAG_DETAIL_VIEW = "com.ixvivik.presence.DETAIL_LIST";

    /**
     * True only when the inflated layout contains the details container; it decides between
     * updating a fragment in place and starting GroupDetailsActivity.
     */
    private boolean mTwoPane;

    /**
     * CLEAR_TOP drops activities above an existing MainActivity, and NEW_TASK lets this run from a
     * non-activity context; both registration extras mirror isFirstUserAccount.
     */
    public static void startAfterLogin(final Context context, final boolean isFirstUserAccount) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.ixvivik.presence.after_login", true);
        intent.putExtra("start_from_welcome", isFirstUserAccount);
        intent.putExtra("start_registration_first", isFirstUserAccount);
        context.startActivity(intent);
    }

    public static void startForSynchronization(final Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INIT_SYNC, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With readAgain false, the XML defaults are written only if they have never been applied,
        // so user-changed preferences are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        // init view binding
        binding = ActivityMainBinding.inflate(getLayoutInflater());

        // init attributes
        mToolbar = binding.includedToolbar.toolbar;
        mFragmentContainer = binding.fragmentContainer;
        mFragmentContainerDetails = binding.fragmentContainerDetails;
        mMasterDetailDivider = binding.masterDetailDivider;

        // The progress bar goes on the window's decor view rather than into the binding layout, so
        // it can sit over the content.
        initProgressBar();

        setContentView(binding.getRoot());

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setLogo(R.drawable.logo_presli_24dp);

        // Only layouts that define the details container produce a non-null field here, which
        // makes its presence the two-pane signal.
        if (mFragmentContainerDetails != null) {
            mTwoPane = true;
        } else {
            mTwoPane = false;
        }

        // dp = pixels / density, e.g. 1080 px at density 3.0 gives 360 dp; the values are only
        // logged.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float heightDp = metrics.heightPixels / metrics.density;
        float widthDp = metrics.widthPixels / metrics.density;
        Timber.d("twoPane? %s, dpHeight %f, dpWidth: %f", mTwoPane, heightDp, widthDp);
        if (mFragmentContainer != null) {
            // On a fresh start the list fragment is added; after recreation the fragment manager
            // has restored it, so only its pane mode is refreshed, because a rotation can switch
            // between one- and two-pane layouts.
            if (savedInstanceState == null) {
                GroupListFragment fragment = GroupListFragment.newInstance(mTwoPane);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, TAG_FRAG_GROUP_LIST).commit();
            } else {
                GroupListFragment fragment = (GroupListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAG_GROUP_LIST);
                fragment.updateTwoPaneLayoutState(mTwoPane);
            }
        }
        // The details pane is seeded only on a fresh start; after recreation the restored details
        // fragment is kept as it was.
        if (mTwoPane && savedInstanceState == null) {
            GroupDetailsFragment groupDetailFragment = new GroupDetailsFragment();
            groupDetailFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_details, groupDetailFragment,
                    TAG_FRAG_DETAIL_VIEW).commit();
        }

        // Runs on every creation; whether anything is shown is decided inside onboarding through
        // its Once flags.
        new OnboardingActivity().onboarding(this);
    }

    // Handle progress bar display
    private void initProgressBar() {
        // ProgressBar is placed below the action bar and stays invisible until needed
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The height of 8 is raw pixels, not dp.
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));

        mProgressBar.setMax(100);

        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.addView(mProgressBar);

        // Positioning waits for a layout pass because the action bar height is only known once
        // views have been measured.
        mProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                decorView.findViewById(android.R.id.content);
                final int actionBarHeight = getSupportActionBar().getHeight();
                // Offset = action bar height + status bar height, e.g. 168 + 63 = 231 px, which
                // places the bar just under the toolbar.
                final float offset = (float) actionBarHeight + getStatusBarHeight();
                mProgressBar.setY(offset);
                // Removing the listener makes positioning and hiding happen once, so later layout
                // passes don't hide a bar that a caller has shown.
                mProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Looks up the platform status bar dimension by name; getIdentifier returns 0 when it is not
     * found, and the height then stays 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onGroupCardItemSelected(String sGroupId, String sGroupLabel) {
        if (mTwoPane) {
            GroupDetailsFragment groupDetailsFragment = (GroupDetailsFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAG_DETAIL_VIEW);
            // The first selection creates the details fragment with the group id and name as
            // arguments; later selections reuse it and only pass the new id to
            // notifyViewPagerDataSetChanged.
            if (groupDetailsFragment == null) {
                Bundle arguments = new Bundle();
                arguments.putString("group_id", sGroupId);
                arguments.putString("group_name", sGroupLabel);

                groupDetailsFragment = new GroupDetailsFragment();
                groupDetailsFragment.setArguments(arguments);
                // commit throws IllegalStateException once the activity has saved its state; the
                // exception is swallowed, so that selection is simply not shown.
                try {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_details, groupDetailsFragment,
                            TAG_FRAG_DETAIL_VIEW).commit();
                } catch (IllegalStateException e) {
                    // ignored
                }
            } else {
                groupDetailsFragment.notifyViewPagerDataSetChanged(sGroupId);
            }
        } else {
            Intent intent = GroupDetailsActivity.buildIntent(this, sGroupId, sGroupLabel);
            startActivity(intent);
        }
    }

    @Override
    public void onNoGroupCardItemSelected() {
        if (mTwoPane) {
            GroupDetailsFragment groupDetailsFragment = (GroupDetailsFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAG_DETAIL_VIEW);
            if (groupDetailsFragment == null) {
                Bundle arguments = new Bundle();
                arguments.putString("group_id", "-1");

                groupDetailsFragment = new GroupDetailsFragment();
                groupDetailsFragment.setArguments(arguments);
                // Unlike onGroupCardItemSelected, this commit is not wrapped, so a commit after
                // state saving propagates.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_details, groupDetailsFragment,
                        TAG_FRAG_DETAIL_VIEW).commit();
            } else {
                groupDetailsFragment.notifyViewPagerDataSetChanged("-1");
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The new-user onboarding started with REQ_CODE_SIGNUP always leads to registration,
        // whatever its resultCode.
        if (requestCode == OnboardingActivity.REQ_CODE_SIGNUP) {
            showRegistration();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens CloudLoginActivity with the same welcome and registration flags that startAfterLogin
     * sets for a first account.
     */
    private void showRegistration() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("start_from_welcome", true);
        bundle.putBoolean("start_registration_first", true);
        ActivityStarter.startSpecificActivity(this, CloudLoginActivity.class.getName(), bundle);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * Marks the group as selected in the list first, then shows it as if it had been tapped;
     * without a list fragment the details are still shown.
     */
    public void openGroup(String sGroupId, String sGroupName) {
        GroupListFragment groupListFragment = (GroupListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAG_GROUP_LIST);
        if (groupListFragment != null) {
            groupListFragment.setSelectedGroup(sGroupId);
        }
        onGroupCardItemSelected(sGroupId, sGroupName);
    }

    /**
     * Wraps the single group in a one-element list for onGroupsDeleted; does nothing when the list
     * fragment is absent.
     */
    public void onGroupDeleted(GroupViewEntity deletedGroup) {
        GroupListFragment groupListFragment = (GroupListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAG_GROUP_LIST);
        if (groupListFragment != null) {
            groupListFragment.onGroupsDeleted(Collections.singletonList(deletedGroup));
        }
    }

    /**
     * Immutable holder for one synchronization progress value.
     */
    public static class SynchronizationProgressEvent {

        public final int progress;

        public SynchronizationProgressEvent(final int progress) {
            this.progress = progress;
        }
    }

    @Override
    public String getScreenName() {
        return "MainActivity";
    }
}
