/*
 * Builds the page lists shown by the PaperOnboarding screens from string and drawable resources. A
 * Context supplies the text and the shared background color. The closing page is created once in
 * the constructor and appended to the end of both the new-user list and the new-features list, so
 * both flows finish on the same page object. Each list method builds fresh pages and a fresh
 * ArrayList on every call.
 */
package com.ixvivik.presence.data.onboarding;

import android.content.Context;

import com.ixvivik.presence.R;
import com.ramotion.paperonboarding.PaperOnboardingPage;

import java.util.ArrayList;

public class OnboardingDataSource {

    /**
     * Held for resource lookups in getString, so strings resolve for this Context's configuration.
     */
    private final Context mContext;
    /**
     * Read once here; every page uses this same background color.
     */
    private final int mDefaultColor;

    /**
     * The same instance ends both returned lists.
     */
    private final PaperOnboardingPage mDonePage;

    public OnboardingDataSource(Context context) {
        mContext = context;
        mDefaultColor = context.getResources().getColor(R.color.onboarding_default_color);

        // Created only after mContext and mDefaultColor are assigned, because getString and the
        // color argument depend on them.
        mDonePage = new PaperOnboardingPage(
                getString(R.string.onboarding_goodbye_title),
                getString(R.string.onboarding_goodbye_text),
                mDefaultColor,
                R.drawable.ic_ob_images_presli,
                R.drawable.ic_ob_icon_presli
        );
    }

    /**
     * Returns eight pages in display order: welcome, groups, entries, joined and left dates,
     * cloud, stats, shared groups, then the done page. Each page pairs a title and text resource
     * with two drawables.
     */
    public ArrayList<PaperOnboardingPage> onboardContentNewUsers() {
        PaperOnboardingPage welcomeScreen = new PaperOnboardingPage(
                getString(R.string.onboarding_welcome_title),
                getString(R.string.onboarding_welcome_text),
                mDefaultColor,
                R.drawable.ic_ob_images_presli,
                R.drawable.ic_ob_icon_presli
        );

        PaperOnboardingPage allGroups = new PaperOnboardingPage(
                getString(R.string.onboarding_groups_title),
                getString(R.string.onboarding_groups_text),
                mDefaultColor,
                R.drawable.ic_ob_images_persons,
                R.drawable.ic_ob_icon_person
        );

        PaperOnboardingPage singleGroup = new PaperOnboardingPage(
                getString(R.string.onboarding_entries_title),
                getString(R.string.onboarding_entries_text),
                mDefaultColor,
                R.drawable.ic_ob_images_groups,
                R.drawable.ic_ob_icon_date
        );

        PaperOnboardingPage leftJoinedAt = new PaperOnboardingPage(
                getString(R.string.onboarding_joinedat_leftAt_title),
                getString(R.string.onboarding_joinedat_leftat_text),
                mDefaultColor,
                R.drawable.ic_ob_images_leftat_joinedat,
                R.drawable.ic_ob_icon_dates
        );
        PaperOnboardingPage cloud = new PaperOnboardingPage(
                getString(R.string.onboarding_cloud_title),
                getString(R.string.onboarding_cloud_text),
                mDefaultColor,
                R.drawable.ic_ob_images_cloud,
                R.drawable.ic_ob_icon_cloud
        );
        PaperOnboardingPage stats = new PaperOnboardingPage(
                getString(R.string.onboarding_stats_title),
                getString(R.string.onboarding_stats_text),
                mDefaultColor,
                R.drawable.ic_ob_images_stats,
                R.drawable.ic_ob_icon_stats
        );

        PaperOnboardingPage sharedGroups = new PaperOnboardingPage(
                getString(R.string.onboarding_sharedgroups_title),
                getString(R.string.onboarding_sharedgroups_text),
                mDefaultColor,
                R.drawable.ic_ob_images_share,
                R.drawable.ic_ob_icon_share
        );

        ArrayList<PaperOnboardingPage> onboardPages = new ArrayList<>();
        onboardPages.add(welcomeScreen);
        onboardPages.add(allGroups);
        onboardPages.add(singleGroup);
        onboardPages.add(leftJoinedAt);
        onboardPages.add(cloud);
        onboardPages.add(stats);
        onboardPages.add(sharedGroups);
        onboardPages.add(mDonePage);

        return onboardPages;
    }

    /**
     * Is a list of all new features in the app since the last update
     */
    public ArrayList<PaperOnboardingPage> onboardContentNewFeatures() {
        PaperOnboardingPage welcomeScreen = new PaperOnboardingPage(
                getString(R.string.newfeatures_title),
                getString(R.string.newfeatures_text),
                mDefaultColor,
                R.drawable.ic_ob_images_presli,
                R.drawable.ic_ob_icon_presli
        );
        PaperOnboardingPage leftJoinedAt = new PaperOnboardingPage(
                getString(R.string.newfeatures_joinedat_leftAt_title),
                getString(R.string.newfeatures_joinedat_leftat_text),
                mDefaultColor,
                R.drawable.ic_ob_images_leftat_joinedat,
                R.drawable.ic_ob_icon_dates
        );
        // Three pages in order: the new-features intro, the joined and left dates page, and the
        // shared done page.
        ArrayList<PaperOnboardingPage> onboardPages = new ArrayList<>();
        onboardPages.add(welcomeScreen);
        onboardPages.add(leftJoinedAt);
        onboardPages.add(mDonePage);
        return onboardPages;
    }

    /**
     * Determines if the version has a new onboarding content
     */
    public boolean versionHasNewFeatures() {
        return false;
    }

    /**
     * Resolves a string resource through the stored Context.
     */
    private String getString(int stringId) {
        return mContext.getString(stringId);
    }
}
