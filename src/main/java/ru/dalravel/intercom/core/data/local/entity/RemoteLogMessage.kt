package ru.dalravel.intercom.core.data.local.entity

import kotlinx.serialization.Serializable

/**
 * One remote log line: a stored log's message is this class serialized to JSON.
 */
@Serializable
data class RemoteLogMessage(
    val message: String? = null,
    val sipStates: String? = null,
    val login: String? = null,
    val operator: String? = null,
    val sipSettingsLogin: String? = null
)
