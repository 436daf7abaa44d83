/*
 * A PushProviderStatus that holds a fetched token string. Two instances are equal when their
 * tokens are equal, and the hash and text come from the token.
 */
package pushtoken

class TokenSuccess(
    val token: String,
) : PushProviderStatus {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenSuccess) return false

        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    override fun toString(): String {
        return "Success(token=$token)"
    }
}
