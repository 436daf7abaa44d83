package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Отправка ID квартиры
 *
 * @property apartmentId Идентификатор квартиры
 */
@Serializable(with = SendApartmentIdRequestSerializer::class)
data class SendApartmentIdRequest(
    @SerialName("apartment_id")
    val apartmentId: Int?,
)
