/*
 * Binds the view_sign_up layout to typed fields for the sign-up form: the username and password
 * inputs, the password confirmation, the opt-in and terms views, the buttons, the error text and
 * the progress bar. The inflate overloads inflate the layout, optionally add it to a parent, and
 * pass the root to bind. bind looks up each child by ID. Thirteen children are required, and a
 * missing one makes bind throw a NullPointerException that names it. The background image and
 * imageView are looked up too but may be null. Unlike a binding with a cast root, the root here is
 * kept as a plain View, so any root view type is accepted.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewSignUpBinding implements ViewBinding {
  /**
   * Kept as a plain View; bind passes the inflated root through without casting, so getRoot works
   * for any root view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView acceptTerms;

  /**
   * Null when the bound layout has no view with the background_image ID; bind does not treat that
   * as an error, so check this field before using it.
   */
  @Nullable
  public final View backgroundImage;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final TextInputLayout credentialsPassword;

  @NonNull
  public final TextInputLayout credentialsPasswordConfirmation;

  @NonNull
  public final TextInputEditText credentialsPasswordConfirmationTextInput;

  @NonNull
  public final TextInputEditText credentialsPasswordTextInput;

  @NonNull
  public final TextInputLayout credentialsUsername;

  @NonNull
  public final TextInputEditText credentialsUsernameTextInput;

  @NonNull
  public final CheckBox emailOptIn;

  @NonNull
  public final TextView errorMsgTv;

  /**
   * Null when the bound layout has no view with the imageView ID; like backgroundImage, it is
   * optional, so callers must handle null.
   */
  @Nullable
  public final ImageView imageView;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ActionProcessButton signUpBt;

  /**
   * Private, so instances come only from bind; every argument marked NonNull has already been
   * checked there, and the two Nullable ones may arrive as null.
   */
  private ViewSignUpBinding(@NonNull View rootView, @NonNull TextView acceptTerms,
      @Nullable View backgroundImage, @NonNull Button cancelBt,
      @NonNull TextInputLayout credentialsPassword,
      @NonNull TextInputLayout credentialsPasswordConfirmation,
      @NonNull TextInputEditText credentialsPasswordConfirmationTextInput,
      @NonNull TextInputEditText credentialsPasswordTextInput,
      @NonNull TextInputLayout credentialsUsername,
      @NonNull TextInputEditText credentialsUsernameTextInput, @NonNull CheckBox emailOptIn,
      @NonNull TextView errorMsgTv, @Nullable ImageView imageView, @NonNull TextView loginTv,
      @NonNull ProgressBar progressBar, @NonNull ActionProcessButton signUpBt) {
    this.rootView = rootView;
    this.acceptTerms = acceptTerms;
    this.backgroundImage = backgroundImage;
    this.cancelBt = cancelBt;
    this.credentialsPassword = credentialsPassword;
    this.credentialsPasswordConfirmation = credentialsPasswordConfirmation;
    this.credentialsPasswordConfirmationTextInput = credentialsPasswordConfirmationTextInput;
    this.credentialsPasswordTextInput = credentialsPasswordTextInput;
    this.credentialsUsername = credentialsUsername;
    this.credentialsUsernameTextInput = credentialsUsernameTextInput;
    this.emailOptIn = emailOptIn;
    this.errorMsgTv = errorMsgTv;
    this.imageView = imageView;
    this.loginTv = loginTv;
    this.progressBar = progressBar;
    this.signUpBt = signUpBt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done
    // separately by addView, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignUpBinding bind(@NonNull View rootView) {
    // The background image and the image view are optional; every other child view is required.
    int id;
    // Each required lookup first stores its ID in id, so a break out of this labeled block leaves
    // id pointing at the view that was missing.
    missingId: {
      id = R.id.accept_terms;
      TextView acceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (acceptTerms == null) {
        break missingId;
      }

      // This lookup uses the ID directly instead of through id, so a miss neither changes the ID
      // that would be reported nor breaks out; the value is just stored as null.
      View backgroundImage = ViewBindings.findChildViewById(rootView, R.id.background_image);

      id = R.id.cancel_bt;
      Button cancelBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBt == null) {
        break missingId;
      }

      id = R.id.credentials_password;
      TextInputLayout credentialsPassword = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPassword == null) {
        break missingId;
      }

      id = R.id.credentials_password_confirmation;
      TextInputLayout credentialsPasswordConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPasswordConfirmation == null) {
        break missingId;
      }

      id = R.id.credentials_password_confirmation_text_input;
      TextInputEditText credentialsPasswordConfirmationTextInput = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPasswordConfirmationTextInput == null) {
        break missingId;
      }

      id = R.id.credentials_password_text_input;
      TextInputEditText credentialsPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPasswordTextInput == null) {
        break missingId;
      }

      id = R.id.credentials_username;
      TextInputLayout credentialsUsername = ViewBindings.findChildViewById(rootView, id);
      if (credentialsUsername == null) {
        break missingId;
      }

      id = R.id.credentials_username_text_input;
      TextInputEditText credentialsUsernameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (credentialsUsernameTextInput == null) {
        break missingId;
      }

      id = R.id.email_opt_in;
      CheckBox emailOptIn = ViewBindings.findChildViewById(rootView, id);
      if (emailOptIn == null) {
        break missingId;
      }

      id = R.id.error_msg_tv;
      TextView errorMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTv == null) {
        break missingId;
      }

      // Optional like backgroundImage: a miss leaves the field null and the remaining required
      // lookups still run.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sign_up_bt;
      ActionProcessButton signUpBt = ViewBindings.findChildViewById(rootView, id);
      if (signUpBt == null) {
        break missingId;
      }

      // Reached only when all thirteen required views were found; backgroundImage and imageView
      // may still be null here.
      return new ViewSignUpBinding(rootView, acceptTerms, backgroundImage, cancelBt,
          credentialsPassword, credentialsPasswordConfirmation,
          credentialsPasswordConfirmationTextInput, credentialsPasswordTextInput,
          credentialsUsername, credentialsUsernameTextInput, emailOptIn, errorMsgTv, imageView,
          loginTv, progressBar, signUpBt);
    }
    // getResourceName returns the package:type/entry form, so a missing sign-up button is reported
    // as com.ixvivik.presence:id/sign_up_bt after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
