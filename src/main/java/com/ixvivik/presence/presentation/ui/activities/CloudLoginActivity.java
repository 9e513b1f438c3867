/*
 * onCreate inflates the shared all-screens layout and hides its toolbar. On a fresh start it puts
 * either the registration or the login fragment into fragment_container, depending on an intent
 * extra. showLogin and showRegistration are public and replace whichever of the two is shown.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityMainAllScreensBinding;
import com.ixvivik.presence.presentation.ui.fragments.CloudLoginFragment;
import com.ixvivik.presence.presentation.ui.fragments.SignUpUserFragment;

/**
 * Hosts the cloud login and the registration, with the shared toolbar hidden, and switches between
 * them. The extras start_for_result and start_from_welcome stay on the intent for the fragments.
 */
public class CloudLoginActivity extends BaseActivity {

    /**
     * Read in onCreate with a default of false, so an intent without this extra opens the login.
     */
    public static final String INTENT_EXTRA_START_REGISTRATION_FIRST = "start_registration_first";

    ActivityMainAllScreensBinding binding;
    Toolbar mToolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainAllScreensBinding.inflate(getLayoutInflater());
        // Kept in a field for getToolbar, which base-class code can ask for even though the
        // toolbar is hidden.
        mToolbar = binding.includedToolbar.toolbar;
        setContentView(binding.getRoot());
        // GONE also removes the toolbar's space from the layout.
        mToolbar.setVisibility(View.GONE);

        // After recreation the fragment manager restores the fragment shown last.
        if (savedInstanceState != null) {
            return;
        }

        if (getIntent().getBooleanExtra(INTENT_EXTRA_START_REGISTRATION_FIRST, false)) {
            showRegistration();
        } else {
            showLogin();
        }
    }

    public void showLogin() {
        showFragment(CloudLoginFragment.newInstance());
    }

    public void showRegistration() {
        showFragment(SignUpUserFragment.newInstance());
    }

    private void showFragment(final Fragment fragment) {
        // replace keeps one fragment in the container. No back-stack entry is added, so Back
        // leaves the activity instead of returning to the previous form.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public String getScreenName() {
        // Uses the runtime class, so a subclass reports its own simple name.
        return this.getClass().getSimpleName();
    }

    @Override
    public Toolbar getToolbar() {
        // Null until onCreate has run.
        return mToolbar;
    }
}
