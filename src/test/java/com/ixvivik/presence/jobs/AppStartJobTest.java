/*
 * Starts MainActivity through startApp and checks that the group list fragment sits in its visible
 * container and that a further activity was started on top.
 */
package com.ixvivik.presence.jobs;

import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.activities.OnboardingActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher starts the app on the group list; a first start opens onboarding. */
public class AppStartJobTest extends AppTestBase {

    @Test
    public void launcherShowsGroupListAndOnboarding() {
        MainActivity activity = startApp();
        // The group list is looked up by the tag under which MainActivity adds it.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("com.ixvivik.presence.GROUP_LIST"));
        System.out.println(texts(activity.getWindow().getDecorView()));
        assertTrue(activity.findViewById(R.id.fragment_container).isShown());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
