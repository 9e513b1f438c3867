/*
 * Binds one entry row of a list: a label, a presence-state image, and a note and a tag each paired
 * with an icon. Either inflate overload builds the row and hands the root to bind. bind requires
 * all six children and fails on the first one missing, so no field of a constructed binding is
 * null. The root is cast to ConstraintLayout in the final constructor call.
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

public final class ListItemEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiAppCompatTextView entryItemLabel;

  @NonNull
  public final EmojiAppCompatTextView entryItemNote;

  @NonNull
  public final ImageView entryItemNoteIcon;

  @NonNull
  public final ImageView entryItemPresenceState;

  @NonNull
  public final EmojiAppCompatTextView entryItemTag;

  @NonNull
  public final ImageView entryItemTagIcon;

  private ListItemEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiAppCompatTextView entryItemLabel,
      @NonNull EmojiAppCompatTextView entryItemNote, @NonNull ImageView entryItemNoteIcon,
      @NonNull ImageView entryItemPresenceState, @NonNull EmojiAppCompatTextView entryItemTag,
      @NonNull ImageView entryItemTagIcon) {
    this.rootView = rootView;
    this.entryItemLabel = entryItemLabel;
    this.entryItemNote = entryItemNote;
    this.entryItemNoteIcon = entryItemNoteIcon;
    this.entryItemPresenceState = entryItemPresenceState;
    this.entryItemTag = entryItemTag;
    this.entryItemTagIcon = entryItemTagIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent provide layout parameters but returns the
    // row's own root, which bind expects; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEntryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Lookup order decides which id is reported: with entry_item_tag and entry_item_tag_icon both
    // absent, the break happens at entry_item_tag and the icon is never searched.
    missingId: {
      id = R.id.entry_item_label;
      EmojiAppCompatTextView entryItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (entryItemLabel == null) {
        break missingId;
      }

      id = R.id.entry_item_note;
      EmojiAppCompatTextView entryItemNote = ViewBindings.findChildViewById(rootView, id);
      if (entryItemNote == null) {
        break missingId;
      }

      id = R.id.entry_item_note_icon;
      ImageView entryItemNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryItemNoteIcon == null) {
        break missingId;
      }

      id = R.id.entry_item_presence_state;
      // Typed as ImageView, so the view under this id must be one or the assignment throws
      // ClassCastException.
      ImageView entryItemPresenceState = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPresenceState == null) {
        break missingId;
      }

      id = R.id.entry_item_tag;
      EmojiAppCompatTextView entryItemTag = ViewBindings.findChildViewById(rootView, id);
      if (entryItemTag == null) {
        break missingId;
      }

      id = R.id.entry_item_tag_icon;
      ImageView entryItemTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryItemTagIcon == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a wrong root class surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ListItemEntryBinding((ConstraintLayout) rootView, entryItemLabel, entryItemNote,
          entryItemNoteIcon, entryItemPresenceState, entryItemTag, entryItemTagIcon);
    }
    // id still holds the value set just before the failing lookup, and getResourceName expands it
    // to a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
