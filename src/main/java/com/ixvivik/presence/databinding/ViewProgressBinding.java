/*
 * Binds the progress layout, whose root is itself the only view it exposes. bind checks the root
 * for null, then casts it to RelativeLayout. It stores that object both as the root and as
 * rlProgress, so the two fields refer to the same view.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvivik.presence.R;

public final class ViewProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlProgress;

  private ViewProgressBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlProgress) {
    this.rootView = rootView;
    this.rlProgress = rlProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_progress, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below silently and be stored, since
    // casting null never throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. A root that is not a RelativeLayout fails at this cast with
    // ClassCastException.
    RelativeLayout rlProgress = (RelativeLayout) rootView;

    return new ViewProgressBinding((RelativeLayout) rootView, rlProgress);
  }
}
