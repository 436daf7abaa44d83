/*
 * A PushProviderStatus for a token fetch that failed with a Throwable. Equality, hash and text all
 * follow the wrapped error.
 */
package pushtoken

internal class ThrowableFailure(
    val error: Throwable,
) : PushProviderStatus {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThrowableFailure) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "Failed(error=$error)"
    }
}
