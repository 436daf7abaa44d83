package api.responses

import kotlinx.serialization.Serializable

/**
 * Тип трансляции
 */
@Serializable
data class Type(
    val type: String = "all",
    /** Отображаемое название */
    val name: String = "Все",
    /** Длительность превью */
    val previewDuration: Long = 30,
    /** Есть ли баннер */
    val hasBanner: Boolean = false,
    /** Сообщение при отсутствии трансляций */
    val emptyMessage: String = ""
)
