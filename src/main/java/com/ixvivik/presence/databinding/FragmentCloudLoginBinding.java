/*
 * Binds a login fragment layout that exists in several variants, so only the login view include is
 * required and the image, background card and marker fields may be null. inflate inflates the
 * layout detached, optionally attaches it, and calls bind. bind looks up every ID but breaks out
 * to the exception only when login_view is missing. Callers must null-check the nullable fields
 * before use; for example, backgroundImage is null whenever the inflated variant has no
 * background_image view.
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

public final class FragmentCloudLoginBinding implements ViewBinding {

  /**
   * Typed as plain View rather than a layout class, so bind stores the root without any cast and
   * accepts any root type.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final View backgroundImage;

  @Nullable
  public final ImageView imageView;

  @NonNull
  public final ViewLoginBinding loginView;

  @Nullable
  public final CardView tabletDetailBackgroundCard;

  @Nullable
  public final View w720dpMarker;

  private FragmentCloudLoginBinding(@NonNull View rootView, @Nullable View backgroundImage,
      @Nullable ImageView imageView, @NonNull ViewLoginBinding loginView,
      @Nullable CardView tabletDetailBackgroundCard, @Nullable View w720dpMarker) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.imageView = imageView;
    this.loginView = loginView;
    this.tabletDetailBackgroundCard = tabletDetailBackgroundCard;
    this.w720dpMarker = w720dpMarker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cloud_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudLoginBinding bind(@NonNull View rootView) {
    // Only the login view is required; the other views exist in some layout variants only.
    int id;
    missingId: {
      // Optional lookups have no null check; a null result is stored as is in the binding.
      View backgroundImage = ViewBindings.findChildViewById(rootView, R.id.background_image);

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

      View loginView = ViewBindings.findChildViewById(rootView, R.id.login_view);
      if (loginView == null) {
        id = R.id.login_view;
        break missingId;
      }
      // The include is bound before the optional card and marker lookups, so a fault inside the
      // login layout throws even if those views exist.
      ViewLoginBinding binding_loginView = ViewLoginBinding.bind(loginView);

      CardView tabletDetailBackgroundCard = ViewBindings.findChildViewById(rootView, R.id.tablet_detail_background_card);

      View w720dpMarker = ViewBindings.findChildViewById(rootView, R.id.w720dp_marker);

      // rootView is passed uncast, matching the View-typed field.
      return new FragmentCloudLoginBinding(rootView, backgroundImage, imageView,
          binding_loginView, tabletDetailBackgroundCard, w720dpMarker);
    }
    // Reached only when login_view is absent, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
