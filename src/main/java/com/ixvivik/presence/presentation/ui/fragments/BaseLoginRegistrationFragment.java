/*
 * Shared exit paths for the login and registration screens. The host activity's intent decides
 * which path is taken. When start_for_result is true, leaving finishes the activity with
 * RESULT_CANCELED and a successful login finishes it with RESULT_OK, so the caller gets a result.
 * Otherwise leaving starts MainActivity, and success hands over to MainActivity.startAfterLogin
 * with the start_from_welcome flag.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvivik.presence.presentation.ui.activities.MainActivity;

/**
 * Shared behaviour of the login and registration screens.
 */
public abstract class BaseLoginRegistrationFragment extends BaseFragment {
    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public String getScreenName() {
        return this.getClass().getSimpleName();
    }

    protected void goToMain() {
        if (didStartForResult()) {
            // A caller waiting for a result sees a cancel; BaseGroupDetailsFragment, for example,
            // ignores anything other than RESULT_OK.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    public void onLoginSuccessful() {
        // A missing extra reads as false.
        final boolean startFromWelcomeScreen = getActivity().getIntent().getBooleanExtra("start_from_welcome", false);

        if (didStartForResult()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            MainActivity.startAfterLogin(getContext(), startFromWelcomeScreen);
        }
    }

    private boolean didStartForResult() {
        // A missing extra reads as false, so by default both methods open the main screen instead
        // of finishing.
        return getActivity().getIntent().getBooleanExtra("start_for_result", false);
    }
}
