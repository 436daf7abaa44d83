/*
 * Success flag plus optional failedKeys list; encoding goes through
 * ChangeRfidNotificationStatusResponseSerializer.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable(with = ChangeRfidNotificationStatusResponseSerializer::class)
data class ChangeRfidNotificationStatusResponse(
    val isSuccess: Boolean,
    val failedKeys: List<*>? = null
)
