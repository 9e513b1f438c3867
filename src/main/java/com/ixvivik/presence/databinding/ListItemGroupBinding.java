/*
 * Binds one group card of a list: the title, counts of appointments and persons, average
 * attendance, a note with its icon, a card icon, a selection checkbox and a
 * SharedGroupIndicatorView. Either inflate overload builds the card and passes its root to bind.
 * bind resolves the children by id, stops at the first one missing, and otherwise returns a
 * binding with every field set. The root is cast to ConstraintLayout for both getRoot and
 * groupCard, so the layout must start with one.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.views.SharedGroupIndicatorView;

public final class ListItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  /**
   * Refers to the root itself rather than a child, so groupCard and getRoot() return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout groupCard;

  @NonNull
  public final TextView groupCardAppointmentsInGroup;

  @NonNull
  public final TextView groupCardAverageAttendance;

  @NonNull
  public final TextView groupCardPersonsInGroup;

  @NonNull
  public final EmojiAppCompatTextView groupCardTitle;

  @NonNull
  public final CheckBox groupSelectedCheckbox;

  /**
   * Typed TextView here, while the appointment row binds its view with the same note id as
   * EmojiAppCompatTextView; each bind searches only its own root, so the two never collide.
   */
  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final SharedGroupIndicatorView sharedGroupIndicator;

  private ListItemGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardIcon,
      @NonNull ConstraintLayout groupCard, @NonNull TextView groupCardAppointmentsInGroup,
      @NonNull TextView groupCardAverageAttendance, @NonNull TextView groupCardPersonsInGroup,
      @NonNull EmojiAppCompatTextView groupCardTitle, @NonNull CheckBox groupSelectedCheckbox,
      @NonNull TextView note, @NonNull ImageView noteIcon,
      @NonNull SharedGroupIndicatorView sharedGroupIndicator) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.groupCard = groupCard;
    this.groupCardAppointmentsInGroup = groupCardAppointmentsInGroup;
    this.groupCardAverageAttendance = groupCardAverageAttendance;
    this.groupCardPersonsInGroup = groupCardPersonsInGroup;
    this.groupCardTitle = groupCardTitle;
    this.groupSelectedCheckbox = groupSelectedCheckbox;
    this.note = note;
    this.noteIcon = noteIcon;
    this.sharedGroupIndicator = sharedGroupIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the card's own root, with layout parameters from
    // parent; the manual addView for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGroupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found,
    // and the first absent view in this order is the one reported.
    missingId: {
      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      // Taken from the root without a lookup or null check; a root of another class throws
      // ClassCastException here, ahead of the later lookups.
      ConstraintLayout groupCard = (ConstraintLayout) rootView;

      id = R.id.group_card_appointments_in_group;
      TextView groupCardAppointmentsInGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupCardAppointmentsInGroup == null) {
        break missingId;
      }

      id = R.id.group_card_average_attendance;
      TextView groupCardAverageAttendance = ViewBindings.findChildViewById(rootView, id);
      if (groupCardAverageAttendance == null) {
        break missingId;
      }

      id = R.id.group_card_persons_in_group;
      TextView groupCardPersonsInGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupCardPersonsInGroup == null) {
        break missingId;
      }

      id = R.id.group_card_title;
      EmojiAppCompatTextView groupCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupCardTitle == null) {
        break missingId;
      }

      id = R.id.group_selected_checkbox;
      CheckBox groupSelectedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectedCheckbox == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.shared_group_indicator;
      // Checked against the custom SharedGroupIndicatorView type at assignment, so the layout must
      // declare that class under this id.
      SharedGroupIndicatorView sharedGroupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupIndicator == null) {
        break missingId;
      }

      return new ListItemGroupBinding((ConstraintLayout) rootView, cardIcon, groupCard,
          groupCardAppointmentsInGroup, groupCardAverageAttendance, groupCardPersonsInGroup,
          groupCardTitle, groupSelectedCheckbox, note, noteIcon, sharedGroupIndicator);
    }
    // The lookup failed at the stored id; getResourceName renders it as package:id/name, for
    // example ending in id/shared_group_indicator when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
