/*
 * Binds the list_item_person_tag_appointment layout, exposing its root as groupCard plus a title
 * text view and an image view. The inflate overloads inflate the layout and delegate to bind,
 * which requires both children and otherwise throws a NullPointerException naming the first id it
 * could not find.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class ListItemPersonTagAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root layout itself, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout groupCard;

  @NonNull
  public final EmojiAppCompatTextView personTagTitle;

  @NonNull
  public final ImageView tagCheckall;

  private ListItemPersonTagAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupCard, @NonNull EmojiAppCompatTextView personTagTitle,
      @NonNull ImageView tagCheckall) {
    this.rootView = rootView;
    this.groupCard = groupCard;
    this.personTagTitle = personTagTitle;
    this.tagCheckall = tagCheckall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPersonTagAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPersonTagAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_person_tag_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPersonTagAppointmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // Here the cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child is reported.
      ConstraintLayout groupCard = (ConstraintLayout) rootView;

      id = R.id.person_tag_title;
      EmojiAppCompatTextView personTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (personTagTitle == null) {
        break missingId;
      }

      id = R.id.tag_checkall;
      ImageView tagCheckall = ViewBindings.findChildViewById(rootView, id);
      if (tagCheckall == null) {
        break missingId;
      }

      return new ListItemPersonTagAppointmentBinding((ConstraintLayout) rootView, groupCard,
          personTagTitle, tagCheckall);
    }
    // id holds R.id.person_tag_title if the title was missing, otherwise R.id.tag_checkall, since
    // the title is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
