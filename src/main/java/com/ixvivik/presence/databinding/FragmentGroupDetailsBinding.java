/*
 * Binds the group details layout, which holds a floating action button, a ViewPager and, in some
 * variants, a custom tab layout. inflate inflates the layout detached, optionally attaches it,
 * then calls bind. bind requires the button and the pager, and leaves the tab layout field null
 * when that ID is not found.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.common.PresenceTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentGroupDetailsBinding implements ViewBinding {

  /**
   * Typed as View, so bind accepts any root type and stores it without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ViewPager groupDetailsPager;

  /**
   * Null when the inflated layout has no group_details_tab_layout view; callers must check it
   * before use.
   */
  @Nullable
  public final PresenceTabLayout groupDetailsTabLayout;

  private FragmentGroupDetailsBinding(@NonNull View rootView,
      @NonNull FloatingActionButton fab, @NonNull ViewPager groupDetailsPager,
      @Nullable PresenceTabLayout groupDetailsTabLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.groupDetailsPager = groupDetailsPager;
    this.groupDetailsTabLayout = groupDetailsTabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects; attaching
    // by hand below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailsBinding bind(@NonNull View rootView) {
    // The tab layout is optional; only the FAB and the pager are required.
    int id;
    missingId: {
      // If both the button and the pager are missing, only fab is named in the exception.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
      if (fab == null) {
        id = R.id.fab;
        break missingId;
      }

      ViewPager groupDetailsPager = ViewBindings.findChildViewById(rootView, R.id.group_details_pager);
      if (groupDetailsPager == null) {
        id = R.id.group_details_pager;
        break missingId;
      }

      // No null check here, so a missing tab layout never reaches the exception path.
      PresenceTabLayout groupDetailsTabLayout = ViewBindings.findChildViewById(rootView, R.id.group_details_tab_layout);

      return new FragmentGroupDetailsBinding(rootView, fab, groupDetailsPager, groupDetailsTabLayout);
    }
    // Reached only for the button or the pager, the two views whose IDs can be recorded above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
