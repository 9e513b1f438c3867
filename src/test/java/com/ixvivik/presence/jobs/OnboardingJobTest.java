/*
 * Covers two start-up paths. For a new user, the main screen starts onboarding for a result. The
 * test swipes to the last page, hands the onboarding's result code and intent back to the main
 * screen through its shadow, and expects the login screen with the sign-up view shown. For a user
 * who has finished onboarding and has a stored group, a default time zone west of UTC makes the
 * issue-notification screen come next. The previous default zone is put back in a finally block so
 * later tests run in their usual zone.
 */
package com.ixvivik.presence.jobs;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.IssueNotificationActivity;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.activities.OnboardingActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;

import jonathanfinerty.once.Once;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the first start shows the onboarding pages, then offers the sign-up; the time-zone warning. */
public class OnboardingJobTest extends AppTestBase {

    @Test
    public void newUserSwipesThroughPagesAndIsOfferedSignUp() {
        MainActivity main = startApp();
        // peek leaves the request in the queue, so startNext can still start the onboarding
        // screen, and the request's intent is kept for the result handed back later.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        OnboardingActivity onboarding = startNext(main, OnboardingActivity.class);
        View pages = onboarding.findViewById(R.id.onboardingRootView);
        assertTrue(texts(pages).contains(context.getString(R.string.onboarding_welcome_title)));

        // Seven swipes move from page 1 to page 8, the goodbye page. One more swipe past it
        // finishes the activity.
        for (int page = 1; page < 8; page++) {
            swipeLeft(pages);
        }
        assertTrue(texts(pages).contains(context.getString(R.string.onboarding_goodbye_title)));
        swipeLeft(pages);
        assertTrue(onboarding.isFinishing());

        // The finished onboarding's result is handed to the main screen through its shadow; the
        // login screen is expected to start only after that.
        shadowOf(main).receiveResult(request.intent, shadowOf(onboarding).getResultCode(), shadowOf(onboarding).getResultIntent());
        CloudLoginActivity login = startNext(main, CloudLoginActivity.class);
        assertTrue(login.findViewById(R.id.sign_up_view).isShown());
    }

    @Test
    public void userWithAppointmentsWestOfUtcIsWarnedAboutTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Marking the new-user onboarding as done keeps the onboarding pages from coming
            // first, so the next started screen can be the warning.
            Once.markDone("com.presli.onboarding.new_users");
            // One person and one appointment dated yesterday, with Ann present, which gives the
            // check an appointment to look at.
            repository().insertOrUpdate(StoredGroups.group("Choir", Arrays.asList("Ann"), 1));
            MainActivity main = startApp();
            IssueNotificationActivity warning = startNext(main, IssueNotificationActivity.class);
            assertTrue(texts(warning.findViewById(R.id.onboardingRootView))
                    .contains(context.getString(R.string.issue_notification_step1_title)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Sends a left swipe as down at 90% of the width, move to 45% and up at 10% (0.9 / 9), 40 ms
     * in all. The main looper then idles for two seconds so the page change can finish.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x / 9, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
