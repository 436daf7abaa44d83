package api.responses

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be absent.
 */
@Serializable
data class StatusWithMessageResponse(
    val status: Int? = null,
    val isSuccess: Boolean? = null,
    val errorCode: Int? = null,
    val errorText: String? = null
)
