package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Запрос на открытие шлагбаума
 *
 * @property gateId Идентификатор шлагбаума
 * @property data Дополнительные данные
 */
@Serializable(with = OpenGateRequestSerializer::class)
data class OpenGateRequest(
    @SerialName("gate_id")
    val gateId: Int?,

    val data: OpenGateData,
)
