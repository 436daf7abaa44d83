/*
 * Serializable model pairing a nullable source with a required, non-null location string.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.Serializable

@Serializable
data class ArchiveDownloadStatusRequest(
    val source: String?,
    val location: String
)
