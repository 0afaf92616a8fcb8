package app.support

/**
 * Exposes the backing Java class on top of the cc.c_2 contract.
 */
public interface ClassReference : cc.c_2 {
    public val javaClass: Class<*>
}
