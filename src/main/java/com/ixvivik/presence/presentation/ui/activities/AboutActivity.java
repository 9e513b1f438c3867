package com.ixvivik.presence.presentation.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.common.SupportHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

import timber.log.Timber;

public class AboutActivity extends BaseActivity {

    /**
     * Created in onCreate from the repositories and log settings inherited from BaseActivity; it
     * supplies the app version and the support mail intent.
     */
    private SupportHelper mSupportHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the AboutPage chain below, since email() and title() call mSupportHelper
        // while the chain is being built.
        mSupportHelper = new SupportHelper(this, mRepository, mUserRepository, mLogSettingsManager);

        // Rows appear in the order they are added, and each addGroup opens a heading for the rows
        // that follow it.
        final AboutPage aboutPage = new AboutPage(this)
                .setDescription(getString(R.string.about_screen_description))
                .isRTL(false)
                .setImage(R.mipmap.ic_launcher)
                .addGroup(getString(R.string.about_screen_contact))
                .addItem(email(getString(R.string.support_email), mSupportHelper.getAppVersion()))
                .addItem(presli_io())
                .addWebsite("http://studio.example")
                .addPlayStore("com.ixvivik.presence")
                .addGroup(getString(R.string.about_screen_group_information))
                .addItem(title())
                .addWebsite("https://attendance.example/data_privacy_statement?layout=plain", getString(R.string.about_screen_data_privacy_statement))
                .addWebsite("https://attendance.example/imprint?layout=plain", getString(R.string.about_screen_imprint))
                .addGroup(getString(R.string.about_screen_group_open_source_libraries))
                .addItem(lib("Android Support Libraries", "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-master-dev/LICENSE.txt"))
                .addItem(lib("Apache Commons", "http://www.apache.org/licenses/LICENSE-2.0"))
                .addItem(lib("Timber", "https://github.com/JakeWharton/timber/blob/master/LICENSE.txt"))
                .addItem(lib("Realm", "https://github.com/realm/realm-java/blob/master/LICENSE"))
                .addItem(lib("Guava", "https://github.com/google/guava/blob/master/COPYING"))
                .addItem(lib("Dagger", "https://github.com/google/dagger/blob/master/LICENSE.txt"))
                .addItem(lib("Android About Page", "https://github.com/medyo/android-about-page#license"))
                .addItem(lib("Google Analytics for Firebase", "https://firebase.google.com/terms/analytics"))
                .addItem(lib("Crashlytics", "https://firebase.google.com/terms/crashlytics/"))
                .addItem(lib("moshi", "https://github.com/square/moshi"))
                .addItem(lib("moshi-jsonapi", "https://github.com/kamikat/moshi-jsonapi/blob/master/LICENSE"))
                .addItem(lib("android-process-button", "https://github.com/dmytrodanylyk/android-process-button/blob/master/LICENSE.md"))
                .addItem(lib("OkHttp", "https://github.com/square/okhttp/blob/master/LICENSE.txt"))
                .addItem(lib("ThreeTen Android Backport", "https://github.com/JakeWharton/ThreeTenABP/blob/master/LICENSE.txt"))
                .addItem(lib("TourGuide", "https://github.com/worker8/TourGuide/blob/master/LICENSE"))
                .addItem(lib("Kronos-Android", "https://github.com/lyft/Kronos-Android/blob/master/LICENSE"))
                .addItem(lib("EmailIntentBuilder", "https://github.com/cketti/EmailIntentBuilder/blob/master/LICENSE"))
                .addItem(lib("Paper Onboarding", "https://github.com/Ramotion/paper-onboarding-android/blob/master/LICENSE.md"))
                .addItem(lib("Once", "https://github.com/jonfinerty/Once/blob/master/README.md"))
                .addItem(lib("Slf4J", "https://www.slf4j.org/license.html"))
                .addItem(lib("logback-android", "https://github.com/tony19/logback-android/blob/master/LICENSE.md"))
                .addItem(lib("logback-syslog4j", "https://github.com/papertrail/logback-syslog4j/blob/master/LICENSE"))
                .addItem(lib("AutoValue", "https://github.com/google/auto/blob/master/LICENSE"))
                .addItem(lib("AutoValue: Parcel Extension", "https://github.com/rharter/auto-value-parcel/blob/main/LICENSE.txt"))
                .addItem(lib("AutoValue: Moshi Extension", "https://github.com/rharter/auto-value-moshi/blob/main/LICENSE.txt"))
                .addItem(lib("android-retrostreams", "https://github.com/retrostreams/android-retrostreams"))
                .addItem(getCopyRightsElement());

