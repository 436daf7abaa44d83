/*
 * Trial state in which every field, including expireDays, may be null.
 */
package app.dto

data class Trial(
    val id: Int?,
    val isAvailable: Boolean?,
    val isActive: Boolean?,
    val expireDays: Int?
)
