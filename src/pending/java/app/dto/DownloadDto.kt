/*
 * Pairs a downloadId with its urlDescription and an intercom-stream flag; none is nullable.
 */
package app.dto

data class DownloadDto(
    val urlDescription: String,
    val downloadId: Long,
    val isIntercomStream: Boolean
)
