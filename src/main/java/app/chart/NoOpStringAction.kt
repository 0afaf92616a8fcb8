/*
 * Callback that accepts a string and ignores it; instance is one shared object.
 */
package app.chart

class NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit

    companion object {
        val instance = NoOpStringAction()
    }
}
