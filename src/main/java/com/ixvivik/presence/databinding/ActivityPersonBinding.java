/*
 * Gives typed access to the person screen's views: an entry list, a text shown when no dates are
 * available, the shared toolbar include and a person details header include. inflate inflates the
 * layout without attaching it, adds it to the parent only on request, and delegates to bind. bind
 * looks the four views up in a fixed order and stops at the first one not found, throwing with
 * that view's resource name. The two includes are wrapped in their own bindings, whose bind calls
 * check their inner views in turn.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class ActivityPersonBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView entryListView;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  @NonNull
  public final TextView noDatesAvailableView;

  @NonNull
  public final ViewPersonDetailsHeaderBinding personDetails;

  private ActivityPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView entryListView, @NonNull PresenceToolbarBinding includedToolbar,
      @NonNull TextView noDatesAvailableView,
      @NonNull ViewPersonDetailsHeaderBinding personDetails) {
    this.rootView = rootView;
    this.entryListView = entryListView;
    this.includedToolbar = includedToolbar;
    this.noDatesAvailableView = noDatesAvailableView;
    this.personDetails = personDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; attaching, if
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing required view, then throws below.
    int id;
    missingId: {
      // The lookup order decides which missing view is reported: if both the list and the header
      // are absent, only entry_list_view appears in the message.
      RecyclerView entryListView = ViewBindings.findChildViewById(rootView, R.id.entry_list_view);
      if (entryListView == null) {
        id = R.id.entry_list_view;
        break missingId;
      }

      View includedToolbar = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
      if (includedToolbar == null) {
        id = R.id.included_toolbar;
        break missingId;
      }
      // The toolbar include is bound right after it is found, so an error inside the toolbar
      // layout is thrown before the remaining views here are checked.
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      TextView noDatesAvailableView = ViewBindings.findChildViewById(rootView, R.id.no_dates_available_view);
      if (noDatesAvailableView == null) {
        id = R.id.no_dates_available_view;
        break missingId;
      }

      View personDetails = ViewBindings.findChildViewById(rootView, R.id.person_details);
      if (personDetails == null) {
        id = R.id.person_details;
        break missingId;
      }
      // The header include gets its own binding object, whose fields are reached through
      // personDetails rather than through this class.
      ViewPersonDetailsHeaderBinding binding_personDetails = ViewPersonDetailsHeaderBinding.bind(personDetails);

      // The root must be a ConstraintLayout or the cast throws; all four references are non-null
      // by this point.
      return new ActivityPersonBinding((ConstraintLayout) rootView, entryListView,
          binding_includedToolbar, noDatesAvailableView, binding_personDetails);
    }
    // getResourceName turns the recorded ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
