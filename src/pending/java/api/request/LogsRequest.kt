/*
 * Batches LogRequest entries with a token; the list itself may be null.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
data class LogsRequest(
    val log: List<LogRequest>?,
    val token: String,
)
