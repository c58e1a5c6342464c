/*
 * Copies a collection's elements into an Object array by walking its iterator rather than trusting
 * size alone. The array starts at the reported size, grows when the iterator yields more elements
 * and is trimmed when it yields fewer, so the result always holds exactly what was iterated. The
 * two-argument form fills the caller's array when it is large enough.
 */
package app.kotlin.lambda

import java.util.Arrays

/**
 * Shared zero-length result that the one-argument toArray returns whenever nothing is copied, so
 * no new array is allocated for that case.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

fun Collection<*>.toArray():Array<Any?>{
    val count = size
    val result=if (count == 0) {
        EMPTY_ARRAY
    } else {
        val iterator = this.iterator()
        if (!iterator.hasNext()) {
            EMPTY_ARRAY
        } else {
            var array = arrayOfNulls<Any>(count)
            var index = 0
            while (true) {
                array[index++] = iterator.next()
                if (index >= array.size) {
                    if (!iterator.hasNext()) {
                        break
                    }

                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = index * 3 + 1 ushr 1
                    // Example: a full array of 4 gives (4 * 3 + 1) ushr 1 = 6. If index * 3 + 1
                    // overflows, the shift yields a size not above index, so the fixed cap is used
                    // instead; once index reaches the cap, growing fails.
                    if (newSize <= index) {
                        if (index >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    array = Arrays.copyOf(array, newSize)
                } else if (!iterator.hasNext()) {
                    // Example: size reports 3 but the iterator yields 2, so the loop stops at
                    // index 2 and the copy cuts the array to length 2.
                    array = Arrays.copyOf(array, index)
                    break
                }
            }

            array
        }
    }
    return result
}

fun Collection<*>.toArray(
    target: Array<Any?>
):Array<Any?>{

    var result = target
    val count = this.size
    var index = 0
    if (count == 0) {
        // An empty collection gets a null at target[0], and target is returned either way.
        if (result.isNotEmpty()) {
            result[0] = null
        }
    } else {
        val iterator = this.iterator()
        if (iterator.hasNext()) {
            // When target is too small, a new array is created with target's runtime element type,
            // and target itself is not written.
            var buffer: Array<Any?> =
                if (count <= result.size) result else java.lang.reflect.Array.newInstance(
                    result.javaClass.componentType,
                    count
                ) as Array<Any?>
            while (true) {
                buffer[index++] = iterator.next()
                if (index >= buffer.size) {
                    if (!iterator.hasNext()) {
                        result = buffer
                        break
                    }

                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = index * 3 + 1 ushr 1
                    if (newSize <= index) {
                        if (index >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    buffer = Arrays.copyOf(buffer, newSize)
                } else if (!iterator.hasNext()) {
                    // When target was used and has room left, a null is written right after the
                    // last element. A trimmed copy is made only when a new array was allocated.
                    if (buffer === result) {
                        result[index] = null
                    } else {
                        buffer = Arrays.copyOf(buffer, index)
                        result = buffer
                    }
                    break
                }
            }
        } else if (result.isNotEmpty()) {
            result[0] = null
        }
    }
        return result


}
