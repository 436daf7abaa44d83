/*
 * Serializable item whose four fields are all nullable, without defaults.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Item(
    val name: String?,
    val description: String?,
    val value: String?,
    val isEnabled: Boolean?
)
