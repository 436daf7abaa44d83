/*
 * Serializes a remote log message to a JSON string using the default Json configuration.
 */
package ru.dalravel.intercom.core.data.helper

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.dalravel.intercom.core.data.local.entity.RemoteLogMessage

internal fun RemoteLogMessage.toJson(): String = Json.encodeToString(this)
