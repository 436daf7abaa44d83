package ru.dalravel.intercom.core.data.remote.contracts

import api.responses.RfidKeysResponse
import ru.dalravel.intercom.core.data.remote.model.requests.DeleteApartmentRequest
import ru.dalravel.intercom.core.data.remote.model.responses.MiveNorResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

interface ApartmentRemote {
    /**
     * Takes a request object rather than a bare id; the result comes back as StatusResponse.
     */
    suspend fun deleteApartment(request: DeleteApartmentRequest): StatusResponse

    /** A new temporary door code for the apartment. */
    suspend fun requestMiveNor(apartmentId: Int): MiveNorResponse

    /** Revokes the apartment's temporary door code. */
    suspend fun revokeMiveNor(apartmentId: Int): StatusResponse

    /** The subscriber's RFID keys. */
    suspend fun getRfidKeys(): RfidKeysResponse

    suspend fun setRfidKeyName(rfidId: Int, rfidName: String): StatusResponse

    suspend fun setRfidKeyNotifications(rfidId: Int, isEnabled: Boolean): StatusResponse
}
