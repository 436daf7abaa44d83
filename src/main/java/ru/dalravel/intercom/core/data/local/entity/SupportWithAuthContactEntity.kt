package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// SupportWithAuthContactEntity — локальная модель SupportWithAuthContact.

@Entity("support_with_auth_contacts")
data class SupportWithAuthContactEntity(
    @PrimaryKey
    val name: String,
    val description: String?,
    val value: String?,
    val isEnabled: Boolean?
)
