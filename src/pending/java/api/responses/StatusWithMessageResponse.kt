/*
 * Status response whose fields are all nullable, encoded and decoded by
 * StatusWithMessageResponseSerializer rather than a generated serializer.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable(with = StatusWithMessageResponseSerializer::class)
data class StatusWithMessageResponse(
    val status: Int? = null,
    val isSuccess: Boolean? = null,
    val errorCode: Int? = null,
    val errorText: String? = null
)
