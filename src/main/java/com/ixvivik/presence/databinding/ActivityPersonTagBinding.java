/*
 * Binds the person-tag screen layout, exposing its clear icon, toolbar include, tag text field
 * with its surrounding TextInputLayout, suggestion list and suggestion headline as final fields.
 * inflate creates the layout detached, attaches it only when asked, and hands the root to bind.
 * bind resolves all six views in declaration order and throws a NullPointerException naming the
 * first one it cannot find. Nothing is cached between calls, so each bind performs fresh lookups
 * and returns a new instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPersonTagBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearPersonTag;

  @NonNull
  public final PresenceToolbarBinding includedToolbar;

  /**
   * Found by its own ID rather than through personTagLayout, so the field must carry the
   * person_tag ID in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputEditText personTag;

  @NonNull
  public final TextInputLayout personTagLayout;

  @NonNull
  public final RecyclerView personTagSuggestions;

  @NonNull
  public final TextView suggestionsHeadline;

  private ActivityPersonTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearPersonTag, @NonNull PresenceToolbarBinding includedToolbar,
      @NonNull TextInputEditText personTag, @NonNull TextInputLayout personTagLayout,
      @NonNull RecyclerView personTagSuggestions, @NonNull TextView suggestionsHeadline) {
    this.rootView = rootView;
    this.clearPersonTag = clearPersonTag;
    this.includedToolbar = includedToolbar;
    this.personTag = personTag;
    this.personTagLayout = personTagLayout;
    this.personTagSuggestions = personTagSuggestions;
    this.suggestionsHeadline = suggestionsHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind always receives the layout root; the parent
    // is only used for layout params here and is added to below when requested.
    View root = inflater.inflate(R.layout.activity_person_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonTagBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing required view, then throws below.
    int id;
    missingId: {
      // Views are checked in field order; if the clear icon and the suggestion list are both
      // missing, the exception names only clear_person_tag.
      ImageView clearPersonTag = ViewBindings.findChildViewById(rootView, R.id.clear_person_tag);
      if (clearPersonTag == null) {
        id = R.id.clear_person_tag;
        break missingId;
      }

      View includedToolbar = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
      if (includedToolbar == null) {
        id = R.id.included_toolbar;
        break missingId;
      }
      // The toolbar's own bind runs before the text field lookups, so a fault inside the toolbar
      // layout is thrown first.
      PresenceToolbarBinding binding_includedToolbar = PresenceToolbarBinding.bind(includedToolbar);

      TextInputEditText personTag = ViewBindings.findChildViewById(rootView, R.id.person_tag);
      if (personTag == null) {
        id = R.id.person_tag;
        break missingId;
      }

      // The layout and its inner edit text are looked up independently, so either can be the one
      // reported missing.
      TextInputLayout personTagLayout = ViewBindings.findChildViewById(rootView, R.id.person_tag_layout);
      if (personTagLayout == null) {
        id = R.id.person_tag_layout;
        break missingId;
      }

      RecyclerView personTagSuggestions = ViewBindings.findChildViewById(rootView, R.id.person_tag_suggestions);
      if (personTagSuggestions == null) {
        id = R.id.person_tag_suggestions;
        break missingId;
      }

      TextView suggestionsHeadline = ViewBindings.findChildViewById(rootView, R.id.suggestions_headline);
      if (suggestionsHeadline == null) {
        id = R.id.suggestions_headline;
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root must be a ConstraintLayout or
      // the cast throws.
      return new ActivityPersonTagBinding((ConstraintLayout) rootView, clearPersonTag,
          binding_includedToolbar, personTag, personTagLayout, personTagSuggestions,
          suggestionsHeadline);
    }
    // The recorded ID is resolved to its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
