/*
 * Holds typed references to the views of the list_item_person layout, so callers can reach them
 * without repeated id lookups. Each inflate overload inflates that layout and passes the result to
 * bind. bind looks up each required child in a fixed order, casts the root to ConstraintLayout and
 * hands everything to the private constructor. A missing child stops the lookups and raises a
 * NullPointerException naming its resource id, so a bind that succeeds always returns an object
 * whose public view fields are all non-null.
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

/**
 * Instances come only from bind, because the constructor is private, so each field is set once
 * from views that were actually found.
 */
public final class ListItemPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  /**
   * Same object as the root view, not a child; bind takes it from the cast root rather than by id.
   */
  @NonNull
  public final ConstraintLayout groupCard;

  @NonNull
  public final EmojiAppCompatTextView note;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final TextView personCardLastSeen;

  @NonNull
  public final TextView personCardTimesPresent;

  @NonNull
  public final EmojiAppCompatTextView personCardTitle;

  @NonNull
  public final TextView personJoinedOrLeftOn;

  @NonNull
  public final CheckBox personSelectedCheckbox;

  private ListItemPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardIcon,
      @NonNull ConstraintLayout groupCard, @NonNull EmojiAppCompatTextView note,
      @NonNull ImageView noteIcon, @NonNull TextView personCardLastSeen,
      @NonNull TextView personCardTimesPresent, @NonNull EmojiAppCompatTextView personCardTitle,
      @NonNull TextView personJoinedOrLeftOn, @NonNull CheckBox personSelectedCheckbox) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.groupCard = groupCard;
    this.note = note;
    this.noteIcon = noteIcon;
    this.personCardLastSeen = personCardLastSeen;
    this.personCardTimesPresent = personCardTimesPresent;
    this.personCardTitle = personCardTitle;
    this.personJoinedOrLeftOn = personJoinedOrLeftOn;
    this.personSelectedCheckbox = personSelectedCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done separately below, so parent
    // here only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPersonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error code
    // at the end, with id still holding the lookup that failed.
    missingId: {
      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      // The cast runs only after card_icon is found, so a missing card icon is reported before a
      // root of the wrong type would throw ClassCastException.
      ConstraintLayout groupCard = (ConstraintLayout) rootView;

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

      id = R.id.person_card_last_seen;
      TextView personCardLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (personCardLastSeen == null) {
        break missingId;
      }

      id = R.id.person_card_times_present;
      TextView personCardTimesPresent = ViewBindings.findChildViewById(rootView, id);
      if (personCardTimesPresent == null) {
        break missingId;
      }

      id = R.id.person_card_title;
      EmojiAppCompatTextView personCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (personCardTitle == null) {
        break missingId;
      }

      id = R.id.person_joined_or_left_on;
      TextView personJoinedOrLeftOn = ViewBindings.findChildViewById(rootView, id);
      if (personJoinedOrLeftOn == null) {
        break missingId;
      }

      id = R.id.person_selected_checkbox;
      CheckBox personSelectedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (personSelectedCheckbox == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; groupCard and the first argument are the
      // same root object.
      return new ListItemPersonBinding((ConstraintLayout) rootView, cardIcon, groupCard, note,
          noteIcon, personCardLastSeen, personCardTimesPresent, personCardTitle,
          personJoinedOrLeftOn, personSelectedCheckbox);
    }
    // For example, if note is absent, id was last set to R.id.note, so the message names that
    // resource and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
