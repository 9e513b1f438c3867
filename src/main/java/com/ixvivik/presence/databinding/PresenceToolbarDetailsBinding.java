/*
 * Binds the presence_toolbar_details layout: an AppBarLayout root with a required toolbar and two
 * views that may be absent, a PresenceTabLayout and a title box. bind looks up all three, keeps
 * the optional ones as null when they are not found, and throws a NullPointerException naming the
 * toolbar id if the toolbar is missing.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.common.PresenceTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class PresenceToolbarDetailsBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Null when the layout has no group_details_tab_layout view; check it before use.
   */
  @Nullable
  public final PresenceTabLayout groupDetailsTabLayout;

  /**
   * Null when no title_box view is present.
   */
  @Nullable
  public final TextView titleBox;

  @NonNull
  public final Toolbar toolbar;

  private PresenceToolbarDetailsBinding(@NonNull AppBarLayout rootView,
      @Nullable PresenceTabLayout groupDetailsTabLayout, @Nullable TextView titleBox,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.groupDetailsTabLayout = groupDetailsTabLayout;
    this.titleBox = titleBox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresenceToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresenceToolbarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is the separate addView step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.presence_toolbar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresenceToolbarDetailsBinding bind(@NonNull View rootView) {
    // The tab layout and title box are optional in this layout
    PresenceTabLayout groupDetailsTabLayout = ViewBindings.findChildViewById(rootView,
        R.id.group_details_tab_layout);

    TextView titleBox = ViewBindings.findChildViewById(rootView, R.id.title_box);

    // The only lookup whose failure stops binding.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens after the toolbar check; a root that is not an AppBarLayout throws
    // ClassCastException here.
    return new PresenceToolbarDetailsBinding((AppBarLayout) rootView, groupDetailsTabLayout,
        titleBox, toolbar);
  }
}
