/*
 * Reads and writes AlleRixServices as a structure of three elements addressed by index: id, name
 * and is_selected. Deserialize loops over element indexes until DECODE_DONE and records in a bit
 * mask which required elements appeared. It then either throws for a missing one or builds the
 * object. Serialize always writes id and name, and writes is_selected only when needed.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

object AlleRixServicesSerializer : KSerializer<AlleRixServices> {

    /**
     * The element order fixes indexes 0, 1 and 2 used by both methods; is_selected is marked
     * optional, id and name are not.
     */
    override val descriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.AlleRixServices") {
        element("id", Int.serializer().descriptor.nullable)
        element("name", String.serializer().descriptor.nullable)
        element("is_selected", Boolean.serializer().descriptor.nullable, isOptional = true)
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var id: Int? = null
        var name: String? = null
        var isSelected: Boolean? = false
        // Bit mask of required elements seen: 1 for id, 2 for name. For example, if only id is
        // read, seen is 1, and 1 and 3 gives 1, not 3, so the missing-field check throws.
        var seen = 0

        loop@ while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    id = decodeNullableSerializableElement(descriptor, i, Int.serializer(), id)
                    seen = seen or 1
                }
                1 -> {
                    name = decodeNullableSerializableElement(descriptor, i, String.serializer(), name)
                    seen = seen or 2
                }
                // is_selected sets no bit, so input without it keeps the starting value false.
                2 -> isSelected = decodeNullableSerializableElement(descriptor, i, Boolean.serializer(), isSelected)
                else -> throw UnknownFieldException(i)
            }
        }

        // "id" and "name" must be present, though they may be null
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)

        AlleRixServices(id, name, isSelected)
    }

    override fun serialize(encoder: Encoder, value: AlleRixServices) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, Int.serializer(),
            value.id)
        encodeNullableSerializableElement(descriptor, 1, String.serializer(),
            value.name)

        val i = 2
        val defaultValue = false
        // The element is left out when it equals false and the format does not ask for defaults; a
        // null is still written, because null differs from false.
        if (shouldEncodeElementDefault(descriptor, i) || value.isSelected != defaultValue) {
            encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(),
                value.isSelected)
        }
        Unit
    }
}
