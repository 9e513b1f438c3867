/*
 * Lets an entry travel through an Android Parcel. writeToParcel and createFromParcel must read and
 * write the six values in exactly the same order and encoding. Nullable strings and the date are
 * preceded by a marker int, and the date is written as a Serializable. The person is written as a
 * nested Parcelable, and the state is written by its enum constant name.
 */
package com.ixvivik.presence.presentation.presenters.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDate;

final class AutoValue_EntryViewEntity extends $AutoValue_EntryViewEntity {

  public static final Parcelable.Creator<AutoValue_EntryViewEntity> CREATOR = new Parcelable.Creator<AutoValue_EntryViewEntity>() {
    @Override
    public AutoValue_EntryViewEntity createFromParcel(Parcel in) {
      return new AutoValue_EntryViewEntity(
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? (LocalDate) in.readSerializable() : null,
        (PersonViewEntity) in.readParcelable(EntryViewEntity.class.getClassLoader()),
        Enum.valueOf(PresenceStateViewEntity.class,in.readString()),
        in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_EntryViewEntity[] newArray(int size) {
      return new AutoValue_EntryViewEntity[size];
    }
  };

  AutoValue_EntryViewEntity(
      String id,
      String appointmentId,
      LocalDate appointmentDate,
      PersonViewEntity person,
      PresenceStateViewEntity state,
      String note) {
    super(id, appointmentId, appointmentDate, person, state, note);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (getId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getId());
    }
    if (getAppointmentId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getAppointmentId());
    }
    // A marker of 1 means null; otherwise 0 is written, followed by the serialized date.
    if (getAppointmentDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(getAppointmentDate());
    }
    // The person is written with its own writeToParcel, and the same flags are passed down.
    dest.writeParcelable(getPerson(), flags);
    // Requires a non-null state, because name() is called on it directly before it is written.
    dest.writeString(getState().name());
    if (getNote() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getNote());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
