/*
 * Binds the presence_toolbar layout, an AppBarLayout root holding a required toolbar and an
 * optional title box. bind leaves titleBox null when the layout has no such view, and throws a
 * NullPointerException naming the toolbar id when the toolbar is missing.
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
import com.google.android.material.appbar.AppBarLayout;

public final class PresenceToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * May be null, so callers must check it before use.
   */
  @Nullable
  public final TextView titleBox;

  @NonNull
  public final Toolbar toolbar;

  private PresenceToolbarBinding(@NonNull AppBarLayout rootView, @Nullable TextView titleBox,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleBox = titleBox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresenceToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresenceToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; addView below attaches when asked and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.presence_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresenceToolbarBinding bind(@NonNull View rootView) {
    // The title box is optional in this layout
    TextView titleBox = ViewBindings.findChildViewById(rootView, R.id.title_box);

    // Unlike the title box, the toolbar is required.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to AppBarLayout only after the toolbar check, so a missing toolbar is
    // reported before a wrong root type.
    return new PresenceToolbarBinding((AppBarLayout) rootView, titleBox, toolbar);
  }
}
