/*
 * Adds Parcel support to the appointment value so it can travel between Android components.
 * writeToParcel writes each field as an int flag, 0 when present and 1 when null, followed by the
 * value only when present; CREATOR reads the same flags in the same order: id, label, category,
 * date. Both sides must keep that order, since the parcel carries no field names.
 */
package com.ixvivik.presence.presentation.ui.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDate;

final class AutoValue_EntryAdapterPersonBased_AppointmentForEntryView extends $AutoValue_EntryAdapterPersonBased_AppointmentForEntryView {
    public static final Parcelable.Creator<AutoValue_EntryAdapterPersonBased_AppointmentForEntryView> CREATOR = new Parcelable.Creator<AutoValue_EntryAdapterPersonBased_AppointmentForEntryView>() {
        @Override
        public AutoValue_EntryAdapterPersonBased_AppointmentForEntryView createFromParcel(Parcel in) {
            // Reads a flag before each value; on flag 1 nothing further is read for that field,
            // matching the write side, which writes no value for null.
            return new AutoValue_EntryAdapterPersonBased_AppointmentForEntryView(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? (LocalDate) in.readSerializable() : null);
        }

        @Override
        public AutoValue_EntryAdapterPersonBased_AppointmentForEntryView[] newArray(int size) {
            return new AutoValue_EntryAdapterPersonBased_AppointmentForEntryView[size];
        }
    };

    /**
     * Passes all four values to the parent constructor unchanged; nulls are allowed.
     */
    AutoValue_EntryAdapterPersonBased_AppointmentForEntryView(
        String appointmentId,
        String appointmentLabel,
        String appointmentCategory,
        LocalDate appointmentDate){
        super(appointmentId, appointmentLabel, appointmentCategory, appointmentDate);
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (getAppointmentId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getAppointmentId());
        }
        if (getAppointmentLabel() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getAppointmentLabel());
        }
        if (getAppointmentCategory() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getAppointmentCategory());
        }
        if (getAppointmentDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // The date goes through Java serialization, since Parcel has no native date type.
            dest.writeSerializable(getAppointmentDate());
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and a serialized date, no file
        // descriptors.
        return 0;
    }
}
