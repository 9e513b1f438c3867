package com.ixvivik.presence.presentation.ui.activities;

import androidx.fragment.app.Fragment;

import com.ixvivik.presence.presentation.ui.fragments.DeveloperSettingsFragment;

/**
 * The settings screen with the developer settings, opened from the about screen.
 */
public class DeveloperSettingsActivity extends SettingsActivity {

    @Override
    protected Fragment newFragment() {
        return DeveloperSettingsFragment.newInstance();
    }
}
