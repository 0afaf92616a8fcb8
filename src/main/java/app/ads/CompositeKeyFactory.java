/*
 * Builds a combined primitive from a two-part key. The first key is loaded as a CipherPrimitive
 * and the second as a MacPrimitive, and both are wrapped in one EncryptThenMac.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class CompositeKeyFactory extends KeyFactory {
    public CompositeKeyFactory(Class cls) {
        super(cls);
    }

    @Override
    public final Object createPrimitive(Object obj) throws GeneralSecurityException {
        CompositeKey key = (CompositeKey) obj;
        CipherPrimitive cipher = (CipherPrimitive) new PrimitiveLoader(0).load(key.getFirstKey(), CipherPrimitive.class);
        MacPrimitive mac = (MacPrimitive) new PrimitiveLoader(1).load(key.getSecondKey(), MacPrimitive.class);
        // Throws NullPointerException when the second key has no params, so no wrapper is returned
        // for such a key.
        Objects.requireNonNull(key.getSecondKey().getParams());
        return new EncryptThenMac(cipher, mac);
    }
}
