/*
 * Kotlinx-serializable payload for one log entry: a RemoteLogMessage with its tag, Long date, and
 * level and type as plain strings.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.Serializable
import ru.dalravel.intercom.core.data.local.entity.RemoteLogMessage

@Serializable
data class LogRequest(
    val message: RemoteLogMessage,
    val tag: String,
    val date: Long,
    val level: String,
    val type: String
)
