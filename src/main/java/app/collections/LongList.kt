package app.collections

import java.util.Arrays

/**
 * Values live in elements[0, size); slots at size and beyond are spare capacity.
 */
class LongList {
    // 0: add() skips values already present; 1: add() always appends
    @JvmField
    val mode: Int
    lateinit var elements: LongArray
    @JvmField
    var size = 0

    /**
     * The backing array must be assigned before the list is used.
     */
    constructor() {
        mode = 0
    }

    constructor(capacity: Int) {
        mode = 1
        elements = LongArray(capacity)
    }

    fun add(element: Long) {
        when (mode) {
            0 -> {
                if (!contains(element)) {
                    val count = size
                    var arr = elements
                    if (count >= arr.size) {
                        // With size 4 and capacity 4, the capacity grows to 8; with capacity 0, it
                        // grows to 1.
                        arr = Arrays.copyOf(arr, kotlin.math.max(count + 1, arr.size * 2))
                        elements = arr
                    }
                    arr[count] = element
                    if (count >= size) {
                        size = count + 1
                    }
                }
            }
            else -> {
                val arr = elements
                if (size == arr.size) {
                    elements = Arrays.copyOf(arr, size * 2)
                }
                elements[size++] = element
            }
        }
    }

    fun addAll(elements: LongArray) {
        // Duplicates are kept here in both modes. Example: capacity 4, size 3, plus 5 values gives
        // max(8, 8) = 8.
        val newSize = size + elements.size

        if (newSize > this.elements.size) {
            this.elements = Arrays.copyOf(this.elements, kotlin.math.max(this.elements.size * 2, newSize))
        }

        elements.copyInto(this.elements, size)
        size = newSize
    }

    operator fun get(index: Int): Long {
        // Bounds are checked against size, not capacity.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        }
        return elements[index]
    }

    fun contains(element: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == element)
                return true
        }
        return false
    }

    @Suppress("unused")
    fun remove(element: Long) {
        var index = -1
        for (i in 0 until size) {
            if (element == elements[i]) {
                index = i
                break
            }
        }

        if (index >= 0) {
            // Only the first match is removed. Later values shift left one place, so order is
            // kept.
            for (i in index until size - 1) {
                elements[i] = elements[i + 1]
            }
            size--
        }
    }
}
