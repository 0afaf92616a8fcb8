/*
 * Base Binder stub that attaches itself under the given interface descriptor and hands incoming
 * transactions to one of two hooks: variant 0 goes to onTransactPrimary, any other value to
 * onTransactSecondary. Codes above 0xffffff are first offered to Binder's own handling, which
 * covers system transactions. Every other code must carry a matching interface token before the
 * hook runs.
 */
package app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    public final int variant;

    // Subclasses handle the calls for their interface.
    public boolean onTransactPrimary(int code, Parcel data, Parcel reply, int flags) {
        // Throwing null raises a NullPointerException, so a variant whose hook is not overridden
        // fails on every call that reaches it.
        throw null;
    }

    public boolean onTransactSecondary(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    public RemoteStub(String token, int variant) {
        this.variant = variant;
        switch (variant) {
            case 0:
                // Attaching itself lets queryLocalInterface return this object directly to callers
                // in the same process that ask for the same descriptor.
                attachInterface(this, token);
                break;

            default:
                attachInterface(this, token);
                break;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        switch (variant) {
            case 0:
                // For example, code 0x01000000 is above the range, so Binder's handling runs
                // first; if that returns false, the hook still receives the code without an
                // interface check.
                if (code > 0xffffff) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the caller wrote a different
                    // descriptor into data.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return onTransactPrimary(code, data, reply, flags);

            default:
                if (code > 0xffffff) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return onTransactSecondary(code, data, reply, flags);
        }
    }

}
