/*
 * Wraps TourGuide so that a guide is shown only once per id. playOn looks up a boolean stored
 * under the single-shot id in private shared preferences, shows the guide if that flag is unset,
 * and then records it. forceShow skips the check and writes nothing. mPresent records whether
 * super.playOn ran, so cleanUp delegates only while a guide is showing.
 */
package com.ixvivik.presence.presentation.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import tourguide.tourguide.TourGuide;

public class PresliTourGuide extends TourGuide {


    private static final String TOUR_GUIDE_PREFS = "com.ixvivik.presence.presli_tour_guide";

    private Activity mActivity;
    /**
     * The preference key for this guide. It must be set through singleShot before playOn unless
     * forceShow is true.
     */
    private String mSingleShotId;
    private boolean mForceShow;
    private boolean mPresent;

    public PresliTourGuide(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public static PresliTourGuide init(Activity activity) {
        return new PresliTourGuide(activity);
    }

    public PresliTourGuide singleShot(String id) {
        this.mSingleShotId = id;
        return this;
    }

    public PresliTourGuide forceShow(boolean forceShow) {
        this.mForceShow = forceShow;
        return this;
    }

    private boolean alreadyShowed() {
        SharedPreferences preferences = mActivity.getSharedPreferences(TOUR_GUIDE_PREFS, Context.MODE_PRIVATE);
        return preferences.getBoolean(mSingleShotId, false);
    }

    @Override
    public PresliTourGuide playOn(View view) {
        if (mForceShow) {
            showTourGuide(view);
        } else if (!alreadyShowed()){
            showTourGuide(view);
            SharedPreferences preferences = mActivity.getSharedPreferences(TOUR_GUIDE_PREFS, Context.MODE_PRIVATE);
            // The flag is written right after the guide is shown, so a later playOn with the same
            // id shows nothing. apply() persists the change asynchronously.
            preferences.edit().putBoolean(mSingleShotId, true).apply();
        }
        return this;
    }

    private void showTourGuide(View view) {
        super.playOn(view);
        mPresent = true;
    }

    @Override
    public void cleanUp() {
        // This guard makes cleanUp do nothing when no guide was shown, and makes repeated calls
        // clean up only once.
        if (mPresent) {
            super.cleanUp();
            mPresent = false;
        }
    }
}
