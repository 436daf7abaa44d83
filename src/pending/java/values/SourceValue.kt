/*
 * Holds the name that nameOf gives for a class as a Value. Equality and hash follow only that
 * name, so two classes with the same name compare equal.
 */
package values

import kotlin.reflect.KClass

import reflection.nameOf

class SourceValue(source: KClass<*>) : Value {

    override val value: String = nameOf(source)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SourceValue

        if (value != other.value) return false

        return true
    }

    override fun hashCode() = value.hashCode()
    /**
     * The text form quotes the name after a q: prefix.
     */
    override fun toString() = "q:'$value'"
}
