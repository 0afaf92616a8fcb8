package app.support

/**
 * An extension over the [Function] interface,
 * which provides the arity of the implementing function.
 */
public interface FunctionWithArity<out R> : Function<R> {

    /**
     * Returns the arity.
     */
    public val arity: Int
}
