/*
 * Decodes the reply to a schedule save, carrying the inserted record's id, which may be null.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetScheduleResponse(
    @SerialName("inserted_id")
    val insertedId: Int?
)
