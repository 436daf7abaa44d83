/*
 * Kotlinx-serializable batch of LogRequest entries sent with a token; the list itself and each
 * entry in it may be null.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.Serializable

@Serializable
data class LogsRequest(
    val log: List<LogRequest?>?,
    val token: String
)
