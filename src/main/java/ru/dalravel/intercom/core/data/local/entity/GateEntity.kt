package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Калитка (домофон).
 */
@Entity(tableName = "gates")
data class GateEntity(
    @PrimaryKey
    val gateId: Int,
    val name: String?,
    val typeId: Int?,
    val intercomId: Int? = null,
    val keyReaderId: Int? = null,
    val sipLogin: String?,
    val callsMuted: Boolean,
    val emergencyCode: Int? = null,
    val emergencyCodeUpdateTime: Long? = null,
    val streamUrl: String?,
    val snapshotUrl: String?,
    val isFavorite: Boolean?,
    val moanaEnabled: Boolean,
    val moanaAnalyticsEnabled: Boolean
)
