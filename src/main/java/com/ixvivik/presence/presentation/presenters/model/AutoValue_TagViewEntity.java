/*
 * Makes a tag parcelable by writing its single title behind an int null flag and reading it back
 * the same way in CREATOR.
 */
package com.ixvivik.presence.presentation.presenters.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_TagViewEntity extends $AutoValue_TagViewEntity
{

    AutoValue_TagViewEntity(final String title ) {
        super( title );
    }

public static final Parcelable.Creator<AutoValue_TagViewEntity> CREATOR = new Parcelable.Creator<AutoValue_TagViewEntity>() {
        @Override
        public AutoValue_TagViewEntity createFromParcel(Parcel in) {
            // A flag of 0 means a title string follows; any other value yields null without
            // reading further.
            return new AutoValue_TagViewEntity(
                in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_TagViewEntity[] newArray(int size) {
            return new AutoValue_TagViewEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( final Parcel dest, int flags) {
        // A null title writes only the flag 1, which createFromParcel turns back into null.
        if (getTitle() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getTitle());
        }
    }
}
