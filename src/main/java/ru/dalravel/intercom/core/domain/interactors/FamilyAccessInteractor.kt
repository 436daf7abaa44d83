/*
 * Keeps the subscriber's apartments, their guests and RFID keys in the local database and exposes
 * them as flows mapped to DTOs. Each refresh method fetches from the server first and only then
 * replaces the whole table in one transaction, so a failed fetch leaves the stored rows as they
 * were. Changes go to the server first. A refused change throws or returns false without touching
 * local data, while an accepted one either refreshes the guest list or updates the stored row.
 * toApartmentItems sits in the companion and hides a door code once it is older than 24 hours.
 */
package ru.dalravel.intercom.core.domain.interactors

import app.core.MoscowTimeUtils
import app.dto.RfidKeyDto
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.ApartmentDao
import ru.dalravel.intercom.core.data.local.dao.ApartmentGuestsDao
import ru.dalravel.intercom.core.data.local.dao.RfidKeysDao
import ru.dalravel.intercom.core.data.local.entity.ApartmentGuestsEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import ru.dalravel.intercom.core.data.local.entity.RfidKeyEntity
import ru.dalravel.intercom.core.data.remote.contracts.ApartmentRemote
import ru.dalravel.intercom.core.data.remote.model.requests.DeleteApartmentRequest
import ru.dalravel.intercom.core.data.remote.source.GuestRemote
import ru.dalravel.intercom.core.domain.model.ApartmentDto
import ru.dalravel.intercom.core.domain.model.ApartmentGuestsDto
import ru.dalravel.intercom.core.domain.model.BuildingDto

/**
 * Family access: the guests of each apartment, inviting and removing them, and removing an
 * address from the subscriber, and the subscriber's RFID keys.
 */
