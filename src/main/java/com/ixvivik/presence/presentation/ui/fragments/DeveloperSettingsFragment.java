/*
 * Builds the developer preference screen and keeps its summaries in step with SharedPreferences. A
 * change listener is registered only between onResume and onPause. It restores a default API
 * endpoint when the field is emptied, refreshes the test data counts that a click on the create
 * item passes to the presenter, and applies a log level override while recording a flag. The
 * device clock is also compared once against network time when the screen is created.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.ixvivik.presence.LogbackConfiguration;
import com.ixvivik.presence.R;
import com.ixvivik.presence.di.AppBeans;
import com.ixvivik.presence.domain.repository.Repository;
import com.ixvivik.presence.presentation.presenters.DeveloperSettingsPresenter;
import com.ixvivik.presence.presentation.presenters.impl.DeveloperSettingsPresenterImpl;
import com.ixvivik.presence.time.NetworkTime;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class DeveloperSettingsFragment extends BasePreferencesFragment implements DeveloperSettingsPresenter.View,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set to true when a non-empty developer log level is entered, and removed when that level is
     * cleared.
     */
    public static final String LOG_DEV_OVERRIDE_KEY = "log-level-dev-override";

    @Inject
    Repository mRepository;
    @Inject
    LogbackConfiguration mLogbackConfiguration;
    @Inject
    NetworkTime mNetworkTime;
    private DeveloperSettingsPresenterImpl mPresenter;

    public static Fragment newInstance() {
        Fragment fragment = new DeveloperSettingsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before showTimeInfo, which calls mNetworkTime, and before any log
        // level change reaches mLogbackConfiguration.
        AppBeans.graph.inject(this);

        addPreferencesFromResource(R.xml.developer_preferences);
        // The presenter gets this fragment as its view and reports back through
        // onTestDataCreatedSuccessful.
        mPresenter = new DeveloperSettingsPresenterImpl(this);

        customApiEndpointSetup();

        // Summaries are filled here once, because the change listener only reacts to later edits.
        testDataSummary(getPreferenceScreen().getSharedPreferences());

        findPreference(getString(R.string.pref_dev_key_create_test_data)).setOnPreferenceClickListener(preference -> {
            // Both counts are parsed from string preferences, and a missing key counts as 0.
            mPresenter.createTestData("Test Group!",
                    Integer.parseInt(getPreferenceScreen().getSharedPreferences().getString(getString(R.string.pref_dev_key_test_data_persons), "0")),
                    Integer.parseInt(getPreferenceScreen().getSharedPreferences().getString(getString(R.string.pref_dev_key_test_data_appointments), "0"))
            );
            // Returning true marks the click as handled.
            return true;
        });

        showTimeInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so summaries and toasts react only while the
        // screen is in the foreground.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    private void customApiEndpointSetup() {
        EditTextPreference editTextPreference = findPreference(getString(R.string.pref_dev_key_change_api_endpoint));
        // The summary shows the stored endpoint, or the default URL when none has been saved yet.
        editTextPreference.setSummary(getPreferenceScreen().getSharedPreferences().getString(getString(R.string.pref_dev_key_change_api_endpoint), "https://api.example/api/v2/"));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals(getString(R.string.pref_dev_key_change_api_endpoint))) {
            String endpoint = sharedPreferences.getString(key, "");

            // An emptied endpoint falls back to the default and is written back; that write fires
            // this listener again for the same key, now with the non-empty value.
            if (StringUtils.isEmpty(endpoint)) {
                endpoint = "https://api.example/api/v2/";
                sharedPreferences.edit().putString(getString(R.string.pref_dev_key_change_api_endpoint), "https://api.example/api/v2/").apply();
            }
            Toast.makeText(getActivity(), "Endpoint is now '" + endpoint + "'.", Toast.LENGTH_SHORT).show();
            findPreference(key).setSummary(endpoint);
        } else if (key.equals(getString(R.string.pref_dev_key_test_data_appointments)) || key.equals(getString(R.string.pref_dev_key_test_data_persons))) {
            testDataSummary(sharedPreferences);
        } else if (key.equals(getString(R.string.pref_dev_key_change_log_level))) {
            EditTextPreference editTextPreference = findPreference(getString(R.string.pref_dev_key_change_log_level));
            // The level is read from the preference's own text rather than from the
            // sharedPreferences argument.
            String logLevel = editTextPreference.getText();
            if (StringUtils.isNotEmpty(logLevel)) {
                mLogbackConfiguration.configureLogback(logLevel, true);
                sharedPreferences.edit().putBoolean(LOG_DEV_OVERRIDE_KEY, true).apply();
            } else {
                // Clearing the level only drops the flag; configureLogback is not called on this
                // path.
                sharedPreferences.edit().remove(LOG_DEV_OVERRIDE_KEY).apply();
            }
        }
    }

    private void testDataSummary(SharedPreferences sharedPreferences) {
        findPreference(getString(R.string.pref_dev_key_test_data_persons)).setSummary(sharedPreferences.getString(getString((R.string.pref_dev_key_test_data_persons)), ""));
        findPreference(getString(R.string.pref_dev_key_test_data_appointments)).setSummary(sharedPreferences.getString(getString((R.string.pref_dev_key_test_data_appointments)), ""));
        findPreference(getString(R.string.pref_dev_key_create_test_data)).setSummary(createTestDataSummary(sharedPreferences));
    }


    private String createTestDataSummary(SharedPreferences sharedPreferences) {
        // defaultIfEmpty turns a stored empty string into "0" before parsing; for example, persons
        // "" and appointments "5" give "Test data: 0 persons, 5 appointments."
        return "Test data: " + Integer.parseInt(StringUtils.defaultIfEmpty(sharedPreferences.getString(getString(R.string.pref_dev_key_test_data_persons), "0"), "0")) + " persons, "
                + Integer.parseInt(StringUtils.defaultIfEmpty(sharedPreferences.getString(getString(R.string.pref_dev_key_test_data_appointments), "0"), "0")) + " appointments.";
    }

    @Override
    public void onTestDataCreatedSuccessful() {
        Toast.makeText(getActivity(), "Test Data inserted.", Toast.LENGTH_SHORT).show();
    }

    private void showTimeInfo() {
        final Instant deviceTime = Instant.now();
        final Instant ntpTime = mNetworkTime.now();
        // The drift is positive when the network clock is ahead of the device. It is computed only
        // once in onCreate, so the summary does not refresh while the screen stays open.
        Duration duration = Duration.between(deviceTime, ntpTime);

        findPreference(getString(R.string.pref_dev_key_info_time))
                .setSummary(deviceTime + " [device]\n" + ntpTime + " [ntp]\n" + duration + " [drift]");
    }
}
