/*
 * Preference-screen base that satisfies BaseView with do-nothing defaults. Preference loading,
 * progress and error calls have no effect until a subclass overrides them, so errors sent to such
 * a view are dropped. context() returns the host activity, and fragmentAddedOnActivity reports
 * isAdded.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import com.ixvivik.presence.presentation.ui.BaseView;

public class BasePreferencesFragment extends PreferenceFragmentCompat implements BaseView {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // to be overridden
    }

    @Override
    public Context context() {
        // Returns the host activity, which is null before the fragment is attached and after it is
        // detached.
        return getActivity();
    }

    @Override
    public void showProgress() {
        // to be overridden
    }

    @Override
    public void hideProgress() {
        // to be overridden
    }

    @Override
    public void showError(String errorString) {
        // to be overridden
    }

    @Override
    public void showModalError(String errorString, String title, String yesText, View.OnClickListener callback) {
        // to be overridden
    }

    @Override
    public boolean fragmentAddedOnActivity() {
        return isAdded();
    }
}
