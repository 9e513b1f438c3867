/*
 * Binds the sign-up fragment layout, whose form lives in a nested layout wrapped by its own
 * ViewSignUpBinding. bind looks up four optional views, keeping null for any that a given layout
 * variant lacks. It also finds one required container and hands it to ViewSignUpBinding.bind.
 * Unlike the list-row bindings, the root is kept as a plain View, so no particular root class is
 * needed.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class FragmentSignUpUserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final View backgroundImage;

  @Nullable
  public final ImageView imageView;

  /**
   * Non-null binding for the included sign-up form; its child views are reached through it rather
   * than through this class.
   */
  @NonNull
  public final ViewSignUpBinding signUpView;

  @Nullable
  public final CardView tabletDetailBackgroundCard;

  @Nullable
  public final View w720dpMarker;

  private FragmentSignUpUserBinding(@NonNull View rootView, @Nullable View backgroundImage,
      @Nullable ImageView imageView, @NonNull ViewSignUpBinding signUpView,
      @Nullable CardView tabletDetailBackgroundCard, @Nullable View w720dpMarker) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.imageView = imageView;
    this.signUpView = signUpView;
    this.tabletDetailBackgroundCard = tabletDetailBackgroundCard;
    this.w720dpMarker = w720dpMarker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpUserBinding bind(@NonNull View rootView) {
    // Only the sign-up view is required; the others may be absent in some layout variants.
    int id;
    missingId: {
      id = R.id.background_image;
      View backgroundImage = ViewBindings.findChildViewById(rootView, id);
      // Reassigning id before each optional lookup does no harm: only the sign-up check can break
      // out, so the error path always reports sign_up_view.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      id = R.id.sign_up_view;
      View signUpView = ViewBindings.findChildViewById(rootView, id);
      if (signUpView == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks, so a form missing one of its children
      // fails there, not in this method.
      ViewSignUpBinding binding_signUpView = ViewSignUpBinding.bind(signUpView);

      id = R.id.tablet_detail_background_card;
      CardView tabletDetailBackgroundCard = ViewBindings.findChildViewById(rootView, id);
      id = R.id.w720dp_marker;
      View w720dpMarker = ViewBindings.findChildViewById(rootView, id);
      // The optional fields are passed on as found, possibly null, so callers must null-check them
      // before use.
      return new FragmentSignUpUserBinding(rootView, backgroundImage, imageView, binding_signUpView,
          tabletDetailBackgroundCard, w720dpMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
