/*
 * Holds one shared TaggedVariant built with argument 0.
 */
package app.ads;

public final class EmptyHolder {
    public static final TaggedVariant EMPTY = new TaggedVariant(0);
}
