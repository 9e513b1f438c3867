/*
 * Binds the activity_group_details layout, whose LinearLayout root holds a FrameLayout and an
 * included toolbar. inflate passes the tree to bind, which returns a binding only when both
 * children are found and otherwise throws a NullPointerException naming the missing id.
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

public final class ActivityGroupDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Unlike most screens, this toolbar include is bound as PresenceToolbarDetailsBinding, so the
   * included layout must match that binding's views.
   */
  @NonNull
  public final PresenceToolbarDetailsBinding includedToolbar;

  private ActivityGroupDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull PresenceToolbarDetailsBinding includedToolbar) {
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
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attaching is a separate addView, which needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailsBinding bind(@NonNull View rootView) {
    int id;
    // With fragment_container found and included_toolbar absent, id is R.id.included_toolbar at
    // the break, and that name appears in the message.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Wraps the found include root in the details toolbar binding.
      PresenceToolbarDetailsBinding binding_includedToolbar = PresenceToolbarDetailsBinding.bind(includedToolbar);

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityGroupDetailsBinding((LinearLayout) rootView, fragmentContainer,
          binding_includedToolbar);
    }
    // Turns the failing id into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
