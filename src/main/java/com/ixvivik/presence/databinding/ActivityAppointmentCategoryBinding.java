/*
 * Binds the activity_appointment_category layout to typed fields. inflate creates the tree and
 * delegates to bind, which looks up each required child in order, wraps the included toolbar in
 * its own binding, and constructs the object only if all six children are found. A missing id ends
 * in a NullPointerException that names the resource.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAppointmentCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text field itself; its TextInputLayout wrapper is bound separately below, and each needs
   * its own id in the layout.
   */
  @NonNull
  public final TextInputEditText appointmentCategory;

  @NonNull
  public final TextInputLayout appointmentCategoryLayout;

  @NonNull
  public final RecyclerView appointmentCategorySuggestions;

  @NonNull
  public final ImageView clearAppointmentCategory;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  @NonNull
  public final TextView suggestionsHeadline;

  private ActivityAppointmentCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText appointmentCategory,
      @NonNull TextInputLayout appointmentCategoryLayout,
      @NonNull RecyclerView appointmentCategorySuggestions,
      @NonNull ImageView clearAppointmentCategory, @NonNull PresenceToolbarBinding includedToolbar,
      @NonNull TextView suggestionsHeadline) {
    this.rootView = rootView;
    this.appointmentCategory = appointmentCategory;
    this.appointmentCategoryLayout = appointmentCategoryLayout;
    this.appointmentCategorySuggestions = appointmentCategorySuggestions;
    this.clearAppointmentCategory = clearAppointmentCategory;
    this.includedToolbar = includedToolbar;
    this.suggestionsHeadline = suggestionsHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's layout params. Adding to parent
    // happens afterwards and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_appointment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup keeps it equal to the view that failed. If
    // appointment_category and appointment_category_layout are found but
    // appointment_category_suggestions is not, the break leaves id at
    // R.id.appointment_category_suggestions. When several views are missing, the order of these
    // lookups decides which one is reported.
    missingId: {
      id = R.id.appointment_category;
      TextInputEditText appointmentCategory = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCategory == null) {
        break missingId;
      }

      id = R.id.appointment_category_layout;
      TextInputLayout appointmentCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCategoryLayout == null) {
        break missingId;
      }

      id = R.id.appointment_category_suggestions;
      RecyclerView appointmentCategorySuggestions = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCategorySuggestions == null) {
        break missingId;
      }

      id = R.id.clear_appointment_category;
      ImageView clearAppointmentCategory = ViewBindings.findChildViewById(rootView, id);
      if (clearAppointmentCategory == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included toolbar's root is found like any other view, then wrapped in a
      // PresenceToolbarBinding, which is what the field stores.
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      id = R.id.suggestions_headline;
      TextView suggestionsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsHeadline == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityAppointmentCategoryBinding((ConstraintLayout) rootView,
          appointmentCategory, appointmentCategoryLayout, appointmentCategorySuggestions,
          clearAppointmentCategory, binding_includedToolbar, suggestionsHeadline);
    }
    // The resource name makes the failure readable; an unknown id would make getResourceName
    // itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
