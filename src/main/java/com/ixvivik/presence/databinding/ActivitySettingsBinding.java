/*
 * Binds the settings screen layout, whose root is a LinearLayout holding a frame used as a
 * fragment container and a toolbar include. inflate builds the view tree detached, attaches it
 * only on request, then calls bind. bind checks the container first and the toolbar second, and
 * throws naming the first missing one.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class ActivitySettingsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Uses SettingsToolbarBinding, not the PresenceToolbarBinding used by the other screens here,
   * even though the include ID is the same included_toolbar.
   */
  @NonNull
  public final SettingsToolbarBinding includedToolbar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull SettingsToolbarBinding includedToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.includedToolbar = includedToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returned view is the layout root because attachToRoot is false; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing required view, then throws below.
    int id;
    missingId: {
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        id = R.id.fragment_container;
        break missingId;
      }

      View includedToolbar = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
      if (includedToolbar == null) {
        id = R.id.included_toolbar;
        break missingId;
      }
      // A view missing inside the settings toolbar layout is reported by
      // SettingsToolbarBinding.bind, not by this method.
      SettingsToolbarBinding binding_includedToolbar = SettingsToolbarBinding.bind(includedToolbar);

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the other
      // activity bindings, or the cast throws.
      return new ActivitySettingsBinding((LinearLayout) rootView, fragmentContainer,
          binding_includedToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
