/*
 * Holds direct references to the views of the note screen layout so callers avoid repeated
 * lookups. Callers either use inflate, which inflates the layout and passes its root to bind, or
 * call bind on a root that is already inflated. bind resolves the toolbar include and the
 * emoji-capable text field, and fails fast with the missing view's resource name if either is
 * absent. The toolbar is wrapped in its own binding, so its inner views are reached through
 * includedToolbar.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class ActivityNoteBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  @NonNull
  public final EmojiAppCompatEditText note;

  private ActivityNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull PresenceToolbarBinding includedToolbar, @NonNull EmojiAppCompatEditText note) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.note = note;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, so bind
    // receives the right view; parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing required view, then throws below.
    int id;
    missingId: {
      View includedToolbar = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
      if (includedToolbar == null) {
        id = R.id.included_toolbar;
        break missingId;
      }
      // The include's root is bound separately, so a view missing inside the toolbar layout is
      // reported from PresenceToolbarBinding.bind rather than here.
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      EmojiAppCompatEditText note = ViewBindings.findChildViewById(rootView, R.id.note);
      if (note == null) {
        id = R.id.note;
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityNoteBinding((ConstraintLayout) rootView, binding_includedToolbar, note);
    }
    // Converts the numeric ID to its resource name, so the message names the missing view instead
    // of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
