/*
 * Screen state: loaded apartments (null until set) and the pending deletion candidate.
 */
package ru.dalravel.intercom.feature.familyaccess.delete_address

import ru.dalravel.intercom.core.domain.model.ApartmentDto

data class RemoveAddressState(
    val addresses: List<ApartmentDto>? = null,
    val itemToDelete: ApartmentDto? = null
)
