/*
 * A deprecated contract that supplies a primitive access and its key info.
 */
package app.ads;

@Deprecated
public interface PrimitiveKeyFactory<P> {
    PrimitiveAccess<?, P> getPrimitiveAccess();

    KeyInfo getKeyInfo();
}
