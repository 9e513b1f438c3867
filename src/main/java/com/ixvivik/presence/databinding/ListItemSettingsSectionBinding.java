/*
 * Binds the list_item_settings_section layout, exposing its ConstraintLayout root as groupCard
 * together with a section title text view. bind fails with a NullPointerException naming the title
 * id when that child is absent.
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

public final class ListItemSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout groupCard;

  @NonNull
  public final EmojiAppCompatTextView sectionTitle;

  private ListItemSettingsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupCard, @NonNull EmojiAppCompatTextView sectionTitle) {
    this.rootView = rootView;
    this.groupCard = groupCard;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsSectionBinding bind(@NonNull View rootView) {
    // The cast precedes the lookup, so a non-ConstraintLayout root throws ClassCastException
    // before the title is checked.
    ConstraintLayout groupCard = (ConstraintLayout) rootView;

    EmojiAppCompatTextView sectionTitle = ViewBindings.findChildViewById(rootView,
        R.id.section_title);
    if (sectionTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.section_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice: once as the private root and once as groupCard.
    return new ListItemSettingsSectionBinding((ConstraintLayout) rootView, groupCard, sectionTitle);
  }
}
