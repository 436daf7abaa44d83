/*
 * Serializable request body that names the schedule to delete by phone, device code and schedule
 * id.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names map to the JSON keys device_code and schedule_id, and any of the three fields may
 * be null.
 */
@Serializable
data class DeleteScheduleRequest(
    val phone: String?,
    @SerialName("device_code") val deviceId: String?,
    @SerialName("schedule_id") val scheduleId: Int?
)
