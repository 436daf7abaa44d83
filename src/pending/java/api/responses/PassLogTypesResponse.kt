/*
 * Pass-log types response; both fields may be absent, and each type pairs a numeric code with its
 * label.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class PassLogTypesResponse(
    val isSuccess: Boolean? = null,
    val types: List<Type>? = null
) {
    companion object

    @Serializable
    data class Type(
        val type: Int,
        val typeStr: String
    ) {
        companion object
    }
}
