/*
 * Cloud login screen. onCreateView binds the views, wires the forgot-password, registration,
 * cancel and login actions, and locks portrait on layouts without the wide marker. doLogin clears
 * old errors, hides the keyboard, disables input, puts the button in its working state and passes
 * the credentials to the presenter. The presenter answers through onLoginFailed, showError,
 * onReLoginConflict or onLoginSuccessful. A re-login conflict opens a dialog that leads to new
 * identifiers, erasing everything or settings. When onReLoginConflictSolved is called, login is
 * retried with new tokens requested. The button's progress value carries its state: 0 idle, 50
 * working, 100 done, -1 error.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.FragmentCloudLoginBinding;
import com.ixvivik.presence.presentation.presenters.CloudLoginPresenter;
import com.ixvivik.presence.presentation.presenters.impl.CloudLoginPresenterImpl;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.ixvivik.presence.presentation.ui.activities.SettingsActivity;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputEditText;

public class CloudLoginFragment extends BaseLoginRegistrationFragment implements CloudLoginPresenter.View, SolveReLoginConflictDecision {
    public static final String AFTER_LOGIN = "com.ixvivik.presence.after_login";

    FragmentCloudLoginBinding binding;

    TextInputEditText mCredentialsUsername;
    TextInputEditText mCredentialsPassword;
    ProgressBar mProgressBar;
    ActionProcessButton mLoginBt;
    TextView mErrorMsgTv;
    View mBackgroundImage;
    /**
     * Bound from a marker view that exists only in the wide layout; null means the narrow layout
     * is in use.
     */
    View w720dp;
    private CloudLoginPresenter mPresenter;

    public CloudLoginFragment() {

    }

    public static CloudLoginFragment newInstance() {
        return new CloudLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment instance creates its own presenter and passes itself as that presenter's
        // view.
        mPresenter = new CloudLoginPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCloudLoginBinding.inflate(inflater, container, false);

        mCredentialsUsername = binding.loginView.credentialsUsernameTextInput;
        mCredentialsPassword = binding.loginView.credentialsPasswordTextInput;
        mProgressBar = binding.loginView.progressBar;
        mLoginBt = binding.loginView.loginBt;
        mErrorMsgTv = binding.loginView.errorMsgTv;
        mBackgroundImage = binding.backgroundImage;
        w720dp = binding.w720dpMarker;

        binding.loginView.forgotPassword.setOnClickListener(v -> onPasswordForgottenClick());

        binding.loginView.registrationTv.setOnClickListener(v -> goToRegistration());

        binding.loginView.cancelBt.setOnClickListener(v -> goToMain());

        // Only layouts without the wide marker are locked to portrait.
        if (w720dp == null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mLoginBt.setOnClickListener(v -> onLoginClick());

        // ENDLESS mode animates without end while the progress is between 0 and 100, which is how
        // the 50 set in doLogin shows as working.
        mLoginBt.setMode(ActionProcessButton.Mode.ENDLESS);

        // Pressing Enter or D-pad center in the password field logs in like the button. Returning
        // true consumes the key-down; other keys and key-up events fall through.
        mCredentialsPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            doLogin(false);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Each field gets its own watcher. Any edit resets the button to 0, clearing a success or
        // error look from the previous attempt.
        mCredentialsUsername.addTextChangedListener(resetLoginButtonAfterTextChange());
        mCredentialsPassword.addTextChangedListener(resetLoginButtonAfterTextChange());

        errorMessageState(false);

        return binding.getRoot();
    }

    protected TextWatcher resetLoginButtonAfterTextChange() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mLoginBt.setProgress(0);
            }
        };
    }

    private void errorMessageState(boolean error) {
        if (error) {
            // INVISIBLE keeps the message's space in the layout, so the fields do not shift when
            // it appears.
            mErrorMsgTv.setVisibility(View.VISIBLE);
            // The background is dimmed to alpha 80 out of 255 while an error shows and restored to
            // 255 when it clears.
            mBackgroundImage.getBackground().setAlpha(80);
        } else {
            mErrorMsgTv.setVisibility(View.INVISIBLE);
            mBackgroundImage.getBackground().setAlpha(255);
            // Clears the field errors set by onLoginFailed.
            mCredentialsUsername.setError(null);
            mCredentialsPassword.setError(null);
        }
    }


    private void onLoginClick() {
        doLogin(false);
    }

    private void onPasswordForgottenClick() {
        mPresenter.openForgotPasswordPage(getContext());
    }

    private void doLogin(boolean generateNewTokensForAllEntities) {
        // The previous error is cleared before each attempt.
        errorMessageState(false);

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The fields stay disabled until the presenter calls back; each result callback below
        // enables them again.
        disableCredentialFields();

        mLoginBt.setProgress(50);

        // The flag is false for normal logins and true only for the retry from
        // onReLoginConflictSolved.
        mPresenter.doLogin(
                mCredentialsUsername.getText().toString(),
                mCredentialsPassword.getText().toString(),
                generateNewTokensForAllEntities);
    }

    /**
     * Static so any context and callback can use it. Positive asks for new identifiers. Negative
     * asks for confirmation: yes erases everything, no opens settings. Neutral opens settings.
     */
    protected static AlertDialog createReLoginConflictDialog(
            Context ctx,
            SolveReLoginConflictDecision callback) {
        return new AlertDialog.Builder(ctx)
                .setMessage(R.string.re_login_conflict_dialog_message)
                .setPositiveButton(
                        R.string.re_login_conflict_dialog_generate_new_identifiers_option,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.shouldGenerateNewIdentifiers();
                            }
                        })
                .setNegativeButton(
                        R.string.re_login_conflict_dialog_erase_everything_option,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialog confirmationDialog = new AlertDialog.Builder(ctx)
                                        .setMessage(R.string.re_login_conflict_dialog_erase_everything_confirmation_question)
                                        .setPositiveButton(
                                                R.string.__yes,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog1, int which1) {
                                                        callback.shouldEraseEverything();
                                                    }
                                                })
                                        .setNegativeButton(
                                                R.string.__no,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog1, int which1) {
                                                        // Declining the erase does not return to the login
                                                        // form; it opens settings instead.
                                                        goToSettingsActivity(ctx);
                                                    }
                                                })
                                        .create();
                                confirmationDialog.show();
                            }
                        })
                .setNeutralButton(
                        R.string.re_login_conflict_dialog_do_not_know_option,
                        (dialog, which) -> goToSettingsActivity(ctx))
                .create();
    }

    protected void disableCredentialFields() {
        mLoginBt.setEnabled(false);
        mCredentialsUsername.setEnabled(false);
        mCredentialsPassword.setEnabled(false);
    }

    protected void enableCredentialFields() {
        mLoginBt.setEnabled(true);
        mCredentialsUsername.setEnabled(true);
        mCredentialsPassword.setEnabled(true);
    }

    private void goToRegistration() {
        // Registration is shown by CloudLoginActivity itself, so any other host throws.
        if (!(getActivity() instanceof CloudLoginActivity)) {
            throw new IllegalArgumentException("activity must be cloud login activity");
        }
        ((CloudLoginActivity) getActivity()).showRegistration();
    }

    @Override
    public void onLoginFailed() {
        // Sets the error state and puts the same message on both fields, since the failure does
        // not say which one is wrong.
        mLoginBt.setProgress(-1);
        enableCredentialFields();
        errorMessageState(true);
        mCredentialsUsername.setError(getString(R.string.login_failed_error_msg));
        mCredentialsPassword.setError(getString(R.string.login_failed_error_msg));
    }

    @Override
    public void onReLoginConflict() {
        // The button is reset and the fields are enabled again, so the form stays usable whichever
        // dialog option is chosen.
        mLoginBt.setProgress(0);
        enableCredentialFields();
        AlertDialog reLoginConflictDialog = createReLoginConflictDialog(getContext(), this);
        reLoginConflictDialog.show();
    }

    @Override
    public void onLoginSuccessful() {
        mLoginBt.setProgress(100);
        enableCredentialFields();

        // super decides whether to finish with RESULT_OK or open the main screen.
        super.onLoginSuccessful();
    }

    private static void goToSettingsActivity(Context ctx) {
        Intent i = new Intent(ctx, SettingsActivity.class);
        // NEW_TASK allows the start from a context that is not an activity. CLEAR_TOP removes
        // activities above an existing SettingsActivity in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(i);
    }

    @Override
    public void shouldGenerateNewIdentifiers() {
        mPresenter.generateNewIdentifiersForAllEntities();
    }

    @Override
    public void shouldEraseEverything() {
        mPresenter.eraseEverything();
    }

    @Override
    public void onReLoginConflictSolved() {
        // Retries with the same field contents, passing true so the presenter generates new tokens
        // for all entities.
        doLogin(true);
    }

    @Override
    public void showProgress() {
        // This is the separate progress bar in the login view, not the button's progress state.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorString) {
        // Same error state as onLoginFailed, but the text goes into the message view and no field
        // errors are set.
        mLoginBt.setProgress(-1);
        enableCredentialFields();
        errorMessageState(true);
        mErrorMsgTv.setText(errorString);
    }
}
