/*
 * Binds the view_select_export_dates layout to typed fields for its start-date and end-date rows
 * and the views around them. The inflate overloads inflate the layout, optionally add it to a
 * parent, and then hand the root to bind. bind finds each child by ID and builds the object only
 * if all eleven are present. If any child is missing it throws a NullPointerException naming the
 * first missing ID, so a caller never gets a half-filled binding. The root must be a
 * ConstraintLayout, because bind casts it before calling the private constructor.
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
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class ViewSelectExportDatesBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the inflated root to that class; getRoot returns
   * this field as is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout datesContainer;

  @NonNull
  public final TextView datesHeadline;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ConstraintLayout endDateContainer;

  @NonNull
  public final ImageView endDateIcon;

  @NonNull
  public final EmojiAppCompatTextView endDateTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final ConstraintLayout startDateContainer;

  @NonNull
  public final ImageView startDateIcon;

  @NonNull
  public final EmojiAppCompatTextView startDateTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ViewSelectExportDatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout datesContainer, @NonNull TextView datesHeadline,
      @NonNull TextView endDate, @NonNull ConstraintLayout endDateContainer,
      @NonNull ImageView endDateIcon, @NonNull EmojiAppCompatTextView endDateTitle,
      @NonNull View separator, @NonNull TextView startDate,
      @NonNull ConstraintLayout startDateContainer, @NonNull ImageView startDateIcon,
      @NonNull EmojiAppCompatTextView startDateTitle) {
    this.rootView = rootView;
    this.datesContainer = datesContainer;
    this.datesHeadline = datesHeadline;
    this.endDate = endDate;
    this.endDateContainer = endDateContainer;
    this.endDateIcon = endDateIcon;
    this.endDateTitle = endDateTitle;
    this.separator = separator;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateIcon = startDateIcon;
    this.startDateTitle = startDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller must add getRoot() to a view itself.
   */
  @NonNull
  public static ViewSelectExportDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectExportDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; any attaching is then done by addView before bind runs. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_select_export_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, from dates_container to start_date_title, and the first null
   * stops the search.
   */
  @NonNull
  public static ViewSelectExportDatesBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so when a break leaves this labeled block it still holds the
    // ID of the view that was not found.
    missingId: {
      id = R.id.dates_container;
      ConstraintLayout datesContainer = ViewBindings.findChildViewById(rootView, id);
      if (datesContainer == null) {
        break missingId;
      }

      id = R.id.dates_headline;
      TextView datesHeadline = ViewBindings.findChildViewById(rootView, id);
      if (datesHeadline == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_container;
      ConstraintLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.end_date_icon;
      ImageView endDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (endDateIcon == null) {
        break missingId;
      }

      id = R.id.end_date_title;
      EmojiAppCompatTextView endDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (endDateTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_container;
      ConstraintLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.start_date_icon;
      ImageView startDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (startDateIcon == null) {
        break missingId;
      }

      id = R.id.start_date_title;
      EmojiAppCompatTextView startDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (startDateTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that happens
      // only after all child lookups have succeeded.
      return new ViewSelectExportDatesBinding((ConstraintLayout) rootView, datesContainer,
          datesHeadline, endDate, endDateContainer, endDateIcon, endDateTitle, separator, startDate,
          startDateContainer, startDateIcon, startDateTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing end date is
    // reported as com.ixvivik.presence:id/end_date after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
