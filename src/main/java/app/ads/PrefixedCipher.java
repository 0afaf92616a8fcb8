/*
 * Applies the cipher held in the shared holder's entry to both inputs and puts that entry's output
 * prefix in front of the result. For example, a 5-byte prefix and a 20-byte output give 25 bytes.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class PrefixedCipher implements Cipher {
    public final SharedHolder keyHolder;

    @Override
    public final byte[] apply(byte[] prefix, byte[] suffix) throws GeneralSecurityException {
        byte[] outputPrefix = ((PrimitiveEntry) keyHolder.entry).outputPrefix();
        byte[] primaryOutput = ((Cipher) ((PrimitiveEntry) keyHolder.entry).primitive).apply(prefix, suffix);
        return ByteArrays.concat(outputPrefix, primaryOutput);
    }

    public PrefixedCipher(SharedHolder keyHolder) {
        this.keyHolder = keyHolder;
    }
}
