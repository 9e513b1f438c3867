/*
 * Binds one appointment row of a list: title, category label and its container, attendance count,
 * note and its icon, two images and a selection checkbox. Either inflate overload produces the
 * row's view tree and sends its root to bind. bind finds each child by id, stops at the first
 * absent one, and otherwise builds the binding. The root must be a ConstraintLayout, because bind
 * casts it to that class both for getRoot and for groupCard. All fields are final and set once, so
 * a binding matches exactly one inflated row.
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

public final class ListItemAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointmentCardCategory;

  @NonNull
  public final ConstraintLayout appointmentCardCategoryContainer;

  @NonNull
  public final TextView appointmentCardPersonsPresent;

  @NonNull
  public final EmojiAppCompatTextView appointmentCardTitle;

  @NonNull
  public final CheckBox appointmentSelectedCheckbox;

  @NonNull
  public final ImageView cardIcon;

  /**
   * Not a separate child: bind assigns the root view itself here, so groupCard and getRoot() are
   * the same object.
   */
  @NonNull
  public final ConstraintLayout groupCard;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final EmojiAppCompatTextView note;

  @NonNull
  public final ImageView noteIcon;

  private ListItemAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointmentCardCategory,
      @NonNull ConstraintLayout appointmentCardCategoryContainer,
      @NonNull TextView appointmentCardPersonsPresent,
      @NonNull EmojiAppCompatTextView appointmentCardTitle,
      @NonNull CheckBox appointmentSelectedCheckbox, @NonNull ImageView cardIcon,
      @NonNull ConstraintLayout groupCard, @NonNull ImageView imageView2,
      @NonNull EmojiAppCompatTextView note, @NonNull ImageView noteIcon) {
    this.rootView = rootView;
    this.appointmentCardCategory = appointmentCardCategory;
    this.appointmentCardCategoryContainer = appointmentCardCategoryContainer;
    this.appointmentCardPersonsPresent = appointmentCardPersonsPresent;
    this.appointmentCardTitle = appointmentCardTitle;
    this.appointmentSelectedCheckbox = appointmentSelectedCheckbox;
    this.cardIcon = cardIcon;
    this.groupCard = groupCard;
    this.imageView2 = imageView2;
    this.note = note;
    this.noteIcon = noteIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the row layout parameters from parent while returning
    // the row itself; when attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_item_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAppointmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each step stores the id before searching, so breaking out leaves id on the first missing
    // view in this order; for example, if both note and note_icon are absent, only note is named.
    missingId: {
      id = R.id.appointment_card_category;
      TextView appointmentCardCategory = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCardCategory == null) {
        break missingId;
      }

      id = R.id.appointment_card_category_container;
      ConstraintLayout appointmentCardCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCardCategoryContainer == null) {
        break missingId;
      }

      id = R.id.appointment_card_persons_present;
      TextView appointmentCardPersonsPresent = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCardPersonsPresent == null) {
        break missingId;
      }

      id = R.id.appointment_card_title;
      // The lookup's generic result is checked against EmojiAppCompatTextView at this assignment,
      // so a plain TextView with this id throws ClassCastException instead of reaching the error
      // path.
      EmojiAppCompatTextView appointmentCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCardTitle == null) {
        break missingId;
      }

      id = R.id.appointment_selected_checkbox;
      CheckBox appointmentSelectedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSelectedCheckbox == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused as groupCard, so a root that is not a
      // ConstraintLayout fails with ClassCastException here.
      ConstraintLayout groupCard = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.note;
      EmojiAppCompatTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      return new ListItemAppointmentBinding((ConstraintLayout) rootView, appointmentCardCategory,
          appointmentCardCategoryContainer, appointmentCardPersonsPresent, appointmentCardTitle,
          appointmentSelectedCheckbox, cardIcon, groupCard, imageView2, note, noteIcon);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable
    // package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
