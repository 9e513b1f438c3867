/*
 * Concrete appointment value that adds Android Parcelable support. writeToParcel flattens the
 * properties in a fixed order, and CREATOR rebuilds an instance by reading them back in that same
 * order. Each nullable string is written as an int marker, followed by the string only when it is
 * present.
 */
package com.ixvivik.presence.presentation.presenters.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.threeten.bp.LocalDate;

final class AutoValue_AppointmentViewEntity extends $AutoValue_AppointmentViewEntity {

  /**
   * Reads fields in exactly the order writeToParcel writes them.
   */
  public static final Parcelable.Creator<AutoValue_AppointmentViewEntity> CREATOR = new Parcelable.Creator<AutoValue_AppointmentViewEntity>() {
    @Override
    @SuppressWarnings("unchecked")
    public AutoValue_AppointmentViewEntity createFromParcel(Parcel in) {
      // A marker of 0 means a string follows, and 1 means null with nothing more to read. For
      // example, a null note occupies just the int 1.
      return new AutoValue_AppointmentViewEntity(
        in.readString(),
        (LocalDate) in.readSerializable(),
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? in.readString() : null,
        (List<EntryViewEntity>) in.readArrayList(AppointmentViewEntity.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_AppointmentViewEntity[] newArray(int size) {
      // Required by Parcelable.Creator for reading arrays of this type.
      return new AutoValue_AppointmentViewEntity[size];
    }
  };

  AutoValue_AppointmentViewEntity(
      String id,
      LocalDate date,
      String name,
      String note,
      String category,
      List<EntryViewEntity> entries) {
    super(id, date, name, note, category, entries);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // id, date and entries are required, so they are written without a null flag.
    dest.writeString(getId());
    dest.writeSerializable(getDate());
    if (getName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getName());
    }
    if (getNote() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getNote());
    }
    if (getCategory() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getCategory());
    }
    // Written last, matching the final read in createFromParcel. Each element must be a type
    // Parcel.writeList can write.
    dest.writeList(getEntries());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
