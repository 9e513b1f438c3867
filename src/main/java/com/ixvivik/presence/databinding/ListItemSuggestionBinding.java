/*
 * Binds the list_item_suggestion layout to its single label text view under a ConstraintLayout
 * root. bind throws a NullPointerException naming the label id when the label is absent.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

/**
 * Exposes no field for the root; callers use getRoot.
 */
public final class ListItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView suggestionItemLabel;

  private ListItemSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView suggestionItemLabel) {
    this.rootView = rootView;
    this.suggestionItemLabel = suggestionItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true the root is added to parent next, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.list_item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSuggestionBinding bind(@NonNull View rootView) {
    TextView suggestionItemLabel = ViewBindings.findChildViewById(rootView,
        R.id.suggestion_item_label);
    // Only one view is required, so its id is named directly with no labelled block.
    if (suggestionItemLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.suggestion_item_label);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the label is found, so a root of another type raises
    // ClassCastException here.
    return new ListItemSuggestionBinding((ConstraintLayout) rootView, suggestionItemLabel);
  }
}
