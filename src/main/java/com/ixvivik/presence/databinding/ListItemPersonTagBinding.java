/*
 * Binds the list_item_person_tag layout, whose only required child is a title text view; the root
 * itself is exposed as groupCard. Inflating goes through bind, which throws a NullPointerException
 * naming the title id when that view is absent.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class ListItemPersonTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root, reached through a public field.
   */
  @NonNull
  public final ConstraintLayout groupCard;

  @NonNull
  public final EmojiAppCompatTextView personTagTitle;

  private ListItemPersonTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupCard, @NonNull EmojiAppCompatTextView personTagTitle) {
    this.rootView = rootView;
    this.groupCard = groupCard;
    this.personTagTitle = personTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPersonTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPersonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_person_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPersonTagBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a root of another type fails with ClassCastException first.
    ConstraintLayout groupCard = (ConstraintLayout) rootView;

    EmojiAppCompatTextView personTagTitle = ViewBindings.findChildViewById(rootView,
        R.id.person_tag_title);
    // With only one required child, no id variable or labelled block is needed; the id is named
    // directly.
    if (personTagTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.person_tag_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListItemPersonTagBinding((ConstraintLayout) rootView, groupCard, personTagTitle);
  }
}
