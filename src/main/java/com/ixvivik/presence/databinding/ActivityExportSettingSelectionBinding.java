/*
 * Binds the activity_export_setting_selection layout, which has just two required children: an
 * included toolbar and a RecyclerView. inflate hands the new tree to bind, and bind either returns
 * a complete binding or throws a NullPointerException that names the missing id.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class ActivityExportSettingSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  @NonNull
  public final RecyclerView optionsListView;

  private ActivityExportSettingSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PresenceToolbarBinding includedToolbar, @NonNull RecyclerView optionsListView) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.optionsListView = optionsListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportSettingSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportSettingSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater; a true attachToParent with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.activity_export_setting_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportSettingSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The toolbar is checked first. If both views are missing, only R.id.included_toolbar is
    // reported, because the break happens before id changes.
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Stores the included toolbar as its own binding wrapped around the found include root.
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      id = R.id.options_list_view;
      RecyclerView optionsListView = ViewBindings.findChildViewById(rootView, id);
      if (optionsListView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityExportSettingSelectionBinding((ConstraintLayout) rootView,
          binding_includedToolbar, optionsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
