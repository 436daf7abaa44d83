/*
 * Holds a kotlinx-serializable status response pairing a url string with a Double loading value.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

@Serializable
data class ArchiveDownloadStatusResponse(
    val url: String,
    val loading: Double
)
