/*
 * Iterator over an array that moves a public index forward; reading past the end puts the index
 * back and throws NoSuchElementException.
 */
package app.support

internal class ArrayIterator<T>(@JvmField val array: Array<out T>) : Iterator<T> {
    @JvmField
    var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
