/*
 * A SparseBooleanArray that can be written to a Parcel. writeToParcel writes the entry count, then
 * all keys, then all values, in index order. CREATOR reads them back in the same order and puts
 * each pair again. The copy constructor builds an instance from a plain SparseBooleanArray by
 * copying its entries one at a time.
 */
package com.ixvivik.presence.presentation.ui.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

public class SparseBooleanArrayParcelable extends SparseBooleanArray implements Parcelable {

    public SparseBooleanArrayParcelable(){
        super();
    }

    /**
     * Copies the pairs through put. keyAt returns keys in ascending order, so the new array ends
     * up with the same ordering.
     */
    public SparseBooleanArrayParcelable(SparseBooleanArray sba){
        super();
        for(int i = 0; i<sba.size(); i++){
            put(sba.keyAt(i), sba.valueAt(i));
        }
    }

    /**
     * Writes the {@code SparseBooleanArray} to a parcel. It basically writes the key-value pairs.
     *
     * @param dest Parcel to write to
     * @param flags Additional flags about how the object should be written. May be 0 or
     *              PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int[] indices = new int[size()];
        boolean[] values = new boolean[size()];
        for (int i = 0; i < size(); i++) {
                indices[i] = this.keyAt(i);
                values[i] = this.valueAt(i);
        }
        // Writing the size first lets the reader allocate arrays of the right length. readIntArray
        // and readBooleanArray require that length to match what was written.
        dest.writeInt(size());
        dest.writeIntArray(indices);
        dest.writeBooleanArray(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // CREATOR
    public static Creator<SparseBooleanArrayParcelable> CREATOR = new Creator<SparseBooleanArrayParcelable>() {
        public SparseBooleanArrayParcelable createFromParcel(Parcel p) {
            SparseBooleanArrayParcelable v = new SparseBooleanArrayParcelable();
            // The read order must mirror writeToParcel: count, then keys, then values. For
            // example, {3:true, 7:false} is written as 2, [3,7], [true,false] and rebuilt as the
            // same two pairs.
            int size = p.readInt();
            int[] indices = new int[size];
            boolean[] values = new boolean[size];
            p.readIntArray(indices);
            p.readBooleanArray(values);
            for (int i = 0; i < size; i++) {
                v.put(indices[i], values[i]);
            }
            return v;
        }
        public SparseBooleanArrayParcelable[] newArray(int size) {
            return new SparseBooleanArrayParcelable[size];
        }
    };
}
