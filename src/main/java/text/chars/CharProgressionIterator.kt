/*
 * Yields chars from start to end inclusive, moving by step, and stops once end is returned; if
 * start lies beyond end for the step's sign, nothing is yielded.
 */
package text.chars

import java.util.NoSuchElementException

class CharProgressionIterator(start: Char, private val end: Char, private val step: Int) :
    Iterator<Char> {
    private var hasNext: Boolean = if (step > 0) start.compareTo(end) <= 0 else start.compareTo(end) >= 0
    private var next = if (hasNext) start else end

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // An empty progression starts with next set to end and hasNext false, so this branch
        // throws.
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
