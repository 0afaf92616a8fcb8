/*
 * Carries a file descriptor, three state flags and a start offset across a Parcel. The descriptor
 * can be taken only once: takeInputStream wraps it in an auto-closing stream and clears the field,
 * so hasDescriptor then returns false and later calls return null. writeToParcel copies the
 * descriptor under the lock and writes it as field 2. It then writes each remaining field as a
 * header int followed by its value, all inside one begin/finish header pair.
 */
package app.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.InputStream;

public final class ParcelableFileHolder extends parcel.SafeParcelBase {
  public static final Parcelable.Creator<ParcelableFileHolder> CREATOR = new FileHolderCreator();
  public ParcelFileDescriptor fileDescriptor;
  public final boolean eof;
  public final boolean error;
  public final long startOffset;
  public final boolean done;

  public ParcelableFileHolder() {
    this.fileDescriptor = null;
    this.eof = false;
    this.error = false;
    this.startOffset = 0;
    this.done = false;
  }

  public ParcelableFileHolder(
          ParcelFileDescriptor fileDescriptor,
          boolean eof,
          boolean error,
          long startOffset,
          boolean done) {
    this.fileDescriptor = fileDescriptor;
    this.eof = eof;
    this.error = error;
    this.startOffset = startOffset;
    this.done = done;
  }

  public final synchronized boolean isEof() {
    return eof;
  }
  public final synchronized boolean isError() {
    return error;
  }
  public final synchronized long getStartOffset() {
    return startOffset;
  }
  public final synchronized boolean isDone() {
    return done;
  }
  public final synchronized boolean hasDescriptor() {
    return fileDescriptor != null;
  }
  public final synchronized InputStream takeInputStream() {
    if (fileDescriptor == null) {
      return null;
    }
    // The stream takes over the descriptor and closes it when the stream is closed.
    ParcelFileDescriptor.AutoCloseInputStream inputStream =
        new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
    fileDescriptor = null;
    return inputStream;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int header = parcel.ParcelHeaderWriter.beginHeader(dest, 20293);
    ParcelFileDescriptor fileDescriptor;

    // The lock is held because takeInputStream can clear the field at the same time, so the value
    // written may be null.
    synchronized (this) {
      fileDescriptor = this.fileDescriptor;
    }

    parcel.ParcelHeaderWriter.writeParcelable(dest, 2, fileDescriptor, flags, false);

    boolean isEof = isEof();
    dest.writeInt(262147);
    dest.writeInt(isEof ? 1 : 0);

    boolean isError = isError();
    dest.writeInt(262148);
    dest.writeInt(isError ? 1 : 0);

    long startOffset = getStartOffset();
    dest.writeInt(524293);
    dest.writeLong(startOffset);

    boolean isDone = isDone();
    dest.writeInt(262150);
    dest.writeInt(isDone ? 1 : 0);

    parcel.ParcelHeaderWriter.finishHeader(dest, header);
  }
}
