/*
 * Holds a trial's id, active flag and remaining days, which default to zero.
 */
package ru.dalravel.intercom.core.domain.model

data class TrialDto(
    val id: Int,
    val isActive: Boolean,
    val remainingDays: Int = 0
)
