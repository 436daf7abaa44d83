/*
 * Guest keyed by phone, linked to an apartment by id.
 */
package ru.dalravel.intercom.feature.invited_users.model

data class GuestItem(
    val phone: String,
    val apartmentId: Int,
    val isMaster: Boolean
)
