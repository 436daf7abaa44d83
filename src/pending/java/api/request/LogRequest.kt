/*
 * Serializable log entry nesting a RemoteLogMessage, which must itself be serializable, with tag,
 * Long date, level and type.
 */
package api.request

import kotlinx.serialization.Serializable
import ru.dalravel.intercom.core.data.local.entity.RemoteLogMessage

@Serializable
data class LogRequest(
    val message: RemoteLogMessage,
    val tag: String,
    val date: Long,
    val level: String,
    val type: String,
)
