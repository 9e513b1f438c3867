/*
 * Binds the activity_export_settings layout to typed fields: a process button, two included
 * layouts held as nested bindings, and a RecyclerView. inflate creates the tree and bind resolves
 * each child in order, building the binding only when all four are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.dd.processbutton.iml.ActionProcessButton;

public final class ActivityExportSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionProcessButton generateExport;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  /**
   * Nested binding for the included export date selector, so its inner views are reached through
   * this field.
   */
  @NonNull
  public final ViewSelectExportDatesBinding selectExportDatesView;

  @NonNull
  public final RecyclerView settingsListView;

  private ActivityExportSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionProcessButton generateExport,
      @NonNull PresenceToolbarBinding includedToolbar,
      @NonNull ViewSelectExportDatesBinding selectExportDatesView,
      @NonNull RecyclerView settingsListView) {
    this.rootView = rootView;
    this.generateExport = generateExport;
    this.includedToolbar = includedToolbar;
    this.selectExportDatesView = selectExportDatesView;
    this.settingsListView = settingsListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; addView below does the attaching and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_export_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break reports the right view. If generate_export and
    // included_toolbar resolve but select_export_dates_view does not, the message names
    // select_export_dates_view and settings_list_view is never checked.
    missingId: {
      id = R.id.generate_export;
      // The lookup is typed as ActionProcessButton, so the view under this id must be of that
      // type.
      ActionProcessButton generateExport = ViewBindings.findChildViewById(rootView, id);
      if (generateExport == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      id = R.id.select_export_dates_view;
      View selectExportDatesView = ViewBindings.findChildViewById(rootView, id);
      if (selectExportDatesView == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped in a ViewSelectExportDatesBinding.
      ViewSelectExportDatesBinding binding_selectExportDatesView = ViewSelectExportDatesBinding.bind(selectExportDatesView);

      id = R.id.settings_list_view;
      RecyclerView settingsListView = ViewBindings.findChildViewById(rootView, id);
      if (settingsListView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeeded; the cast requires a ConstraintLayout root.
      return new ActivityExportSettingsBinding((ConstraintLayout) rootView, generateExport,
          binding_includedToolbar, binding_selectExportDatesView, settingsListView);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
