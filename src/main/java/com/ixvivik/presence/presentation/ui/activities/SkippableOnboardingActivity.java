/*
 * Base screen for onboarding. It injects repositories, applies the onboarding theme and layout,
 * and adds a skip label whose click calls startMainApp, which subclasses may override. It also
 * holds issueOnboarding, a once-per-install check that opens IssueNotificationActivity when the
 * device's standard offset is west of UTC and some group has appointments.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvivik.presence.R;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.domain.repository.UserRepository;

import java.util.TimeZone;

import java9.util.stream.StreamSupport;

import javax.inject.Inject;

import jonathanfinerty.once.Once;

import timber.log.Timber;

public abstract class SkippableOnboardingActivity extends AppCompatActivity {

  protected RelativeLayout mRootLayout;

  @Inject
  Repository mRepository;

  @Inject
  UserRepository mUserRepository;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must come before issueOnboarding reads mRepository.
    AppBeans.graph.inject(this);

    // The theme is set before setContentView so the layout inflates with it.
    setTheme(R.style.OnboardingTheme);
    setContentView(R.layout.onboarding_main_layout);
    mRootLayout = findViewById(R.id.onboardingRootView);

    createSkipButton();
  }

  /**
   * The label spans the full width with end-aligned text and 50-pixel margins. It is added only if
   * the root view was found.
   */
  protected void createSkipButton() {
    TextView t = new TextView(this);

    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp.setMargins(50, 50, 50, 50);
    t.setLayoutParams(lp);

    t.setText(R.string.onboarding_skip_button);
    t.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
    t.setAlpha(0.6f);

    t.setOnClickListener(v -> this.startMainApp());

    if (mRootLayout != null) {
      mRootLayout.addView(t);
    }
  }

  protected void startMainApp() {
    finish();
  }

  /**
   * The once flag is marked before any checks, so the check runs at most once per install even
   * when it shows nothing. It returns true only when the notice was launched; for example, an
   * offset of -18000000 ms plus a group with appointmentCnt 1 launches it.
   */
  boolean issueOnboarding(Activity activity) {

    if (Once.beenDone(Once.THIS_APP_INSTALL, "timezone_issue_warning")) {
      return false;
    }

    Once.markDone("timezone_issue_warning");

    TimeZone timeZone = TimeZone.getDefault();
    boolean hasAppointments = StreamSupport.stream(mRepository.findAll())
        .anyMatch(groupDomainEntity -> groupDomainEntity.getGroupStatistics().getAppointmentCnt() > 0);

    // The raw offset ignores daylight saving, so a zone is judged by its standard offset.
    boolean inNegativeTimeZone = timeZone.getRawOffset() < 0;
    if (inNegativeTimeZone && hasAppointments) {
      start(activity);

      Timber.w("Show user timezone issue notification b/c user has appointments and lives in '%s' w/ offset %d (DST: %s).",
          timeZone.getID(), timeZone.getRawOffset(), timeZone.useDaylightTime());

      return true;
    }
    return false;
  }

  private void start(Activity activity) {
    Intent intent = new Intent(activity, IssueNotificationActivity.class);
    activity.startActivity(intent);
  }

}
