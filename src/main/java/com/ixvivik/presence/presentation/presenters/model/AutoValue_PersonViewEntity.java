/*
 * Lets a person value travel through Android Parcels. writeToParcel writes the nine fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order into a new
 * instance. Each nullable string and date is preceded by an int flag, 0 when a value follows and 1
 * for null. The tag goes through the parcelable mechanism, and the int and float fields are
 * written without a flag. Any change to the order or the flags must be made on both sides at once,
 * or the reader falls out of step.
 */
package com.ixvivik.presence.presentation.presenters.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDate;

final class AutoValue_PersonViewEntity extends $AutoValue_PersonViewEntity {

    AutoValue_PersonViewEntity(
            String id,
            String name,
            String note,
            TagViewEntity tag,
            LocalDate joinedAt,
            LocalDate leftAt,
            int presenceInGroupCnt,
            float percentageAttendanceInGroup,
            LocalDate lastTimePresentInGroup) {
        super(id, name, note, tag, joinedAt, leftAt, presenceInGroupCnt, percentageAttendanceInGroup,
                lastTimePresentInGroup);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<AutoValue_PersonViewEntity> CREATOR
            = new Parcelable.Creator<AutoValue_PersonViewEntity>() {
        @Override
        public AutoValue_PersonViewEntity createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so these reads happen in exactly
            // the order writeToParcel wrote them.
            return new AutoValue_PersonViewEntity(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (TagViewEntity) in.readParcelable(PersonViewEntity.class.getClassLoader()),
                    in.readInt() == 0 ? (LocalDate) in.readSerializable() : null,
                    in.readInt() == 0 ? (LocalDate) in.readSerializable() : null,
                    in.readInt(),
                    in.readFloat(),
                    in.readInt() == 0 ? (LocalDate) in.readSerializable() : null
            );
        }

        @Override
        public AutoValue_PersonViewEntity[] newArray(int size) {
            return new AutoValue_PersonViewEntity[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only the flag 1 and no string, so the reader skips readString and
        // passes null.
        if (getId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getId());
        }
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
        // writeParcelable records its own null marker, so no flag int precedes the tag; the reader
        // loads the tag class with PersonViewEntity's class loader.
        dest.writeParcelable(getTag(), flags);
        if (getJoinedAt() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // Dates go through Java serialization, which readSerializable reverses before the cast
            // back to LocalDate.
            dest.writeSerializable(getJoinedAt());
        }
        if (getLeftAt() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getLeftAt());
        }
        // The count and the percentage cannot be null, so they are written bare and read back
        // directly.
        dest.writeInt(getPresenceInGroupCnt());
        dest.writeFloat(getPercentageAttendanceInGroup());
        if (getLastTimePresentInGroup() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getLastTimePresentInGroup());
        }
    }
}
