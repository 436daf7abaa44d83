/*
 * Carries an id and type, serialized under those property names by the plugin.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
internal data class PassLogDeleteRequest(
    val id: String,
    val type: String
)
