/*
 * Binds the appointment details header layout to typed references for its fourteen child views.
 * Each inflate overload inflates the layout and hands the root to bind, or a caller can call bind
 * directly on a root it has already inflated. bind looks up every child by id in a fixed order. It
 * either returns a binding holding all of them or throws, naming the first id it could not find.
 * Every field is final and set once by the private constructor, so a binding never changes after
 * bind returns it.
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
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so code written against that interface can reach the layout through
 * getRoot without knowing its concrete child views.
 */
public final class ViewAppointmentDetailsHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout and stores
   * that same object here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointmentDate;

  @NonNull
  public final ImageView appointmentDateIcon;

  @NonNull
  public final ImageView appointmentPersonsSubgroups;

  @NonNull
  public final EmojiAppCompatEditText appointmentTitle;

  @NonNull
  public final TextInputLayout appointmentTitleLayout;

  @NonNull
  public final ImageView appointmentUpdateAllIcon;

  @NonNull
  public final TextView attendeesHeadline;

  @NonNull
  public final EmojiAppCompatTextView category;

  @NonNull
  public final ConstraintLayout categoryContainer;

  @NonNull
  public final TextView categoryHeadline;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final EmojiAppCompatTextView note;

  @NonNull
  public final ConstraintLayout noteContainer;

  @NonNull
  public final TextView noteHeadline;

  /**
   * Private, so instances come only from bind, which passes a view it has already checked for null
   * as each argument.
   */
  private ViewAppointmentDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointmentDate, @NonNull ImageView appointmentDateIcon,
      @NonNull ImageView appointmentPersonsSubgroups,
      @NonNull EmojiAppCompatEditText appointmentTitle,
      @NonNull TextInputLayout appointmentTitleLayout,
      @NonNull ImageView appointmentUpdateAllIcon, @NonNull TextView attendeesHeadline,
      @NonNull EmojiAppCompatTextView category, @NonNull ConstraintLayout categoryContainer,
      @NonNull TextView categoryHeadline, @NonNull ImageView imageView2,
      @NonNull EmojiAppCompatTextView note, @NonNull ConstraintLayout noteContainer,
      @NonNull TextView noteHeadline) {
    this.rootView = rootView;
    this.appointmentDate = appointmentDate;
    this.appointmentDateIcon = appointmentDateIcon;
    this.appointmentPersonsSubgroups = appointmentPersonsSubgroups;
    this.appointmentTitle = appointmentTitle;
    this.appointmentTitleLayout = appointmentTitleLayout;
    this.appointmentUpdateAllIcon = appointmentUpdateAllIcon;
    this.attendeesHeadline = attendeesHeadline;
    this.category = category;
    this.categoryContainer = categoryContainer;
    this.categoryHeadline = categoryHeadline;
    this.imageView2 = imageView2;
    this.note = note;
    this.noteContainer = noteContainer;
    this.noteHeadline = noteHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, not a copy or a lookup.
    return rootView;
  }

  @NonNull
  public static ViewAppointmentDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppointmentDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it. Attaching is left
    // to the next step, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_appointment_details_header, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppointmentDetailsHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Breaking out of this labelled block skips the return statement and falls through to the
    // error report, with id still holding the lookup that failed.
    missingId: {
      // id is set before each lookup, so at any break it names the view that was just found
      // missing. For example, if category_container is absent, id equals R.id.category_container
      // when control leaves the block.
      id = R.id.appointment_date;
      TextView appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.appointment_date_icon;
      ImageView appointmentDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDateIcon == null) {
        break missingId;
      }

      id = R.id.appointment_persons_subgroups;
      ImageView appointmentPersonsSubgroups = ViewBindings.findChildViewById(rootView, id);
      if (appointmentPersonsSubgroups == null) {
        break missingId;
      }

      id = R.id.appointment_title;
      EmojiAppCompatEditText appointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTitle == null) {
        break missingId;
      }

      id = R.id.appointment_title_layout;
      TextInputLayout appointmentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTitleLayout == null) {
        break missingId;
      }

      id = R.id.appointment_update_all_icon;
      ImageView appointmentUpdateAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (appointmentUpdateAllIcon == null) {
        break missingId;
      }

      id = R.id.attendees_headline;
      TextView attendeesHeadline = ViewBindings.findChildViewById(rootView, id);
      if (attendeesHeadline == null) {
        break missingId;
      }

      id = R.id.category;
      EmojiAppCompatTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_container;
      ConstraintLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.category_headline;
      TextView categoryHeadline = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeadline == null) {
        break missingId;
      }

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

      id = R.id.note_container;
      ConstraintLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.note_headline;
      TextView noteHeadline = ViewBindings.findChildViewById(rootView, id);
      if (noteHeadline == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ViewAppointmentDetailsHeaderBinding((ConstraintLayout) rootView, appointmentDate,
          appointmentDateIcon, appointmentPersonsSubgroups, appointmentTitle,
          appointmentTitleLayout, appointmentUpdateAllIcon, attendeesHeadline, category,
          categoryContainer, categoryHeadline, imageView2, note, noteContainer, noteHeadline);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message names
    // the missing view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view therefore fails once, here at bind time, rather than at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
