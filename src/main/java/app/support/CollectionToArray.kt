/*
 * Copies a collection into an array by iterating rather than trusting the reported size alone. The
 * array starts at that size, grows by about half when more elements arrive, and is trimmed when
 * fewer do. toTypedArray fills the caller's array when it is large enough; otherwise it allocates
 * a new array of the same component type.
 */
package app.support

@JvmField
val EMPTY_ARRAY = emptyArray<Any?>()

// Largest array size that is still attempted before giving up with OutOfMemoryError.
private const val MAX_SIZE: Int = 2147483645

internal fun toObjectArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Empty collections all share the single EMPTY_ARRAY, so nothing is allocated.
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var at = 0
    while (true) {
        result[at++] = iterator.next()
        if (at >= result.size) {
            if (!iterator.hasNext()) return result
            // Growth is 1.5x: for at = 10, (31 ushr 1) gives 15. If at*3+1 overflows, newSize
            // drops to at or below, so the size jumps to MAX_SIZE, or the call fails once it is
            // already there.
            var newSize = (at * 3 + 1).ushr(1)
            if (newSize <= at) {
                if (at >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return result.copyOf(at)
        }
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> toTypedArray(collection: Collection<*>, array: Array<T>): Array<T> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<T> =
                if (size <= array.size) array
                else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
            var at = 0
            while (true) {
                result[at++] = iterator.next() as T
                if (at >= result.size) {
                    if (!iterator.hasNext()) return result
                    var newSize = (at * 3 + 1).ushr(1)
                    if (newSize <= at) {
                        if (at >= MAX_SIZE) throw OutOfMemoryError()
                        newSize = MAX_SIZE
                    }
                    result = result.copyOf(newSize) as Array<T>
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        array[at] = null as T // null-terminate if possible
                        return array
                    }
                    return result.copyOf(at) as Array<T>
                }
            }
        }
    }
    if (array.isNotEmpty()) array[0] = null as T
    return array
}
