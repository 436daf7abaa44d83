/*
 * Suspending remote calls that fetch the Adv bottom sheet and mark one entry read by id.
 */
package ru.dalravel.intercom.core.data.remote.contracts

import ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

interface AdvRemote {
    suspend fun getAdvBottomSheet(): AdvBottomSheetResponse
    suspend fun setAdvIsRead(id: Long): StatusResponse
}
