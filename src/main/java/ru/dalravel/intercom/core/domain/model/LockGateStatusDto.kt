/*
 * Pairs a gate id with a date held as a Long value.
 */
package ru.dalravel.intercom.core.domain.model

data class LockGateStatusDto(val gateId: Int, val date: Long)
