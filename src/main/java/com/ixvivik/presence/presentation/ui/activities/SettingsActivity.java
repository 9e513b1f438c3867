package com.ixvivik.presence.presentation.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivitySettingsBinding;
import com.ixvivik.presence.presentation.ui.fragments.SettingsFragment;

/**
 * Hosts SettingsFragment below the settings toolbar.
 */
public class SettingsActivity extends BaseActivity {

    ActivitySettingsBinding binding;
    Toolbar mToolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        mToolbar = binding.includedToolbar.toolbar;
        setContentView(binding.getRoot());

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // After recreation the fragment manager restores the settings fragment.
        if (savedInstanceState != null) {
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, newFragment())
                .commit();
    }

    /**
     * The settings fragment this screen hosts.
     */
    protected Fragment newFragment() {
        return SettingsFragment.newInstance();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getScreenName() {
        return this.getClass().getSimpleName();
    }
}
