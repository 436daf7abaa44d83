/*
 * Trial summary with a non-null id, active flag and remainingDays.
 */
package app.dto

data class TrialDto(val id: Int, val isActive: Boolean, val remainingDays: Int)
