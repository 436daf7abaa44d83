/*
 * Request body that starts an archive download; duration is serialized under the key length and
 * startTime under start_time, while source may be null.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArchiveDownloadStartRequest(
    val source: String?,
    val type: String,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("length")
    val duration: String
)
