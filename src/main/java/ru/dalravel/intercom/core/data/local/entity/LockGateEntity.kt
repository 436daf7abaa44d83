/*
 * Room row holding one Long date per gate, keyed by gateId.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity

@Entity("lock_gate", primaryKeys = ["gateId"])
data class LockGateEntity(
    val gateId: Int,
    val date: Long
)
