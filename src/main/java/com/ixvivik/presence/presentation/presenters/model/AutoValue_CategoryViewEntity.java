/*
 * Lets a category title travel through an Android Parcel. writeToParcel writes a null marker and
 * then the title, and CREATOR reads them back in the same order to rebuild the object. The title
 * itself is stored by the superclass.
 */
package com.ixvivik.presence.presentation.presenters.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_CategoryViewEntity extends $AutoValue_CategoryViewEntity {

  public static final Parcelable.Creator<AutoValue_CategoryViewEntity> CREATOR = new Parcelable.Creator<AutoValue_CategoryViewEntity>() {
    @Override
    public AutoValue_CategoryViewEntity createFromParcel(Parcel in) {
      return new AutoValue_CategoryViewEntity(
        in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_CategoryViewEntity[] newArray(int size) {
      return new AutoValue_CategoryViewEntity[size];
    }
  };

  AutoValue_CategoryViewEntity(
      String title) {
    super(title);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A marker of 1 stands for null and nothing follows it; otherwise 0 is written and then the
    // string.
    if (getTitle() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getTitle());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel carries no file descriptors.
    return 0;
  }

}
