/*
 * Binds the list_item_settings_option layout to an image view and a title text view under a
 * ConstraintLayout root. Both inflate overloads end in bind, which finds the image first and then
 * the title, throwing a NullPointerException that names the first missing id.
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

/**
 * Unlike the card layouts, this one exposes no groupCard field; the root is reachable only through
 * getRoot.
 */
public final class ListItemSettingsOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final EmojiAppCompatTextView optionTitle;

  private ListItemSettingsOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView optionImage, @NonNull EmojiAppCompatTextView optionTitle) {
    this.rootView = rootView;
    this.optionImage = optionImage;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params here; attaching is a separate addView step below
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_settings_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // A failed lookup breaks out of this block to the error code, skipping the remaining lookups.
    missingId: {
      id = R.id.option_image;
      ImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.option_title;
      EmojiAppCompatTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      // The root is cast only here, after both children were found, so a wrong root type surfaces
      // as ClassCastException only when the layout is otherwise complete.
      return new ListItemSettingsOptionBinding((ConstraintLayout) rootView, optionImage,
          optionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
