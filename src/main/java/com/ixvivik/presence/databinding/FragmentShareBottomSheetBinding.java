/*
 * Gives typed access to the views of the share bottom sheet layout: the email and note inputs, the
 * invite and synchronization buttons, and two text views. Either inflate overload builds the tree
 * and passes its root to bind. bind resolves every child by id and fails fast if any is absent, so
 * a constructed binding never holds a null field. The root is cast to FrameLayout, so the layout's
 * top element must be one.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

public final class FragmentShareBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button initializeSynchronizationButton;

  @NonNull
  public final TextView shareBody;

  @NonNull
  public final LinearLayout shareBottomSheet;

  @NonNull
  public final EditText shareEmail;

  @NonNull
  public final EditText shareNote;

  @NonNull
  public final Button shareSendInvite;

  @NonNull
  public final TextView textView3;

  private FragmentShareBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull Button initializeSynchronizationButton, @NonNull TextView shareBody,
      @NonNull LinearLayout shareBottomSheet, @NonNull EditText shareEmail,
      @NonNull EditText shareNote, @NonNull Button shareSendInvite, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.initializeSynchronizationButton = initializeSynchronizationButton;
    this.shareBody = shareBody;
    this.shareBottomSheet = shareBottomSheet;
    this.shareEmail = shareEmail;
    this.shareNote = shareNote;
    this.shareSendInvite = shareSendInvite;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while still
    // returning the layout's own root, which bind needs; when attachToParent is true the root is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_share_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBottomSheetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view; because
    // the checks run in this fixed order, only the first absent view is reported even when several
    // are missing.
    missingId: {
      id = R.id.initialize_synchronization_button;
      // The generic lookup result is checked against the declared type at this assignment, so a
      // view with this id but another widget class throws ClassCastException rather than breaking
      // out.
      Button initializeSynchronizationButton = ViewBindings.findChildViewById(rootView, id);
      if (initializeSynchronizationButton == null) {
        break missingId;
      }

      id = R.id.share_body;
      TextView shareBody = ViewBindings.findChildViewById(rootView, id);
      if (shareBody == null) {
        break missingId;
      }

      id = R.id.share_bottom_sheet;
      LinearLayout shareBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomSheet == null) {
        break missingId;
      }

      id = R.id.share_email;
      EditText shareEmail = ViewBindings.findChildViewById(rootView, id);
      if (shareEmail == null) {
        break missingId;
      }

      id = R.id.share_note;
      EditText shareNote = ViewBindings.findChildViewById(rootView, id);
      if (shareNote == null) {
        break missingId;
      }

      id = R.id.share_send_invite;
      Button shareSendInvite = ViewBindings.findChildViewById(rootView, id);
      if (shareSendInvite == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new FragmentShareBottomSheetBinding((FrameLayout) rootView,
          initializeSynchronizationButton, shareBody, shareBottomSheet, shareEmail, shareNote,
          shareSendInvite, textView3);
    }
    // getResourceName yields a package:type/entry string; for example, a missing share_email
    // appears as a name ending in id/share_email in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
