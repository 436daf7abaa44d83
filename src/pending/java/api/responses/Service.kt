/*
 * Holds a service's optional id and name, both null when absent.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Service(
    val id: Int? = null,
    val name: String? = null,
)
