/*
 * Parcelable holding a version number and a byte array, written as a two-field object; the
 * one-argument constructor fixes the version at 1.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelWriter;
import parcelable.ParcelableBase;

public final class ByteArrayParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new ByteArrayParcelableCreator();

    public final int version;

    public final byte[] data;

    public ByteArrayParcelable(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    public ByteArrayParcelable(byte[] data) {
        this.version = 1;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginObject must be passed to finishObject once both fields are
        // written.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // header of field 1: id 1, length 4
        parcel.writeInt(262145);
        parcel.writeInt(this.version);
        // The byte array goes out as field 2.
        ParcelWriter.writeByteArray(parcel, 2, this.data, false);
        ParcelWriter.finishObject(parcel, start);
    }
}
