package ru.dalravel.intercom.core.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The ad sheet; endDate is in milliseconds.
 */
@Entity("adv_bottom_sheet")
data class AdvBottomSheetEntity(
    @PrimaryKey
    val id: Long,
    val isRead: Boolean,
    val endDate: Long,
    val title: String,
    val description: String,
    val buttonText: String,
    val type: String?,
    @ColumnInfo(name = "typeDataUrl")
    val url: String?,
    @ColumnInfo(name = "typeDataScreen")
    val screen: String?,
    @ColumnInfo(name = "typeDataSelectedServices")
    val selectedServices: List<Int>?,
    val titleAlign: String?,
    val descriptionAlign: String?,
    val image: String?,
    val icon: String?,
)
