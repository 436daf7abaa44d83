/*
 * Pairs a push provider with the status of fetching its token. Equality needs both fields to be
 * equal. The hash is 31 × hash(type) + hash(status), so equal values hash alike.
 */
package pushtoken

import app.core.PushProvider2

class PushTokenData(
    val type: PushProvider2,
    val tokenFetchResult: PushProviderStatus
){


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushTokenData) return false

        if (type != other.type) return false
        if (tokenFetchResult != other.tokenFetchResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + tokenFetchResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "PushTokenData(type=$type, tokenFetchResult=$tokenFetchResult)"
    }


}