        // The created view becomes the whole content of the activity.
        final View page = aboutPage.create();
        setContentView(page);
    }

    /**
     * Uses the simple class name, "AboutActivity", as the screen name.
     */
    @Override
    public String getScreenName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Shows the app version text as a row whose taps feed the hidden developer-settings counter.
     */
    private Element title() {
        Element title = new Element().setTitle(mSupportHelper.getAppVersion());
        title.setOnClickListener(new HiddenChangeEndpointListener());
        return title;
    }

    /**
     * Counts taps that follow each other closely; its state is held per listener instance.
     */
    private class HiddenChangeEndpointListener implements View.OnClickListener {
        /**
         * A gap of 350 ms or more between two taps ends the current run.
         */
        final int RESTART_CLICK_GAP_HIGHER_THAN_MILLIS = 350;
        /**
         * Counts only the taps after the first one; since the first tap just starts the run,
         * eleven quick taps are needed in all.
         */
        final int MIN_CLICKS_NEEDED = 10;

        /**
         * Null means no run is in progress, so the next tap only starts one.
         */
        Date lastClick = null;
        int counter = 0;

        @Override
        public void onClick(final View v) {
            final Date now = new Date();

            // The first tap of a run sets the reference time and clears the counter without
            // counting itself.
            if (lastClick == null) {
                lastClick = now;
                counter = 0;
                Timber.v("init");
                return;
            }

            // Milliseconds since the previous tap of this run; e.g. taps at 1000 ms and 1200 ms
            // give 200, which counts, while 1000 ms and 1400 ms give 400, which breaks the run.
            final long clickGap = now.getTime() - lastClick.getTime();
            final long millis = TimeUnit.MILLISECONDS.toMillis(clickGap);

            if (millis < RESTART_CLICK_GAP_HIGHER_THAN_MILLIS) {
                counter++;
                lastClick = now;

                // Reached on the tenth counted tap; clearing lastClick makes the next tap start a
                // fresh run instead of triggering again at once.
                if (counter >= MIN_CLICKS_NEEDED) {
                    lastClick = null;
                    // Created inside the click callback, so it posts to the looper of the UI
                    // thread.
                    final Handler handler = new Handler();

                    Toast.makeText(getBaseContext(), "okay - opening dev menu soon..", Toast.LENGTH_SHORT).show();
                    // The activity starts 800 ms later, after the toast has begun to show.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(AboutActivity.this, DeveloperSettingsActivity.class);
                            startActivity(intent);
                        }
                    }, 800);
                }
            } else {
                // A slow tap drops the run; the counter keeps its value until the next tap
                // restarts it at zero.
                lastClick = null;
                Timber.v("reset! %dms", millis);
            }
        }
    }

    /**
     * Makes a library row whose intent opens the given license address through ACTION_VIEW; the
     * address string is parsed as given.
     */
    Element lib(final String name, final String license) {
        Element lib = new Element();
        lib.setTitle(name);
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(license));
        lib.setIntent(i);
        return lib;
    }

    Element getCopyRightsElement() {
        Element copyRightsElement = new Element();
        final String copyrights = String.format(getString(R.string.copy_right), Calendar.getInstance().get(Calendar.YEAR));
        copyRightsElement.setTitle(copyrights);
        copyRightsElement.setIconDrawable(R.drawable.about_icon_copy_right);
        copyRightsElement.setIconTint(R.color.about_item_icon_color);
        copyRightsElement.setGravity(Gravity.CENTER);
        copyRightsElement.setOnClickListener(
                v -> Toast.makeText(AboutActivity.this, copyrights, Toast.LENGTH_SHORT).show());
        return copyRightsElement;
    }

    /**
     * The to and appVersion arguments go straight to SupportHelper, which builds the intent
     * attached to the contact row.
     */
    Element email(final String to, final String appVersion) {

        Element emailElement = new Element();
        emailElement.setTitle(getResources().getString(R.string.about_contact_us));
        emailElement.setIconDrawable(R.drawable.about_icon_email);
        emailElement.setIconTint(R.color.about_item_icon_color);
        emailElement.setIntent(mSupportHelper.getSupportMailIntent(to, appVersion));
        return emailElement;
    }

    /**
     * Website row with a fixed title and a fixed target address, opened through ACTION_VIEW.
     */
    Element presli_io() {
        Element presli_io = new Element();
        presli_io.setTitle("attendance.example");
        presli_io.setIconDrawable(R.drawable.about_icon_link);
        presli_io.setIconTint(R.color.about_item_icon_color);
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.attendance.example"));
        presli_io.setIntent(i);
        return presli_io;
    }

    /**
     * Returns null because the content view is the about page alone and holds no Toolbar.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
