package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Удаление квартиры
 *
 * @property apartmentId Идентификатор квартиры
 */
@Serializable(with = DeleteApartmentRequestSerializer::class)
data class DeleteApartmentRequest(
    @SerialName("apartment_id")
    val apartmentId: Int
)
