/*
 * Pairs a URL with a status held as a Double, compared by value as a data class.
 */
package app.dto

data class StreamDownloadStatus(
    val status: Double,
    val url: String
)
