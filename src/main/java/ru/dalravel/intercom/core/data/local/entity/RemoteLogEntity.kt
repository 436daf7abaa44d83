/*
 * Room row storing one log message with its timestamp, tag, level and type.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0, so Room assigns a new key on insert.
 */
@Entity("remote_logs")
data class RemoteLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val timestamp: Long,
    val message: String,
    val tag: String,
    val logLevel: String,
    val type: String
)
