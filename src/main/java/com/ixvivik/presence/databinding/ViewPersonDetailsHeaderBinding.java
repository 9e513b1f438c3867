/*
 * Binds the person details header layout to typed references. These cover the name input, the
 * joined-on and left-on dates with their icons, an attendance statistics view, the note and tag
 * sections, and the containers and headlines around them. inflate inflates the layout and hands
 * the root to bind, which looks up every child by id in a fixed order. If each lookup succeeds, it
 * returns a binding whose root is the given view cast to ConstraintLayout. Otherwise it throws a
 * NullPointerException naming the first id not found. All fields are final and set once by the
 * private constructor.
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
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class ViewPersonDetailsHeaderBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to ConstraintLayout and stored as that same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final TextView detailsHeadline;

  @NonNull
  public final ConstraintLayout joinedOnContainer;

  @NonNull
  public final TextView joinedOnDate;

  @NonNull
  public final TextView joinedOnHeadline;

  @NonNull
  public final ImageView joinedOnIcon;

  @NonNull
  public final ImageView joinedOnIcon1;

  @NonNull
  public final ConstraintLayout leftOnContainer;

  @NonNull
  public final TextView leftOnDate;

  @NonNull
  public final TextView leftOnHeadline;

  @NonNull
  public final ImageView leftOnIcon;

  @NonNull
  public final EmojiAppCompatTextView note;

  @NonNull
  public final ConstraintLayout noteContainer;

  @NonNull
  public final TextView noteHeadline;

  @NonNull
  public final TextView personAttendanceStatistics;

  @NonNull
  public final EmojiAppCompatEditText personName;

  @NonNull
  public final TextInputLayout personNameLayout;

  @NonNull
  public final ConstraintLayout statsContainer;

  @NonNull
  public final EmojiAppCompatTextView tag;

  @NonNull
  public final ConstraintLayout tagContainer;

  @NonNull
  public final TextView tagHeadline;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so instances come only from bind, which checks each argument for null before calling
   * it.
   */
  private ViewPersonDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailsContainer, @NonNull TextView detailsHeadline,
      @NonNull ConstraintLayout joinedOnContainer, @NonNull TextView joinedOnDate,
      @NonNull TextView joinedOnHeadline, @NonNull ImageView joinedOnIcon,
      @NonNull ImageView joinedOnIcon1, @NonNull ConstraintLayout leftOnContainer,
      @NonNull TextView leftOnDate, @NonNull TextView leftOnHeadline,
      @NonNull ImageView leftOnIcon, @NonNull EmojiAppCompatTextView note,
      @NonNull ConstraintLayout noteContainer, @NonNull TextView noteHeadline,
      @NonNull TextView personAttendanceStatistics, @NonNull EmojiAppCompatEditText personName,
      @NonNull TextInputLayout personNameLayout, @NonNull ConstraintLayout statsContainer,
      @NonNull EmojiAppCompatTextView tag, @NonNull ConstraintLayout tagContainer,
      @NonNull TextView tagHeadline, @NonNull TextView textView, @NonNull TextView textView4,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.detailsHeadline = detailsHeadline;
    this.joinedOnContainer = joinedOnContainer;
    this.joinedOnDate = joinedOnDate;
    this.joinedOnHeadline = joinedOnHeadline;
    this.joinedOnIcon = joinedOnIcon;
    this.joinedOnIcon1 = joinedOnIcon1;
    this.leftOnContainer = leftOnContainer;
    this.leftOnDate = leftOnDate;
    this.leftOnHeadline = leftOnHeadline;
    this.leftOnIcon = leftOnIcon;
    this.note = note;
    this.noteContainer = noteContainer;
    this.noteHeadline = noteHeadline;
    this.personAttendanceStatistics = personAttendanceStatistics;
    this.personName = personName;
    this.personNameLayout = personNameLayout;
    this.statsContainer = statsContainer;
    this.tag = tag;
    this.tagContainer = tagContainer;
    this.tagHeadline = tagHeadline;
    this.textView = textView;
    this.textView4 = textView4;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction, unchanged.
    return rootView;
  }

  @NonNull
  public static ViewPersonDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPersonDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params suited to it. Attaching is
    // handled separately, so bind always sees the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_person_details_header, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPersonDetailsHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error report,
    // with id set to the lookup that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest is
      // reported. For example, if both details_container and tag are absent, the message names
      // details_container.
      id = R.id.details_container;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.details_headline;
      TextView detailsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeadline == null) {
        break missingId;
      }

      id = R.id.joined_on_container;
      ConstraintLayout joinedOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinedOnContainer == null) {
        break missingId;
      }

      id = R.id.joined_on_date;
      TextView joinedOnDate = ViewBindings.findChildViewById(rootView, id);
      if (joinedOnDate == null) {
        break missingId;
      }

      id = R.id.joined_on_headline;
      TextView joinedOnHeadline = ViewBindings.findChildViewById(rootView, id);
      if (joinedOnHeadline == null) {
        break missingId;
      }

      id = R.id.joined_on_icon;
      ImageView joinedOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (joinedOnIcon == null) {
        break missingId;
      }

      ImageView joinedOnIcon1 = ViewBindings.findChildViewById(rootView, id = R.id.joined_on_icon);
      if (joinedOnIcon1 == null) {
        break missingId;
      }

      id = R.id.left_on_container;
      ConstraintLayout leftOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftOnContainer == null) {
        break missingId;
      }

      id = R.id.left_on_date;
      TextView leftOnDate = ViewBindings.findChildViewById(rootView, id);
      if (leftOnDate == null) {
        break missingId;
      }

      id = R.id.left_on_headline;
      TextView leftOnHeadline = ViewBindings.findChildViewById(rootView, id);
      if (leftOnHeadline == null) {
        break missingId;
      }

      id = R.id.left_on_icon;
      ImageView leftOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftOnIcon == null) {
        break missingId;
      }

      // The same note ids appear in the appointment header binding. Each lookup searches only
      // under the given root, so each binding finds the view in its own layout.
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

      id = R.id.person_attendance_statistics;
      TextView personAttendanceStatistics = ViewBindings.findChildViewById(rootView, id);
      if (personAttendanceStatistics == null) {
        break missingId;
      }

      id = R.id.person_name;
      EmojiAppCompatEditText personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_name_layout;
      TextInputLayout personNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (personNameLayout == null) {
        break missingId;
      }

      id = R.id.stats_container;
      ConstraintLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.tag;
      EmojiAppCompatTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag_container;
      ConstraintLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_headline;
      TextView tagHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tagHeadline == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewPersonDetailsHeaderBinding((ConstraintLayout) rootView, detailsContainer,
          detailsHeadline, joinedOnContainer, joinedOnDate, joinedOnHeadline, joinedOnIcon,
          joinedOnIcon1, leftOnContainer, leftOnDate, leftOnHeadline, leftOnIcon, note,
          noteContainer, noteHeadline, personAttendanceStatistics, personName, personNameLayout,
          statsContainer, tag, tagContainer, tagHeadline, textView, textView4, textView8);
    }
    // Converts the failed numeric id to its resource name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Makes a layout mismatch fail once, here at bind time, instead of at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
