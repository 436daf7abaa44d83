/*
 * Hand-written kotlinx.serialization serializer for AvailableGatesResponse.Hallway, mapping
 * hallway_id, hallway_name and is_exit to its three nullable properties. The descriptor fixes each
 * key's element index, and childSerializers, serialize and deserialize all address elements by
 * those same indices 0 to 2. Encoding skips null properties unless the format asks for defaults,
 * and decoding accepts keys in any order, leaving missing ones null.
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
object HallwaySerializer : GeneratedSerializer<AvailableGatesResponse.Hallway> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse.Hallway",
            HallwaySerializer,
            3
        ).apply {
            // All three elements are optional, so they may be absent on input; their insertion
            // order (0, 1, 2) is the index every other member relies on.
            addElement("hallway_id", true)
            addElement("hallway_name", true)
            addElement("is_exit", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order must match the descriptor indices; each serializer is nullable, so a JSON null is
        // accepted as well as a missing key.
        return arrayOf(Int.serializer().nullable, String.serializer().nullable, Boolean.serializer().nullable)
    }

    override fun serialize(encoder: Encoder, value: AvailableGatesResponse.Hallway) {
        val serialDesc = HallwaySerializer.descriptor
        val cDesc = encoder.beginStructure(serialDesc)

        // With a format that omits defaults, shouldEncodeElementDefault is false, so hallwayId =
        // null writes no hallway_id key at all.
        if (cDesc.shouldEncodeElementDefault(serialDesc, 0) || value.hallwayId != null) {
            cDesc.encodeNullableSerializableElement(serialDesc, 0, Int.serializer(), value.hallwayId)
        }
        if (cDesc.shouldEncodeElementDefault(serialDesc, 1) || value.hallwayName != null) {
            cDesc.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), value.hallwayName)
        }
        if (cDesc.shouldEncodeElementDefault(serialDesc, 2) || value.isExit != null) {
            cDesc.encodeNullableSerializableElement(serialDesc, 2, Boolean.serializer(), value.isExit)
        }

        cDesc.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): AvailableGatesResponse.Hallway {
        val serialDesc = HallwaySerializer.descriptor
        val cDesc = decoder.beginStructure(serialDesc)
        var isLoop = true
        var result0: Int? = null
        var result1: String? = null
        var result2: Boolean? = null
        while (isLoop) {
            // Indices arrive in input order, not descriptor order; -1 signals the end of the
            // object and any other unexpected index is rejected.
            when (val elNum = cDesc.decodeElementIndex(serialDesc)) {
                0 -> {
                    result0 = cDesc.decodeNullableSerializableElement(
                        serialDesc,
                        0,
                        Int.serializer(),
                        result0
                    )
                }
                1 -> {
                    result1 = cDesc.decodeNullableSerializableElement(
                        serialDesc,
                        1,
                        String.serializer(),
                        result1
                    )
                }
                2 -> {
                    result2 = cDesc.decodeNullableSerializableElement(
                        serialDesc,
                        2,
                        Boolean.serializer(),
                        result2
                    )
                }
                -1 -> {
                    isLoop = false
                }
                else -> throw UnknownFieldException(elNum)
            }
        }

        cDesc.endStructure(serialDesc)

        // Keys never seen stay null, so {"is_exit": true} yields Hallway(null, null, true).
        return AvailableGatesResponse.Hallway(result0, result1, result2)
    }
}
