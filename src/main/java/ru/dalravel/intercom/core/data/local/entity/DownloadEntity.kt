/*
 * Room table keeping a download id and stream flag for each urlDescription.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity

/**
 * Keyed by urlDescription, so each description has one row.
 */
@Entity(
    tableName = "downloads",
    primaryKeys = ["urlDescription"]
)
data class DownloadEntity (
    val urlDescription: String,
    val downloadId: Long,
    val isIntercomStream: Boolean
)
