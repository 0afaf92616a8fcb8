package app.support

/**
 * A declaration container backed by a Java class for which Kotlin reflection is not available.
 */
public class ClassReferenceImpl(@JvmField val jClass: Class<*>, moduleName: String) : ClassReference {

    override val javaClass: Class<*>
        get() = jClass

    /**
     * Equality and hashing use only the wrapped class, so the module name never affects them.
     */
    override fun equals(other: Any?): Boolean = other is ClassReferenceImpl && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    /**
     * Appends a marker showing this reference cannot be reflected on.
     */
    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
