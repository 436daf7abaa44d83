/*
 * A support contact row; name is the key, so there is one row per name.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("support_contacts")
data class SupportContactEntity(
    @PrimaryKey
    val name: String,
    val description: String?,
    val value: String?,
    val isEnabled: Boolean?,
)
