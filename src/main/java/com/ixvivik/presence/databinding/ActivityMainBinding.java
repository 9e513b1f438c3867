/*
 * Binds the activity_main layout, in which fragment_container and the included toolbar are
 * required, while fragment_container_details and master_detail_divider may be absent. bind checks
 * only the required ids. The two optional lookups do not touch id and may leave their fields null,
 * so callers must null-check them before use.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Null when the inflated layout has no fragment_container_details view.
   */
  @Nullable
  public final FrameLayout fragmentContainerDetails;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  /**
   * Null under the same condition as fragmentContainerDetails, for master_detail_divider.
   */
  @Nullable
  public final LinearLayout masterDetailDivider;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @Nullable FrameLayout fragmentContainerDetails,
      @NonNull PresenceToolbarBinding includedToolbar,
      @Nullable LinearLayout masterDetailDivider) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainerDetails = fragmentContainerDetails;
    this.includedToolbar = includedToolbar;
    this.masterDetailDivider = masterDetailDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Only required lookups assign id before searching, so a later failure still reports a
    // required view and never an optional one.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Optional: only present in the master/detail layout variant
      FrameLayout fragmentContainerDetails = ViewBindings.findChildViewById(rootView, R.id.fragment_container_details);

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      // An absent divider is not an error; the null simply reaches the constructor and the field.
      LinearLayout masterDetailDivider = ViewBindings.findChildViewById(rootView, R.id.master_detail_divider);

      // Required views are known to be non-null here; the optional ones may be null, and the root
      // must be a LinearLayout for the cast.
      return new ActivityMainBinding((LinearLayout) rootView, fragmentContainer,
          fragmentContainerDetails, binding_includedToolbar, masterDetailDivider);
    }
    // id can only hold fragment_container or included_toolbar at this point, since the optional
    // lookups never set it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
