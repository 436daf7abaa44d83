/*
 * Char range where all empty ranges are equal and hash to -1 whatever their bounds; non-empty
 * ranges compare by first and last, so 'a'..'c' hashes to 31*97+99 = 3106.
 */
package text.chars

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first.code + last.code

    fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
