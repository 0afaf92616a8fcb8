/*
 * Serves two roles, chosen by the constructor and recorded in allocated. In the first (allocated
 * 0) it is an index of parallel arrays, searched by time for entries whose flag has bit 0 set. In
 * the second it is an AEAD DEM key built from a key spec: 1 for one protobuf family, 2 for the
 * authkeys family. There the type URL picks one of three key kinds, each stored in its own field,
 * and count becomes the key size. The shared Object fields hold arrays in the first role and key
 * protos in the second, so the search methods work only on array-built instances.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgeo;
import com.google.android.gms.internal.firebase_auth_api.zzaae;

import java.security.GeneralSecurityException;

public final class AeadKeyHandle {
    /**
     * Set to 0, 1 or 2 by whichever constructor built the instance; no method in this class reads
     * it.
     */
    public final int allocated;
    public final int count;
    /**
     * Set from backward in the array role; for a CTR-HMAC key it holds the CTR key size, the CTR
     * part of count.
     */
    public int offset;
    /**
     * Holds the advance array in the array role and the type URL string in the key role.
     */
    public final Object typeOrOffsets;
    public Object ctrHmacKeyOrSizes;
    public Object gcmKeyOrTimes;
    public Object otherKeyOrFlags;

    public int findPreviousSet(long time) {
        // Starts at the index Utils.binarySearchFloor returns for time and walks down to the first
        // entry whose flag has bit 0 set. With flags [1, 0, 0] and a search result of 2, indexes 2
        // and 1 are skipped and 0 is returned. A negative start skips the loop and gives -1.
        for (int ceilIndex = Utils.binarySearchFloor((long[]) gcmKeyOrTimes, time, true, false); ceilIndex >= 0; ceilIndex--) {
            if ((((int[]) otherKeyOrFlags)[ceilIndex] & 1) != 0) {
                return ceilIndex;
            }
        }
        return -1;
    }

    public int findNextSet(long time) {
        // Mirrors findPreviousSet, walking upward from Utils.binarySearchCeil to the end of the
        // times array; a start at or past the length returns -1 at once.
        for (int nextIndex = Utils.binarySearchCeil((long[]) gcmKeyOrTimes, time, true, false); nextIndex < ((long[]) gcmKeyOrTimes).length; nextIndex++) {
            if ((((int[]) otherKeyOrFlags)[nextIndex] & 1) != 0) {
                return nextIndex;
            }
        }
        return -1;
    }

    /**
     * Stores the five arrays as given; advance, buffers and iterator are each compared in length
     * with forward so the indexes used by the search methods line up, and count is that shared
     * length.
     */
    public AeadKeyHandle(long[] advance, int[] buffers, int backward, long[] forward, int[] iterator) {
        this.allocated = 0;
        int length = forward.length;
        com.google.android.gms.internal.ads.h1_2.f(buffers.length == length);
        int length2 = advance.length;
        com.google.android.gms.internal.ads.h1_2.f(length2 == length);
        com.google.android.gms.internal.ads.h1_2.f(iterator.length == length);
        this.typeOrOffsets = advance;
        this.ctrHmacKeyOrSizes = buffers;
        this.offset = backward;
        this.gcmKeyOrTimes = forward;
        this.otherKeyOrFlags = iterator;
        this.count = length2;
    }

    public AeadKeyHandle(DemKeySpec keySpec) {
        this.allocated = 1;
        try {
            // The type URL is kept in typeOrOffsets before branching, so the later branches and
            // the error message read it from there.
            String v = keySpec.getTypeUrl();
            this.typeOrOffsets = v;
            if (v.equals(AeadTypeUrls.gcmTypeUrl)) {
                try {
                    if (false) {
                        throw (zzgeo) null;
                    }
                    // The key format is parsed from the spec's value only to read its size, while
                    // KeyRegistry.newKey builds the key from the whole spec; a parse failure
                    // surfaces as GeneralSecurityException with the cause attached.
                    GcmKeyFormatProto format = GcmKeyFormatProto.parseFrom(keySpec.getValue(), ProtoExtensions.empty());
                    this.gcmKeyOrTimes = (GcmKeyProto) KeyRegistry.newKey(keySpec);
                    this.count = format.getKeySize();
                    return;
                } catch (zzgeo e) {
                    throw new GeneralSecurityException("invalid KeyFormat protobuf, expected AesGcmKeyFormat", e);
                }
            } else if (((String) this.typeOrOffsets).equals(AeadTypeUrls.ctrHmacTypeUrl)) {
                try {
                    if (false) {
                        throw (zzgeo) null;
                    }
                    CtrHmacKeyFormatProto format = CtrHmacKeyFormatProto.parseFrom(keySpec.getValue(), ProtoExtensions.empty());
                    this.ctrHmacKeyOrSizes = (CtrHmacKeyProto) KeyRegistry.newKey(keySpec);
                    // For a CTR-HMAC key both sizes are kept: with a CTR size of 16 and an HMAC
                    // size of 32, offset is 16 and count 48.
                    this.offset = format.getCtrFormat().getKeySize();
                    this.count = format.getHmacFormat().getKeySize() + this.offset;
                    return;
                } catch (zzgeo e2) {
                    throw new GeneralSecurityException("invalid KeyFormat protobuf, expected AesCtrHmacAeadKeyFormat", e2);
                }
            } else if (((String) this.typeOrOffsets).equals(AltAeadTypeUrls.typeUrl)) {
                try {
                    if (false) {
                        throw (zzgeo) null;
                    }
                    AltKeyFormatProto format = AltKeyFormatProto.parseFrom(keySpec.getValue(), ProtoExtensions.empty());
                    // Each branch fills a different key field and leaves the other two null.
                    this.otherKeyOrFlags = (AltKeyProto) KeyRegistry.newKey(keySpec);
                    this.count = format.getKeySize();
                    return;
                } catch (zzgeo e3) {
                    throw new GeneralSecurityException("invalid KeyFormat protobuf, expected AesCtrHmacAeadKeyFormat", e3);
                }
            } else {
                String str = (String) this.typeOrOffsets;
                // Any other URL is rejected; an empty URL yields just the prefix.
                throw new GeneralSecurityException(str.length() != 0 ? "unsupported AEAD DEM key type: ".concat(str) : new String("unsupported AEAD DEM key type: "));
            }
        } catch (Throwable th) {
            // Every exception, including the checked GeneralSecurityException thrown above, leaves
            // through rethrow unchanged, so the constructor needs no throws clause.
            throw rethrow(th);
        }
    }

    /**
     * Same selection as the DemKeySpec constructor, run against the authkeys classes and their
     * zzaae parse exception, and marked with allocated 2.
     */
    public AeadKeyHandle(authkeys.DemKeySpec keySpec) {
        this.allocated = 2;
        try {
            String u = keySpec.getTypeUrl();
            this.typeOrOffsets = u;
            if (u.equals(authkeys.AeadTypeUrls.gcmTypeUrl)) {
                try {
                    if (false) {
                        throw (zzaae) null;
                    }
                    authkeys.GcmKeyFormatProto format = authkeys.GcmKeyFormatProto.parseFrom(keySpec.getValue(), authkeys.ProtoExtensions.empty());
                    this.gcmKeyOrTimes = (authkeys.GcmKeyProto) authkeys.KeyRegistry.newKey(keySpec);
                    this.count = format.getKeySize();
                    return;
                } catch (zzaae e) {
                    throw new GeneralSecurityException("invalid KeyFormat protobuf, expected AesGcmKeyFormat", e);
                }
            } else if (((String) this.typeOrOffsets).equals(authkeys.AeadTypeUrls.ctrHmacTypeUrl)) {
                try {
                    if (false) {
                        throw (zzaae) null;
                    }
                    authkeys.CtrHmacKeyFormatProto format = authkeys.CtrHmacKeyFormatProto.parseFrom(keySpec.getValue(), authkeys.ProtoExtensions.empty());
                    this.ctrHmacKeyOrSizes = (authkeys.CtrHmacKeyProto) authkeys.KeyRegistry.newKey(keySpec);
                    this.offset = format.getCtrFormat().getKeySize();
                    this.count = format.getHmacFormat().getKeySize() + this.offset;
                    return;
                } catch (zzaae e2) {
                    throw new GeneralSecurityException("invalid KeyFormat protobuf, expected AesCtrHmacAeadKeyFormat", e2);
                }
            } else if (((String) this.typeOrOffsets).equals(authkeys.AltAeadTypeUrls.typeUrl)) {
                try {
                    if (false) {
                        throw (zzaae) null;
                    }
                    authkeys.AltKeyFormatProto format = authkeys.AltKeyFormatProto.parseFrom(keySpec.getValue(), authkeys.ProtoExtensions.empty());
                    this.otherKeyOrFlags = (authkeys.AltKeyProto) authkeys.KeyRegistry.newKey(keySpec);
                    this.count = format.getKeySize();
                    return;
                } catch (zzaae e3) {
                    throw new GeneralSecurityException("invalid KeyFormat protobuf, expected AesCtrHmacAeadKeyFormat", e3);
                }
            } else {
                String str = (String) this.typeOrOffsets;
                throw new GeneralSecurityException(str.length() != 0 ? "unsupported AEAD DEM key type: ".concat(str) : new String("unsupported AEAD DEM key type: "));
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // rethrows any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the throwable leaves as is; the
        // RuntimeException return type only lets a call site be written as throw rethrow(th).
        throw (T) thrown;
    }
}
