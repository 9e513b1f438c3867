/*
 * Runs the cloud sign-up form. It collects e-mail, password, confirmation and the mail opt-in,
 * passes them to the presenter, and reacts to the presenter's callbacks. A successful sign-up is
 * followed at once by a login with the entered e-mail. If that login reports a re-login conflict,
 * the user is told the account exists and is then shown the conflict dialog, whose decision comes
 * back through SolveReLoginConflictDecision. The button's progress tracks the stages: 10 when
 * sent, 50 after sign-up, 100 after login, -1 on failure, and 0 after any edit.
 */
package com.ixvivik.presence.presentation.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvivik.presence.BuildConfig;
import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.FragmentSignUpUserBinding;
import com.ixvivik.presence.presentation.presenters.SignUpUserPresenter;
import com.ixvivik.presence.presentation.presenters.impl.SignUpUserPresenterImpl;
import com.ixvivik.presence.presentation.ui.activities.CloudLoginActivity;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputEditText;

public class SignUpUserFragment extends BaseLoginRegistrationFragment implements SignUpUserPresenter.View, SolveReLoginConflictDecision {

  FragmentSignUpUserBinding binding;
  TextInputEditText mCredentialsUsername;
  TextInputEditText mCredentialsPassword;
  TextInputEditText mCredentialsPasswordConfirmation;
  CheckBox mReceiveEmailsCheckBox;
  ProgressBar mProgressBar;
  ActionProcessButton mSignUpBt;
  TextView mErrorMsgTv;
  View mBackgroundImage;
  TextView mAcceptsTerms;
  TextView mLoginTv;
  /**
   * Present only in layouts that carry the wide-screen marker. When it is null, onCreateView locks
   * the activity to portrait.
   */
  @Nullable
  View w720dp;
  private SignUpUserPresenter mPresenter;
  /**
   * Set when sign-up succeeds and cleared when sign-up fails. onReLoginConflict acts only while it
   * is true.
   */
  private boolean mSignUpSuccess = false;

