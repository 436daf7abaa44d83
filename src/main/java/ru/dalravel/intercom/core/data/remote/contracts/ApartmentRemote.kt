package ru.dalravel.intercom.core.data.remote.contracts

import ru.dalravel.intercom.core.data.remote.model.requests.DeleteApartmentRequest
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

interface ApartmentRemote {
    /**
     * Takes a request object rather than a bare id; the result comes back as StatusResponse.
     */
    suspend fun deleteApartment(request: DeleteApartmentRequest): StatusResponse
}
