/*
 * Binds a group-details appointments layout: an appointment list, an empty-state block made of a
 * scroll container, a text and an image, and a text for the filter warning. inflate inflates the
 * layout detached, attaches it only on request, and calls bind. bind requires all five views and
 * reports the first one missing by its resource name. Because every field is non-null, callers can
 * switch between the list and the empty-state views without null checks.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class FragmentGroupDetailsAppointmentsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appointmentList;

  @NonNull
  public final TextView appointmentListEmpty;

  /**
   * Found by its own ID, so this binding works whether or not the empty text and image are its
   * direct children.
   */
  @NonNull
  public final ScrollView appointmentsListEmptyContainer;

  @NonNull
  public final TextView filterEnabledWarning;

  @NonNull
  public final ImageView noAppointmentsImage;

  private FragmentGroupDetailsAppointmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appointmentList, @NonNull TextView appointmentListEmpty,
      @NonNull ScrollView appointmentsListEmptyContainer,
      @NonNull TextView filterEnabledWarning, @NonNull ImageView noAppointmentsImage) {
    this.rootView = rootView;
    this.appointmentList = appointmentList;
    this.appointmentListEmpty = appointmentListEmpty;
    this.appointmentsListEmptyContainer = appointmentsListEmptyContainer;
    this.filterEnabledWarning = filterEnabledWarning;
    this.noAppointmentsImage = noAppointmentsImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailsAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailsAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, comes back because attachToRoot is false; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_details_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailsAppointmentsBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing required view, then throws below.
    int id;
    missingId: {
      // The order sets the reported view: with both the list and the image missing, only
      // appointment_list is named.
      RecyclerView appointmentList = ViewBindings.findChildViewById(rootView, R.id.appointment_list);
      if (appointmentList == null) {
        id = R.id.appointment_list;
        break missingId;
      }

      TextView appointmentListEmpty = ViewBindings.findChildViewById(rootView, R.id.appointment_list_empty);
      if (appointmentListEmpty == null) {
        id = R.id.appointment_list_empty;
        break missingId;
      }

      // The ID spells appointments with an s while the list ID does not; the name must match the
      // layout exactly or the lookup returns null and bind throws.
      ScrollView appointmentsListEmptyContainer = ViewBindings.findChildViewById(rootView, R.id.appointments_list_empty_container);
      if (appointmentsListEmptyContainer == null) {
        id = R.id.appointments_list_empty_container;
        break missingId;
      }

      TextView filterEnabledWarning = ViewBindings.findChildViewById(rootView, R.id.filter_enabled_warning);
      if (filterEnabledWarning == null) {
        id = R.id.filter_enabled_warning;
        break missingId;
      }

      ImageView noAppointmentsImage = ViewBindings.findChildViewById(rootView, R.id.no_appointments_image);
      if (noAppointmentsImage == null) {
        id = R.id.no_appointments_image;
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws; all five views are non-null here.
      return new FragmentGroupDetailsAppointmentsBinding((ConstraintLayout) rootView,
          appointmentList, appointmentListEmpty, appointmentsListEmptyContainer,
          filterEnabledWarning, noAppointmentsImage);
    }
    // Turns the recorded ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
