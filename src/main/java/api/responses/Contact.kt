/*
 * Response record for a contact; absent name or phone decodes as null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Contact(
    val name: String? = null,
    val phone: String? = null
) {
    companion object
}
