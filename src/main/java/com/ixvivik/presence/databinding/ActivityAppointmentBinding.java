/*
 * Binds the activity_appointment layout into typed fields, so callers reach its views without
 * doing lookups themselves. inflate builds the view tree and passes it to bind. bind resolves
 * every required child by id in a fixed order, wraps the two included layouts in their own
 * bindings, and builds the object only when all lookups succeed. A missing view ends in a
 * NullPointerException that names the resource, so renaming or dropping one of these ids in the
 * layout fails at bind time.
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

public final class ActivityAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView entryListView;

  @NonNull
  public final ConstraintLayout existingAppointmentWarningBanner;

  @NonNull
  public final TextView existingAppointmentWarningBannerAction;

  @NonNull
  public final ImageView existingAppointmentWarningBannerIcon;

  @NonNull
  public final TextView existingAppointmentWarningBannerText;

  /**
   * Holds the binding for the included details header rather than a bare View, so the header's
   * children are reached through this object.
   */
  @NonNull
  public final ViewAppointmentDetailsHeaderBinding includedAppointmentDetails;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  @NonNull
  public final TextView noPeopleAvailableView;

  private ActivityAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView entryListView,
      @NonNull ConstraintLayout existingAppointmentWarningBanner,
      @NonNull TextView existingAppointmentWarningBannerAction,
      @NonNull ImageView existingAppointmentWarningBannerIcon,
      @NonNull TextView existingAppointmentWarningBannerText,
      @NonNull ViewAppointmentDetailsHeaderBinding includedAppointmentDetails,
      @NonNull PresenceToolbarBinding includedToolbar, @NonNull TextView noPeopleAvailableView) {
    this.rootView = rootView;
    this.entryListView = entryListView;
    this.existingAppointmentWarningBanner = existingAppointmentWarningBanner;
    this.existingAppointmentWarningBannerAction = existingAppointmentWarningBannerAction;
    this.existingAppointmentWarningBannerIcon = existingAppointmentWarningBannerIcon;
    this.existingAppointmentWarningBannerText = existingAppointmentWarningBannerText;
    this.includedAppointmentDetails = includedAppointmentDetails;
    this.includedToolbar = includedToolbar;
    this.noPeopleAvailableView = noPeopleAvailableView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // for the root, while attaching happens separately below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the error path with id still holding the id
    // it searched for. For example, if entry_list_view is found but
    // existing_appointment_warning_banner is not, id already equals
    // R.id.existing_appointment_warning_banner when break runs, and the message names that
    // resource.
    missingId: {
      id = R.id.entry_list_view;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when the id is absent.
      RecyclerView entryListView = ViewBindings.findChildViewById(rootView, id);
      if (entryListView == null) {
        break missingId;
      }

      id = R.id.existing_appointment_warning_banner;
      ConstraintLayout existingAppointmentWarningBanner = ViewBindings.findChildViewById(rootView, id);
      if (existingAppointmentWarningBanner == null) {
        break missingId;
      }

      id = R.id.existing_appointment_warning_banner_action;
      TextView existingAppointmentWarningBannerAction = ViewBindings.findChildViewById(rootView, id);
      if (existingAppointmentWarningBannerAction == null) {
        break missingId;
      }

      id = R.id.existing_appointment_warning_banner_icon;
      ImageView existingAppointmentWarningBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (existingAppointmentWarningBannerIcon == null) {
        break missingId;
      }

      id = R.id.existing_appointment_warning_banner_text;
      TextView existingAppointmentWarningBannerText = ViewBindings.findChildViewById(rootView, id);
      if (existingAppointmentWarningBannerText == null) {
        break missingId;
      }

      id = R.id.included_appointment_details;
      View includedAppointmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (includedAppointmentDetails == null) {
        break missingId;
      }
      ViewAppointmentDetailsHeaderBinding binding_includedAppointmentDetails = ViewAppointmentDetailsHeaderBinding.bind(includedAppointmentDetails);

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      id = R.id.no_people_available_view;
      TextView noPeopleAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (noPeopleAvailableView == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast requires the layout's root to
      // be a ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityAppointmentBinding((ConstraintLayout) rootView, entryListView,
          existingAppointmentWarningBanner, existingAppointmentWarningBannerAction,
          existingAppointmentWarningBannerIcon, existingAppointmentWarningBannerText,
          binding_includedAppointmentDetails, binding_includedToolbar, noPeopleAvailableView);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
