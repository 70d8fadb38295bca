/*
 * Copies a collection into an array without relying on size() matching what the iterator yields.
 * Both functions start from the reported size, grow by about 1.5 times while the iterator still
 * has elements, and trim or null-terminate when it ends early.
 */
package runtime.jvm.internal

/**
 * Shared zero-length result, so empty collections allocate nothing.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Returns an `Array` with all elements of [collection]; empty collections share one empty array.
 */
fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0)
        return EMPTY_ARRAY
    val it = collection.iterator()
    // size() may be stale, so an empty iterator still yields the empty array.
    if (!it.hasNext())
        return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grows by roughly half: i = 10 gives (31) ushr 1 = 15; ushr keeps an overflowed sum
            // non-negative, and the check below catches when it no longer exceeds i.
            var newSize = (i*3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // Fewer elements than size() reported: e.g. size 5 with 3 elements returns a copy
                // of length 3.
                return result.copyOf(i)
            }
        }
    }
}

/**
 * Copies all elements of [collection] into [array], or into a new array of the same
 * component type when [array] is too small.
 * @param T the element type
 */
fun <T> collectionToArrayTyped(collection: Collection<*>, array: Array<T>?): Array<T> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // Per the Collection.toArray(T[]) contract, a null right after the last element marks
        // where the contents end.
        if (array.isNotEmpty())
            (array as Array<T?>)[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty())
            (array as Array<T?>)[0] = null
        return array
    }
    // The caller's array is reused when it fits; otherwise a new array of the same component type
    // is created by reflection so the element type is kept.
    var result: Array<T> =
            if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    var i = 0
    while (true) {
        result[i++] = iterator.next() as T
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (i*3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = (result as Array<T?>).copyOf(newSize) as Array<T>
        } else {
            if (!iterator.hasNext()) {
                // A new array is trimmed to the element count, while the caller's array keeps its
                // length and gets a terminating null after the last element.
                if (result !== array) {
                    result = (result as Array<T?>).copyOf(i) as Array<T>
                } else {
                    (result as Array<T?>)[i] = null
                }
                return result
            }
        }
    }
}