  public static SignUpUserFragment newInstance() {
    return new SignUpUserFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPresenter = new SignUpUserPresenterImpl(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the error banner and the field errors so they are not shown again when the user
    // returns.
    errorMessageState(false);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentSignUpUserBinding.inflate(inflater, container, false);

    mCredentialsUsername = binding.signUpView.credentialsUsernameTextInput;
    mCredentialsPassword = binding.signUpView.credentialsPasswordTextInput;
    mCredentialsPasswordConfirmation = binding.signUpView.credentialsPasswordConfirmationTextInput;
    mReceiveEmailsCheckBox = binding.signUpView.emailOptIn;
    mProgressBar = binding.signUpView.progressBar;
    mSignUpBt = binding.signUpView.signUpBt;
    mErrorMsgTv = binding.signUpView.errorMsgTv;
    mBackgroundImage = binding.backgroundImage;
    mAcceptsTerms = binding.signUpView.acceptTerms;
    mLoginTv = binding.signUpView.loginTv;
    w720dp = binding.w720dpMarker;

    mSignUpBt.setOnClickListener(v -> onSignUpClick());
    mLoginTv.setOnClickListener(v -> goToLogin());
    binding.signUpView.cancelBt.setOnClickListener(v -> goToMain());
    if (w720dp == null) {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    mSignUpBt.setMode(ActionProcessButton.Mode.PROGRESS);

    mCredentialsPasswordConfirmation.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN submits, so one Enter press, which also sends ACTION_UP, starts a
        // single sign-up. Returning true consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
            ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
          doSignUp();
          return true;
        }
        return false;
      }
    });

    // Each field gets its own watcher. Any edit resets the button, so the error or completed state
    // from the last attempt goes away once the input changes.
    mCredentialsUsername.addTextChangedListener(resetSignUpButtonAfterTextChange());
    mCredentialsPassword.addTextChangedListener(resetSignUpButtonAfterTextChange());
    mCredentialsPasswordConfirmation.addTextChangedListener(resetSignUpButtonAfterTextChange());

    errorMessageState(false);

    mAcceptsTerms.setMovementMethod(LinkMovementMethod.getInstance());

    return binding.getRoot();
  }

  protected TextWatcher resetSignUpButtonAfterTextChange() {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        mSignUpBt.setProgress(0);
      }
    };
  }

  private void errorMessageState(boolean show) {
    if (show) {
      mErrorMsgTv.setVisibility(View.VISIBLE);
      // Dims the background to 80 of 255 while the error text is visible, and restores full
      // opacity when it is hidden.
      mBackgroundImage.getBackground().setAlpha(80);
      mLoginTv.setVisibility(View.INVISIBLE);
    } else {
      // Hiding also clears the errors on each field, so doSignUp starts every attempt without
      // stale messages.
      mErrorMsgTv.setVisibility(View.INVISIBLE);
      mBackgroundImage.getBackground().setAlpha(255);
      mLoginTv.setVisibility(View.VISIBLE);
      mCredentialsUsername.setError(null);
      mCredentialsPassword.setError(null);
      mCredentialsPasswordConfirmation.setError(null);
    }
  }

  private void onSignUpClick() {
    doSignUp();
  }

  private void doSignUp() {
    errorMessageState(false);

    // hide keyboard
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // The fields stay disabled until a success or failure callback re-enables them, so the values
    // cannot change while the request is pending.
    disableCredentialFields();
    // 10 marks the request as sent. The callbacks later move it to 50, 100 or -1.
    mSignUpBt.setProgress(10);
    mPresenter.doSignUpUser(
        mCredentialsUsername.getText().toString(),
        mCredentialsPassword.getText().toString(),
        mCredentialsPasswordConfirmation.getText().toString(),
        mReceiveEmailsCheckBox.isChecked()
    );
  }

  protected void disableCredentialFields() {
    mSignUpBt.setEnabled(false);
    mCredentialsUsername.setEnabled(false);
    mCredentialsPassword.setEnabled(false);
    mCredentialsPasswordConfirmation.setEnabled(false);
  }

  protected void enableCredentialFields() {
    mSignUpBt.setEnabled(true);
    mCredentialsUsername.setEnabled(true);
    mCredentialsPassword.setEnabled(true);
    mCredentialsPasswordConfirmation.setEnabled(true);
  }

  @Override
  public void onSignUpSuccessful() {
    mSignUpBt.setProgress(50);
    mSignUpSuccess = true;
    // Logs in straight away, unforced. The flag set above lets a re-login conflict from this login
    // show the sign-up message.
    doLogin(false);
  }

  private void doLogin(boolean loginForced) {
    mPresenter.doLogin(
        mCredentialsUsername.getText().toString(),
        mCredentialsPasswordConfirmation.getText().toString(),
        loginForced
    );
  }

  @Override
  public void onSignUpFailed(
      boolean mailBlankError,
      boolean mailTakenError,
      boolean mailIllegalError,
      boolean pwdBlankError,
      boolean pwdConfirmError,
      boolean pwdTooShort) {
    mSignUpBt.setProgress(-1);
    mSignUpSuccess = false;
    enableCredentialFields();
    errorMessageState(true);
    // Each field shows at most one error, picked by priority. For the e-mail, blank beats taken,
    // which beats illegal. For the password, blank beats too short, which beats mismatch. For
    // example, a too-short password that also fails confirmation shows only the too-short message,
    // and the confirmation field stays clear.
    if (mailBlankError) {
      mCredentialsUsername.setError(getString(R.string.cloud_sign_up_error_email_blank));
    } else if (mailTakenError) {
      mCredentialsUsername.setError(getString(R.string.cloud_sign_up_error_email_taken));
    } else if (mailIllegalError) {
      mCredentialsUsername.setError(getString(R.string.cloud_sign_up_error_email_invalid));
    }

    if (pwdBlankError) {
      mCredentialsPassword.setError(getString(R.string.cloud_sign_up_error_password_blank));
    } else if (pwdTooShort) {
      // The minimum length comes from BuildConfig and fills the placeholder in the message.
      mCredentialsPassword.setError(getString(R.string.cloud_sign_up_error_password_too_short, BuildConfig.MIN_PASSWORD_LENGTH));
    } else if (pwdConfirmError) {
      mCredentialsPassword.setError(getString(R.string.cloud_sign_up_error_password_confirmation));
      mCredentialsPasswordConfirmation.setError(getString(R.string.cloud_sign_up_error_password_confirmation));
    }
  }

  @Override
  public void onLoginSuccessful() {
    mSignUpBt.setProgress(100);
    enableCredentialFields();
    super.onLoginSuccessful();
  }

  @Override
  public void onLoginFailed() {
    mSignUpBt.setProgress(-1);
    enableCredentialFields();
    errorMessageState(true);
    mErrorMsgTv.setText(R.string.login_failed_error_msg);
  }

  @Override
  public void onReLoginConflict() {
    // Without a prior sign-up success, the conflict is ignored here.
    if (mSignUpSuccess) {
      AlertDialog dialog = new AlertDialog.Builder(getContext())
          .setMessage(getString(R.string.re_login_conflict_dialog_sign_up_success_message, mCredentialsUsername.getText().toString()))
          .setPositiveButton(R.string.__ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // This fragment is passed as the decision handler, so the user's choice arrives at
              // shouldGenerateNewIdentifiers or shouldEraseEverything below.
              CloudLoginFragment.createReLoginConflictDialog(getContext(), SignUpUserFragment.this).show();
            }
          }).create();
      dialog.show();
    }
  }

  @Override
  public void onReLoginConflictSolved() {
    // Retries the same login with the forced flag set.
    doLogin(true);
  }

  private void goToLogin() {
    if (getActivity() instanceof CloudLoginActivity) {
      ((CloudLoginActivity) getActivity()).showLogin();
    } else {
      // Switching to the login form needs CloudLoginActivity. Any other host activity is rejected
      // with an exception.
      throw new IllegalArgumentException("activity must be cloud login activity");
    }
  }

  @Override
  public void showProgress() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    mProgressBar.setVisibility(View.GONE);
  }

  @Override
  public void showError(String message) {
    // Same as onLoginFailed, except that the presenter's message replaces the generic
    // login-failure text.
    mSignUpBt.setProgress(-1);
    enableCredentialFields();
    errorMessageState(true);
    mErrorMsgTv.setText(message);
  }

  @Override
  public void shouldGenerateNewIdentifiers() {
    mPresenter.generateNewIdentifiersForAllEntities();
  }

  @Override
  public void shouldEraseEverything() {
    mPresenter.eraseEverything();
  }
}
