/*
 * Binds a small dialog layout that contains one required checkbox under a LinearLayout root.
 * inflate creates the view detached, attaches it on request and calls bind, which looks up the
 * checkbox and throws with its resource name when it is absent.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class DialogExistingAppointmentBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox rememberSelectionCheckbox;

  private DialogExistingAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox rememberSelectionCheckbox) {
    this.rootView = rootView;
    this.rememberSelectionCheckbox = rememberSelectionCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExistingAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExistingAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the null parent passed by the one-argument overload, LayoutInflater has no parent to
    // build layout params from, so the root's layout_ attributes are not applied.
    View root = inflater.inflate(R.layout.dialog_existing_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExistingAppointmentBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing required view, then throws below.
    int id;
    missingId: {
      // The only lookup, so the exception path below can only ever name
      // remember_selection_checkbox.
      CheckBox rememberSelectionCheckbox = ViewBindings.findChildViewById(rootView, R.id.remember_selection_checkbox);
      if (rememberSelectionCheckbox == null) {
        id = R.id.remember_selection_checkbox;
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new DialogExistingAppointmentBinding((LinearLayout) rootView, rememberSelectionCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
