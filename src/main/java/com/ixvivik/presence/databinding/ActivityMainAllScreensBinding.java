/*
 * Binds the activity_main_all_screens layout: a LinearLayout root with a required FrameLayout and
 * an included toolbar. inflate hands the new tree to bind, which builds the binding only when both
 * are present and otherwise throws a NullPointerException naming the missing id.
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

public final class ActivityMainAllScreensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Held as a nested PresenceToolbarBinding, so toolbar views are reached through it.
   */
  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  private ActivityMainAllScreensBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull PresenceToolbarBinding includedToolbar) {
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
  public static ActivityMainAllScreensBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainAllScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes layout params; addView below needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_all_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainAllScreensBinding bind(@NonNull View rootView) {
    int id;
    // The FrameLayout is checked first. If both views are missing, R.id.fragment_container is the
    // one reported.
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
      // The include's root View is wrapped in its own toolbar binding before being stored.
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      // Runs only when both lookups succeeded; the root must be a LinearLayout.
      return new ActivityMainAllScreensBinding((LinearLayout) rootView, fragmentContainer,
          binding_includedToolbar);
    }
    // Reports the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
