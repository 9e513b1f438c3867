/*
 * Wraps the fragment_group_list layout, binding a FloatingActionButton, a RecyclerView, a
 * ScrollView, a TextView, an ImageView and a SwipeRefreshLayoutWithEmpty under a FrameLayout root.
 * Control passes from inflate into bind, which looks up the six ids in a fixed order. It builds an
 * instance only if all six are present, and otherwise throws a NullPointerException naming the
 * first missing id. Fields are final and set once, so an instance always reflects the views found
 * when bind ran.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.common.SwipeRefreshLayoutWithEmpty;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentGroupListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddGroup;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final ScrollView groupListEmptyContainer;

  @NonNull
  public final TextView groupListEmptyText;

  @NonNull
  public final ImageView noGroupsImage;

  /**
   * Typed as SwipeRefreshLayoutWithEmpty, so the view under swipe_container must be that class or
   * a subclass for bind's lookup to succeed.
   */
  @NonNull
  public final SwipeRefreshLayoutWithEmpty swipeContainer;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private FragmentGroupListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddGroup, @NonNull RecyclerView groupList,
      @NonNull ScrollView groupListEmptyContainer, @NonNull TextView groupListEmptyText,
      @NonNull ImageView noGroupsImage, @NonNull SwipeRefreshLayoutWithEmpty swipeContainer) {
    this.rootView = rootView;
    this.fabAddGroup = fabAddGroup;
    this.groupList = groupList;
    this.groupListEmptyContainer = groupListEmptyContainer;
    this.groupListEmptyText = groupListEmptyText;
    this.noGroupsImage = noGroupsImage;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root here; attaching waits for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_group_list, parent, false);
    if (attachToParent) {
      // This call needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if fab_add_group and swipe_container are both missing, only
      // fab_add_group is reported.
      id = R.id.fab_add_group;
      FloatingActionButton fabAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (fabAddGroup == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.group_list_empty_container;
      ScrollView groupListEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupListEmptyContainer == null) {
        break missingId;
      }

      id = R.id.group_list_empty_text;
      TextView groupListEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (groupListEmptyText == null) {
        break missingId;
      }

      id = R.id.no_groups_image;
      ImageView noGroupsImage = ViewBindings.findChildViewById(rootView, id);
      if (noGroupsImage == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // This is the last lookup; reaching the constructor call means all six views were found.
      SwipeRefreshLayoutWithEmpty swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout, otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new FragmentGroupListBinding((FrameLayout) rootView, fabAddGroup, groupList,
          groupListEmptyContainer, groupListEmptyText, noGroupsImage, swipeContainer);
    }
    // Reached only through a break. The message pairs the fixed prefix with the resource name of
    // the failed id, for example one ending in id/group_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
