/*
 * Wraps the fragment_group_details_persons layout, a FrameLayout root holding an ImageView, a
 * RecyclerView, a TextView and a ScrollView, all found by id. Both inflate overloads lead into
 * bind, which checks all four ids in order and only then calls the private constructor, so every
 * field of an instance is non-null. Otherwise bind throws, naming the first absent id.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class FragmentGroupDetailsPersonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView noPersonsImage;

  @NonNull
  public final RecyclerView personList;

  @NonNull
  public final TextView personListEmpty;

  @NonNull
  public final ScrollView personListEmptyContainer;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private FragmentGroupDetailsPersonsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView noPersonsImage, @NonNull RecyclerView personList,
      @NonNull TextView personListEmpty, @NonNull ScrollView personListEmptyContainer) {
    this.rootView = rootView;
    this.noPersonsImage = noPersonsImage;
    this.personList = personList;
    this.personListEmpty = personListEmpty;
    this.personListEmptyContainer = personListEmptyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailsPersonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailsPersonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching,
    // when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_details_persons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailsPersonsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The four ids are tried in this order, so if both no_persons_image and person_list are
      // absent, the error names no_persons_image.
      id = R.id.no_persons_image;
      ImageView noPersonsImage = ViewBindings.findChildViewById(rootView, id);
      if (noPersonsImage == null) {
        break missingId;
      }

      id = R.id.person_list;
      RecyclerView personList = ViewBindings.findChildViewById(rootView, id);
      if (personList == null) {
        break missingId;
      }

      id = R.id.person_list_empty;
      TextView personListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (personListEmpty == null) {
        break missingId;
      }

      id = R.id.person_list_empty_container;
      ScrollView personListEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (personListEmptyContainer == null) {
        break missingId;
      }

      // The cast makes a root that is not a FrameLayout fail with ClassCastException rather than
      // with the missing-view error.
      return new FragmentGroupDetailsPersonsBinding((FrameLayout) rootView, noPersonsImage,
          personList, personListEmpty, personListEmptyContainer);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
