/*
 * Converts a Building to and from a structure with two optional, nullable elements: building_id at
 * index 0 and building_address at index 1. deserialize loops over the element indices reported by
 * the decoder and ORs one bit per element seen into bitMask. It then hands that mask to the
 * Building constructor along with the values. serialize skips a null value unless the format
 * encodes defaults. The descriptor, decode branches, encode calls and childSerializers all rely on
 * this same index layout.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AvailableGatesBuildingSerializer : GeneratedSerializer<Building> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse.Building", this, 2).apply {
        addElement("building_id", true)
        addElement("building_address", true)
    }

    override fun deserialize(decoder: Decoder): Building {
        val dec = decoder.beginStructure(descriptor)
        var buildingId: Int? = null
        var buildingAddress: String? = null
        var bitMask = 0
        var readFields = true
        while (readFields) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // Bit 0 marks building_id and bit 1 marks building_address. For example, an
                    // object with only building_address gives bitMask 2, and one with both keys
                    // gives 3.
                    bitMask = bitMask or (1 shl index)
                    buildingId = dec.decodeNullableSerializableElement(descriptor, index, Int.serializer(), buildingId)
                }

                1 -> {
                    bitMask = bitMask or (1 shl index)
                    buildingAddress = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), buildingAddress)
                }

                -1 -> readFields = false
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Absent keys leave their values null, so an empty object produces Building(0, null,
        // null).
        return Building(bitMask, buildingId, buildingAddress)
    }

    override fun serialize(encoder: Encoder, value: Building) {
        val result1 = value.buildingAddress
        val result = value.buildingId
        val enc = encoder.beginStructure(descriptor)
        // The null checks let each field be omitted independently. An id of null with address "A"
        // writes only building_address, unless defaults are encoded.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || result != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), result)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || result1 != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), result1)
        }
        enc.endStructure(descriptor)
    }

    /**
     * Both entries are nullable and follow the descriptor order: Int for 0, String for 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer().nullable,
            String.serializer().nullable
        )
    }
}
