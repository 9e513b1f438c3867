package com.ixvivik.presence.presentation.ui.activities;

import android.os.Bundle;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.onboarding.IssueNotificationOnboardingDataSource;
import com.ixvivik.presence.presentation.ui.onboarding.CustomPaperOnboardingEngine;

/**
 * Onboarding pages that explain the time-zone issue to users in a negative-offset time zone.
 */
public class IssueNotificationActivity extends SkippableOnboardingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomPaperOnboardingEngine customPaperOnboardingEngine =
                new CustomPaperOnboardingEngine(
                        findViewById(R.id.onboardingRootView),
                        new IssueNotificationOnboardingDataSource(this).timezoneIssueData(),
                        getApplicationContext(),
                        this);
        customPaperOnboardingEngine.setOnRightOutListener(this::startMainApp);
        createSkipButton();
    }
}
