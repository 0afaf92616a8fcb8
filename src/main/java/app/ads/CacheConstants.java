/*
 * Holds one shared Option instance built with the argument 4.
 */
package app.ads;

public final class CacheConstants {
    public static final app.util.Option DEFAULT_OPTION = new app.util.Option(4);
}
