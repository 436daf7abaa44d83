/*
 * Holds a keep-alive interval in milliseconds, an optional keep-alive URL and a required stop URL.
 */
package app.dto

data class AxxonDto(
    val keepAliveMs: Long,
    val keepAliveUrl: String?,
    val stopUrl: String
)
