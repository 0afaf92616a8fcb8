package app.support

/**
 * Exposes the backing Java class on top of the KDeclarationContainer contract.
 */
public interface ClassReference : kotlin.reflect.KDeclarationContainer {
    public val javaClass: Class<*>
}
