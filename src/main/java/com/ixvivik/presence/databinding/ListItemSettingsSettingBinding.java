/*
 * Binds the list_item_settings_setting layout to an image, a title and a value view inside a
 * ConstraintLayout root. The inflate overloads funnel into bind, which looks the three up in that
 * order and throws a NullPointerException naming the id of the first one not found.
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

public final class ListItemSettingsSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingImage;

  @NonNull
  public final EmojiAppCompatTextView settingTitle;

  /**
   * Has the same text view type as settingTitle, so the two differ only by the id they were found
   * under.
   */
  @NonNull
  public final EmojiAppCompatTextView settingValue;

  private ListItemSettingsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingImage, @NonNull EmojiAppCompatTextView settingTitle,
      @NonNull EmojiAppCompatTextView settingValue) {
    this.rootView = rootView;
    this.settingImage = settingImage;
    this.settingTitle = settingTitle;
    this.settingValue = settingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attaching happens in the next step when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_settings_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Each failed check breaks out here, so id still names the missing view when the error is
    // built.
    missingId: {
      id = R.id.setting_image;
      ImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.setting_title;
      EmojiAppCompatTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.setting_value;
      EmojiAppCompatTextView settingValue = ViewBindings.findChildViewById(rootView, id);
      if (settingValue == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new ListItemSettingsSettingBinding((ConstraintLayout) rootView, settingImage,
          settingTitle, settingValue);
    }
    // For example, with image and title present but setting_value absent, id is R.id.setting_value
    // and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
