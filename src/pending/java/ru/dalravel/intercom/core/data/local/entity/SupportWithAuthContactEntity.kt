package ru.dalravel.intercom.core.data.local.entity

// SupportWithAuthContactEntity — локальная модель SupportWithAuthContact.

data class SupportWithAuthContactEntity(
    val name: String,
    val description: String?,
    val value: String?,
    val isEnabled: Boolean?
)
