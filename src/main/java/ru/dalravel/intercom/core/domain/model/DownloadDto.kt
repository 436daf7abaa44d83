/*
 * Pairs a URL description with a Long download id and an intercom-stream flag.
 */
package ru.dalravel.intercom.core.domain.model

data class DownloadDto(
    val urlDescription: String,
    val downloadId: Long,
    val isIntercomStream: Boolean
)