class FamilyAccessInteractor(
    /** APIs */
    private val remote: GuestRemote,
    private val apartmentRemote: ApartmentRemote,

    /** DAOs */
    private val apartmentDao: ApartmentDao,
    private val apartmentGuestsDao: ApartmentGuestsDao,
    private val rfidKeysDao: RfidKeysDao,

    /** Database */
    private val database: IntercomDatabase,

    /** Coroutine dispatchers */
    private val settings: AppCoroutineDispatchers,
) {

    fun getApartmentsFlow(): Flow<List<ApartmentDto>> {
        // The whole list is mapped again on every database emission, so the 24-hour cut-off in
        // toApartmentItems is checked again only when the table changes.
        return apartmentDao.getApartmentsWithBuildingFlow().map { apartments ->
            toApartmentItems(apartments)
        }
    }

    fun apartmentsWithGuestsFlow(): Flow<List<ApartmentGuestsDto>> {
        return apartmentGuestsDao.observeAll().map { apartments ->
            apartments.map { data ->
                val building = data.apartment?.hallwayWithBuilding?.building
                ApartmentGuestsDto(
                    id = data.guests.apartmentId,
                    address = data.guests.apartmentAddress.orEmpty(),
                    guestPhones = data.guests.guestPhones,
                    remainingInvites = data.guests.remainingInvites,
                    isMaster = data.guests.isMaster,
                    buildingDto = building?.let { BuildingDto.fromEntity(it) },
                )
            }
        }
    }

    /**
     * The remote call runs before the local replace, so if the fetch throws, the local data is
     * kept.
     */
    suspend fun refreshGuestsList() {
        val response = remote.getGuests()
        // Null apartments in the response are dropped, guests without a phone are left out, and a
        // missing isMaster counts as false.
        val guests = response.apartments.orEmpty().filterNotNull().map { apartment ->
            ApartmentGuestsEntity(
                apartmentId = apartment.id,
                apartmentAddress = apartment.address,
                guestPhones = apartment.guests.mapNotNull { it.phone },
                remainingInvites = apartment.remainingInvites,
                isMaster = apartment.isMaster == true,
            )
        }
        withContext(settings.io) {
            // Clear and add run in one transaction, so observers never see the table empty between
            // the two.
            database.runInTransaction {
                apartmentGuestsDao.clear()
                apartmentGuestsDao.add(guests)
            }
        }
    }

    /**
     * Sends the invited phone a code; the invite is confirmed on the verify screen.
     */
    suspend fun sendVerifyCode(phoneNumber: String, id: Int) {
        val response = remote.sendGuestSms(guestPhone = phoneNumber, apartmentId = id)
        if (response.isSuccess != true) throw IllegalStateException("Guest code was not sent")
    }

    /**
     * Confirms the invite with the code the guest has got.
     */
    suspend fun registerGuest(code: String, guestPhone: String, apartmentId: Int) {
        // The code is parsed before any request is made: a code with non-digit characters throws
        // NumberFormatException, and leading zeros are lost, so "0123" is sent as 123.
        val response = remote.registerGuest(smsCode = code.toLong(), guestPhone = guestPhone, apartmentId = apartmentId)
        if (response.isSuccess != true) throw IllegalStateException("Guest was not registered")
        // The guest list is reloaded so that the new guest and the server's remaining invites show
        // up.
        refreshGuestsList()
    }

    suspend fun deleteGuest(apartmentId: Int, guestPhone: String) {
        val response = remote.deleteGuest(apartmentId = apartmentId, guestPhone = guestPhone)
        if (response.isSuccess != true) throw IllegalStateException("Guest was not removed")
        refreshGuestsList()
    }

    /** A new temporary code for the apartment, kept with its time (it shows for 24 hours). */
    suspend fun generateMiveNor(apartmentId: Int) = withContext(settings.io) {
        val code = apartmentRemote.requestMiveNor(apartmentId).intercomMiveNor ?: throw IllegalStateException("No code")
        // The time is stored in seconds since the epoch.
        apartmentDao.updateMiveNor(apartmentId, code, System.currentTimeMillis() / 1000)
    }

    suspend fun revokeMiveNor(apartmentId: Int) = withContext(settings.io) {
        if (apartmentRemote.revokeMiveNor(apartmentId).isSuccess != true) throw IllegalStateException("Code was not deleted")
        apartmentDao.updateMiveNor(apartmentId, null, null)
    }

    suspend fun deleteApartment(apartmentId: Int) {
        val response = apartmentRemote.deleteApartment(DeleteApartmentRequest(apartmentId))
        // Nothing is changed locally here; the stored apartment stays until the apartment table is
        // written again.
        if (response.isSuccess != true) throw IllegalStateException("Address was not removed")
    }

    /** The RFID keys, each with the address of its apartment ("building, apartment"). */
    fun rfidKeysFlow(): Flow<List<RfidKeyDto>> = rfidKeysDao.observeAll().map { keys ->
        keys.map { data ->
            val address = data.apartment?.hallwayWithBuilding?.building?.address?.let { "$it, " } ?: ""
            with(data.rfidKey) {
                // A key whose apartment row is missing gets apartment id -1. The address joins
                // building and apartment, so "B" and "A" give "B, A", only "A" gives "A" when
                // there is no building, and neither gives "".
                RfidKeyDto(keyId, rfidId, rfidName, data.apartment?.apartment?.apartmentId ?: -1,
                    address + (data.apartment?.apartment?.address ?: ""), isServicesAvailable, isNotificationsEnabled, snapshot)
            }
        }
    }

    suspend fun refreshRfidKeys() {
        val keys = apartmentRemote.getRfidKeys().rfidKeys.orEmpty().map {
            // The entity id joins the key and apartment ids, so rfid 7 in apartment 3 becomes
            // "7_3" and one key in two apartments is two rows; services count as available unless
            // the server marks the key blurred.
            RfidKeyEntity("${it.rfidId}_${it.apartmentId}", it.rfidId, it.rfidName, it.apartmentId,
                isServicesAvailable = !it.isBlurred, snapshot = it.snapshot, isNotificationsEnabled = it.isNotificationsEnabled)
        }
        withContext(settings.io) {
            database.runInTransaction {
                rfidKeysDao.clear()
                rfidKeysDao.add(keys)
            }
        }
    }

    /** False when the server refuses the name. */
    suspend fun renameRfidKey(rfidId: Int, rfidName: String): Boolean {
        // Exceptions from the call propagate; only a refusal returns false.
        if (apartmentRemote.setRfidKeyName(rfidId, rfidName).isSuccess != true) return false
        withContext(settings.io) { rfidKeysDao.updateName(rfidId, rfidName) }
        return true
    }

    suspend fun setRfidKeyNotifications(rfidId: Int, isEnabled: Boolean) {
        if (apartmentRemote.setRfidKeyNotifications(rfidId, isEnabled).isSuccess != true) {
            throw IllegalStateException("Notifications were not changed")
        }
        withContext(settings.io) { rfidKeysDao.updateNotifications(rfidId, isEnabled) }
    }

    companion object {
        fun toApartmentItems(apartments: List<ApartmentWithHallwayAndBuilding>): List<ApartmentDto> {
            // The cut-off is the current time minus 24 hours, converted to seconds, so
            // doorCodeUpdatedAt is compared as seconds.
            val oneDayAgo = TimeUnit.MILLISECONDS.toSeconds(
                MoscowTimeUtils.currentMoscowCalendar().apply {
                    add(Calendar.HOUR_OF_DAY, -24)
                }.timeInMillis
            )

            return apartments.map { data ->
                ApartmentDto(
                    apartmentId = data.apartment.apartmentId,
                    address = (data.hallwayWithBuilding?.building?.address?.let { address ->
                        if (address.isNotBlank()) "$address, " else ""
                    } ?: "") + data.apartment.address,
                    sipLogin = data.apartment.sipLogin,
                    hallwayId = data.apartment.hallwayId,
                    // The door code is only exposed while it was updated within the last 24 hours
                    doorCode = data.apartment.doorCodeUpdatedAt?.takeIf { it >= oneDayAgo }
                        ?.let { data.apartment.doorCode },
                    doorCodeUpdatedAt = data.apartment.doorCodeUpdatedAt,
                )
            }
        }
    }
}
