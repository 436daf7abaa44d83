/*
 * Keeps the latest token of each push service in prefs and sends them to the server in one
 * request. updateProviderToken stores a single token. sendStoredTokens checks sign-in, reads
 * prefs, drops services without a token and turns the outcome into a PushRegistrationResult.
 */
package push.sync

import api.request.UpdatePushTokensRequest
import pushprovider.PushProvider2
import pushtoken.ExceptionFailure
import pushtoken.PushMissingCredentials
import pushtoken.PushRegistrationResult
import pushtoken.PushSuccess
import ru.dalravel.intercom.core.data.prefs.UniversalPushPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.PushRemote

/**
 * The token of each push service the device has, kept together and sent to the server at once.
 */
class PushTokenManager(
    private val prefs: UniversalPushPrefsSource,
    private val remote: PushRemote,
    private val userPrefs: UserPrefsSource,
) {

    /**
     * The when covers every PushProvider2 constant. The token, null included, goes to that
     * service's setter unchanged.
     */
    suspend fun updateProviderToken(token: String?, provider: PushProvider2) = when (provider) {
        PushProvider2.fcm -> prefs.updateFcmPushToken(token)
        PushProvider2.hms -> prefs.updateHmsPushToken(token)
        PushProvider2.rustore -> prefs.updateRuStorePushToken(token)
    }

    /** Only a signed-in subscriber's tokens reach the server. */
    suspend fun sendStoredTokens(): PushRegistrationResult {
        if (userPrefs.getToken().isNullOrEmpty()) return PushMissingCredentials
        return try {
            val stored = prefs.fetchInitialPreferences()
            // Services with a null token are dropped. For example, stored fcm and rustore tokens
            // give a request of two entries, each tagged with its serviceKey.
            val tokens = mapOf(
                PushProvider2.fcm to stored.fcmPushToken,
                PushProvider2.hms to stored.hmsPushToken,
                PushProvider2.rustore to stored.ruStorePushToken,
            ).filterValues { it != null }.map { (provider, token) -> UpdatePushTokensRequest.PushToken(token, provider.serviceKey) }
            // Anything but true counts as a refusal.
            if (remote.updatePushTokens(UpdatePushTokensRequest(tokens)).isSuccess == true) {
                PushSuccess
            } else {
                ExceptionFailure(IllegalStateException("The server did not take the push tokens"))
            }
        } catch (e: Exception) {
            // Any exception from reading prefs or from the request becomes ExceptionFailure
            // instead of being thrown.
            ExceptionFailure(e)
        }
    }
}
