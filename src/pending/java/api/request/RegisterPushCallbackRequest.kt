/*
 * Serializable payload registering a push callback by uuid and push service name.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterPushCallbackRequest(
    val uuid: String,
    val pushService: String,
)
