/*
 * Decides which onboarding flow to start and shows it as a series of paper onboarding pages.
 * onboarding, called on an instance from another activity, injects dependencies and uses Once
 * flags: a once-per-install check that starts the new-user pages for logged-out users, then
 * issueOnboarding, then a once-per-version new-features check. Each later step is skipped once an
 * earlier one has started or reported showing something. onCreate reads the intent flags, loads
 * the matching pages from OnboardingDataSource and registers startMainApp as the engine's
 * right-out listener.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.onboarding.OnboardingDataSource;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.presentation.ui.onboarding.CustomPaperOnboardingEngine;
import com.ramotion.paperonboarding.PaperOnboardingPage;

import java.util.ArrayList;

import jonathanfinerty.once.Once;

public class OnboardingActivity extends SkippableOnboardingActivity {

    private OnboardingDataSource mOnboardingDataSource;

    private static final String ONBOARDING_NEW_USERS_KEY = "com.presli.onboarding.new_users";
    private static final String ONBOARDING_NEW_FEATURES_KEY = "com.presli.onboarding.new_features";

    private static final String ONBOARDING_NEW_USERS = "onboarding_new_users";
    private static final String ONBOARDING_FORCE_SHOW_NEW_FEATURES = "onboarding_force_show_new_features";

    /**
     * The new-user flow is started with this code; MainActivity.onActivityResult answers it by
     * opening registration.
     */
    public static final Integer REQ_CODE_SIGNUP = 3;


    public void onboarding(final Activity activity) {
        boolean onboardingForNewUserUnfinished = false;
        AppBeans.graph.inject(this);

        // scope 0: once per app install
        if (!Once.beenDone(0, ONBOARDING_NEW_USERS_KEY)) {
            // Logged-in users skip the new-user pages, but the install key is still marked below,
            // so this check does not repeat.
            if (!mUserRepository.isUserLoggedIn(true)) {
                OnboardingActivity.startForNewUsers(activity);
                onboardingForNewUserUnfinished = true;
                // Marking the features key stops the per-version check from also showing feature
                // pages to a user just onboarded.
                Once.markDone(ONBOARDING_NEW_FEATURES_KEY);
                // skip the timezone issue warning for new users
                Once.markDone("timezone_issue_warning");
            }
            Once.markDone(ONBOARDING_NEW_USERS_KEY);
        }

        boolean onboardingForNewFeaturesDisplayed = false;
        if (!onboardingForNewUserUnfinished) {
            onboardingForNewFeaturesDisplayed = issueOnboarding(activity);
        }
        // scope 1: once per app version
        if (!onboardingForNewUserUnfinished && !onboardingForNewFeaturesDisplayed
                        && !Once.beenDone(1, ONBOARDING_NEW_FEATURES_KEY)) {
            // forceShow is false, so onCreate finishes when this version has no new features.
            startForNewFeatures(activity, false);

            Once.markDone(ONBOARDING_NEW_FEATURES_KEY);

        }
    }

    private static void startForNewUsers(final Activity activity) {
        Intent intent = new Intent(activity, OnboardingActivity.class);
        intent.putExtra(ONBOARDING_NEW_USERS, true);
        activity.startActivityForResult(intent, REQ_CODE_SIGNUP);
    }

    public static void startForNewFeatures(final Activity activity, final boolean forceShow) {
        Intent intent = new Intent(activity, OnboardingActivity.class);
        intent.putExtra(ONBOARDING_NEW_USERS, false);
        intent.putExtra(ONBOARDING_FORCE_SHOW_NEW_FEATURES, forceShow);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOnboardingDataSource = new OnboardingDataSource(this);

        // Defaults to true, so a launch without the extra shows the new-user pages.
        boolean forNewUsers = getIntent().getBooleanExtra(ONBOARDING_NEW_USERS, true);
        boolean forceShowNewFeatures = getIntent().getBooleanExtra(ONBOARDING_FORCE_SHOW_NEW_FEATURES, false);
        // The features flow closes when this version has nothing new, unless it was forced.
        if (!forNewUsers && !forceShowNewFeatures && !mOnboardingDataSource.versionHasNewFeatures()) {
            finish();
        }

        ArrayList<PaperOnboardingPage> elements = getData(forNewUsers);

        CustomPaperOnboardingEngine customPaperOnboardingEngine =
                new CustomPaperOnboardingEngine(
                        findViewById(R.id.onboardingRootView), elements, getApplicationContext(),
                        this);
        customPaperOnboardingEngine.setOnRightOutListener(this::startMainApp);
        createSkipButton();
    }

    /**
     * Picks the new-user pages or the new-features pages from the data source.
     */
    private ArrayList<PaperOnboardingPage> getData(boolean forNewUsers) {
        if (forNewUsers) {
            return mOnboardingDataSource.onboardContentNewUsers();
        } else {
            return mOnboardingDataSource.onboardContentNewFeatures();
        }
    }
}
