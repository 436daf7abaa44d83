/*
 * Room table of hallways, each of which belongs to one building through buildingId.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Подъезд.
 */
@Entity(
    tableName = "hallways",
    foreignKeys = [
        ForeignKey(
            entity = BuildingEntity::class,
            parentColumns = ["buildingId"],
            childColumns = ["buildingId"],
            onDelete = ForeignKey.CASCADE
        ),
    ],
    indices = [Index("buildingId")]
)
/**
 * Deleting a building row also deletes its hallways because of the CASCADE foreign key, and the
 * buildingId index speeds that lookup.
 */
data class HallwayEntity(
    @PrimaryKey
    val hallwayId: Int,
    val name: String?,
    val buildingId: Int
)
