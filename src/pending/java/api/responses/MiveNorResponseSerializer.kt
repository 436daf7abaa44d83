/*
 * Reads and writes MiveNorResponse as two optional nullable integers: the serial name apartment_id
 * maps to apartmentId and door_code maps to intercomMiveNor. Deserialize accepts the elements in
 * any order and leaves either one null when it is absent. Serialize skips each null element unless
 * the format asks for defaults.
 */
package api.responses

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

object MiveNorResponseSerializer : KSerializer<MiveNorResponse> {

    override val descriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.MiveNorResponse") {
        // Serial names differ from property names: "door_code" fills intercomMiveNor.
        element("apartment_id", Int.serializer().descriptor.nullable, isOptional = true)
        // Index 1 is used for intercomMiveNor in both deserialize and serialize.
        element("door_code", Int.serializer().descriptor.nullable, isOptional = true)
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var apartmentId: Int? = null
        var intercomMiveNor: Int? = null

        loop@ while (true) {
            // Known names yield 0 or 1; any other index except DECODE_DONE reaches else and throws
            // UnknownFieldException.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> apartmentId = decodeNullableSerializableElement(descriptor, i, Int.serializer(), apartmentId)
                1 -> intercomMiveNor = decodeNullableSerializableElement(descriptor, i, Int.serializer(), intercomMiveNor)
                else -> throw UnknownFieldException(i)
            }
        }

        MiveNorResponse(apartmentId = apartmentId, intercomMiveNor = intercomMiveNor)
    }

    override fun serialize(encoder: Encoder, value: MiveNorResponse) = encoder.encodeStructure(descriptor) {
        var i = 0
        val defaultValue = null
        // For example, apartmentId 5 with intercomMiveNor null and defaults off writes only
        // apartment_id.
        if (shouldEncodeElementDefault(descriptor, i) || value.apartmentId != defaultValue) {
            encodeNullableSerializableElement(descriptor, 0, Int.serializer(),
                value.apartmentId)
        }

        i = 1
        if (shouldEncodeElementDefault(descriptor, i) || value.intercomMiveNor != defaultValue) {
            encodeNullableSerializableElement(descriptor, 1, Int.serializer(),
                value.intercomMiveNor)
        }
        Unit
    }
}
