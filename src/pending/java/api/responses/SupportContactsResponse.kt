package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

/**
 * Response with support contacts data
 * @param success true if request succeeded
 * @param title title of the section
 * @param data contains a list of button data
 */
@Serializable
data class SupportContactsResponse(
        val success: Boolean?,
        val title: String,
        val data: List<ButtonItem?>
    ) {
    companion object {
        /** The elements' serializers by index; only data, at index 2, has one. */
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ButtonItem.serializer().nullable) })
    }
}
