/*
 * Holds id, name and selection flag, serialized through AlleRixServicesSerializer.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable(with = AlleRixServicesSerializer::class)
data class AlleRixServices(
        val id: Int?,
        val name: String?,
        val isSelected: Boolean? = false
    )
