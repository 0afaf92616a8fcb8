/*
 * Implements VersionedParcel over an Android Parcel, storing each field as a block of length, id
 * and value. When writing, p closes the previous block through a, records where the new block
 * starts and writes a placeholder length and the id; a later a() fills the length in. When
 * reading, i walks the blocks from readPosition until it finds the requested id or passes it,
 * leaving the Parcel just after that id so the typed readers (f, g, h, j, l, n) read the value. b
 * opens a nested parcel at the current position with a prefix two spaces longer.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.activity.d_2;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Id from the header of the block most recently read by i; -1 before any has been read.
     */
    public int nextFieldId;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;

    /**
     * Maps each field id to the Parcel position where its block starts, so a() can go back and
     * write the length.
     */
    public final SparseIntArray positions = new SparseIntArray();
    /**
     * Id of the block being written; -1 until the first p, so a() does nothing before then.
     */
    public int fieldId = -1;
    /**
     * Start of the next unread block; i advances it one block length at a time.
     */
    public int readPosition = 0;

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the Parcel from its current position to its data size, with an empty prefix and
        // fresh caches.
        this(parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new q.a_2<String, Method>(),
                new q.a_2<String, Method>(),
                new q.a_2<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int startPosition, int endPosition,
                                 String prefix,
                                 q.a_2<String, Method> readCache,
                                 q.a_2<String, Method> writeCache,
                                 q.a_2<String, Class> lastParcelableAnnotationCache) {
        super(readCache, writeCache, lastParcelableAnnotationCache);
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public void a() {
        int id = this.fieldId;
        if (id >= 0) {
            // Go back and fill in the length of the block that was just written.
            int blockStart = this.positions.get(id);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(blockStart);
            // The length counts from the start of the block, including its 8-byte header: a block
            // started at 100 holding one int ends at 112, so 12 is written at 100, and i later
            // adds 12 to reach the next block.
            this.parcel.writeInt(dataPosition - blockStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel b() {
        Parcel parcel = this.parcel;
        // Once i has found a field, readPosition already points past that block, so the child ends
        // there; before any read it spans up to endPosition. The inherited a, b and c are passed
        // along.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(), this.readPosition == this.startPosition ? this.endPosition : this.readPosition, d_2.a(new StringBuilder(), this.prefix, "  "), a, b, c);
    }

    @Override
    public boolean f() {
        // Any nonzero int reads as true, matching q, which writes 1 or 0.
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] g() {
        int readInt = this.parcel.readInt();
        // A negative length means null, matching r's -1; an empty array is stored as length 0 and
        // reads back as an empty array.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence h() {
        return (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean i(int id) {
        while (true) {
            boolean z = false;
            if (this.readPosition >= this.endPosition) {
                // At the end of the range only the last header read can still match.
                if (this.nextFieldId == id) {
                    z = true;
                }
                return z;
            }
            int currentId = this.nextFieldId;
            if (currentId == id) {
                return true;
            }
            // Ids are compared as strings, not numbers: current 9 against wanted 10 stops here
            // because "9" sorts after "10", while current 10 against wanted 9 keeps scanning. On
            // the first call nextFieldId is -1, and "-1" sorts before any non-negative id.
            if (String.valueOf(currentId).compareTo(String.valueOf(id)) > 0) {
                return false;
            }
            // Jumps to the block start and reads its length and id, leaving the Parcel right after
            // the id, where the value begins.
            this.parcel.setDataPosition(this.readPosition);
            int readInt = this.parcel.readInt();
            this.nextFieldId = this.parcel.readInt();
            this.readPosition += readInt;
        }
    }

    @Override
    public int j() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T l() {
        // Uses this class's class loader to resolve the Parcelable's class.
        return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String n() {
        return this.parcel.readString();
    }

    @Override
    public void p(int id) {
        // Closes the block still open before starting the next one, so each block's length gets
        // written exactly when the following field begins.
        a();
        this.fieldId = id;
        this.positions.put(id, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(id);
    }

    @Override
    public void q(boolean z) {
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override
    public void r(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void s(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void t(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void u(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void v(String value) {
        this.parcel.writeString(value);
    }
}
