/*
 * Wraps a string as a Value whose equality, hash and text form are exactly that string's.
 */
package values

class PlainValue(override val value: String) : Value {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlainValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
