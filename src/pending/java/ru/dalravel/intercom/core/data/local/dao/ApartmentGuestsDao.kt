package ru.dalravel.intercom.core.data.local.dao

import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.ApartmentGuestsEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithGuestEntity

/**
 * Guest rows per apartment: observe everything, add in bulk, or wipe all.
 */
interface ApartmentGuestsDao {
    fun observeAll(): Flow<List<ApartmentWithGuestEntity>>

    fun add(apartments: List<ApartmentGuestsEntity>)

    fun clear()
}
