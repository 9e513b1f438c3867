/*
 * Binds the login layout to typed references for the username and password inputs, the login and
 * cancel buttons, a progress bar and several message views. inflate inflates the layout and hands
 * the root to bind, which looks up each child by id and builds a binding that does not change
 * afterwards. Ten views are required: the first one missing causes a NullPointerException naming
 * its id. The background image and the image view are looked up without any check, so those two
 * fields may be null. The root is kept as a plain View, and bind applies no cast to it.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ViewLoginBinding implements ViewBinding {
  /**
   * Declared as View because bind stores the root it receives without casting it.
   */
  @NonNull
  private final View rootView;

  /**
   * Nullable because bind stores whatever the lookup returns. Callers must check for null before
   * using it.
   */
  @Nullable
  public final View backgroundImage;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final TextInputLayout credentialsPassword;

  @NonNull
  public final TextInputEditText credentialsPasswordTextInput;

  @NonNull
  public final TextInputLayout credentialsUsername;

  @NonNull
  public final TextInputEditText credentialsUsernameTextInput;

  @NonNull
  public final TextView errorMsgTv;

  @NonNull
  public final TextView forgotPassword;

  /**
   * Nullable for the same reason as backgroundImage: the lookup result is stored without a check.
   */
  @Nullable
  public final ImageView imageView;

  @NonNull
  public final ActionProcessButton loginBt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView registrationTv;

  /**
   * Private, so instances come only from bind. Every argument except the two optional ones has
   * been checked for null there.
   */
  private ViewLoginBinding(@NonNull View rootView, @Nullable View backgroundImage,
      @NonNull Button cancelBt, @NonNull TextInputLayout credentialsPassword,
      @NonNull TextInputEditText credentialsPasswordTextInput,
      @NonNull TextInputLayout credentialsUsername,
      @NonNull TextInputEditText credentialsUsernameTextInput, @NonNull TextView errorMsgTv,
      @NonNull TextView forgotPassword, @Nullable ImageView imageView,
      @NonNull ActionProcessButton loginBt, @NonNull ProgressBar progressBar,
      @NonNull TextView registrationTv) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cancelBt = cancelBt;
    this.credentialsPassword = credentialsPassword;
    this.credentialsPasswordTextInput = credentialsPasswordTextInput;
    this.credentialsUsername = credentialsUsername;
    this.credentialsUsernameTextInput = credentialsUsernameTextInput;
    this.errorMsgTv = errorMsgTv;
    this.forgotPassword = forgotPassword;
    this.imageView = imageView;
    this.loginBt = loginBt;
    this.progressBar = progressBar;
    this.registrationTv = registrationTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so suitable layout params can be built. Attaching happens below,
    // so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.view_login, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    // The background image and the image view are optional and may be null.
    int id;
    // Breaking out of this labelled block skips the return and leads to the error report, using
    // the current value of id.
    missingId: {
      // The optional lookup stores its id in id but checks nothing. The next line overwrites id at
      // once, so a missing background image is never reported.
      View backgroundImage = ViewBindings.findChildViewById(rootView, id = R.id.background_image);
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

      id = R.id.error_msg_tv;
      TextView errorMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTv == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      // Looked up without updating id, so id still names forgot_password at this point. id is set
      // again before the next required check, so error messages stay accurate.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

      id = R.id.login_bt;
      ActionProcessButton loginBt = ViewBindings.findChildViewById(rootView, id);
      if (loginBt == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registration_tv;
      TextView registrationTv = ViewBindings.findChildViewById(rootView, id);
      if (registrationTv == null) {
        break missingId;
      }

      // All required lookups succeeded. No cast is applied, since the root field is a plain View.
      return new ViewLoginBinding(rootView, backgroundImage, cancelBt, credentialsPassword,
          credentialsPasswordTextInput, credentialsUsername, credentialsUsernameTextInput,
          errorMsgTv, forgotPassword, imageView, loginBt, progressBar, registrationTv);
    }
    // Converts the failed id to its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout mismatch at bind time instead of at a later null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
