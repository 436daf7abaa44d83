/*
 * A PushRegistrationResult that wraps the Exception a registration failed with. Equality, hash and
 * text all follow the wrapped exception.
 */
package pushtoken

internal class ExceptionFailure(
    val exception: Exception,
) : PushRegistrationResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExceptionFailure) return false

        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int {
        return exception.hashCode()
    }

    override fun toString(): String {
        return "Failed(e=$exception)"
    }
}
