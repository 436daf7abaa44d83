package api.responses

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an empty object decodes.
 */
@Serializable
data class PassLogTypesResponse(
    val isSuccess: Boolean? = null,
    val types: List<Type>? = null
) {
    companion object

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
    ) {
        companion object
    }
}
