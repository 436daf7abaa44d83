/*
 * Holds the optional address list and the apartment awaiting deletion, which is null when none is
 * pending.
 */
package address

import app.dto.ApartmentDto

data class RemoveAddressScreenState(
    @JvmField val addresses: List<ApartmentDto>?,
    @JvmField val itemToDelete: ApartmentDto?,
)
