/*
 * Encodes and decodes FavoriteGateRequest as a two-element structure keyed gate_id and
 * is_favorite. Both values may be null, yet both keys must appear. Reading sets bit 1 for gate_id
 * and bit 2 for is_favorite as each is met. The result is built only if both bits are set once the
 * decoder signals the end.
 */
package api.request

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object FavoriteGateRequestSerializer : GeneratedSerializer<FavoriteGateRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.requests.FavoriteGateRequest",
        this,
        2
    ).apply {
        this.addElement("gate_id", false)
        this.addElement("is_favorite", false)
    }

    override fun serialize(encoder: Encoder, value: FavoriteGateRequest) {
        val output = encoder.beginStructure(descriptor)
        // Both values go through the nullable element path, so a null gate id or flag is handed to
        // the encoder as null instead of failing.
        output.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.gateId)
        output.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.isFavorite)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FavoriteGateRequest {
        val input = decoder.beginStructure(descriptor)
        var bitMask = 0
        var gateId: Int? = null
        var isFavorite: Boolean? = null
        var shouldDecode = true
        while (shouldDecode) {
            // -1 marks the end of the structure, indices 0 and 1 map to the two descriptor
            // elements, and any other index is rejected.
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> shouldDecode = false
                0 -> {
                    gateId = input.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), gateId)
                    bitMask = bitMask or 1
                }
                1 -> {
                    isFavorite =
                        input.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), isFavorite)
                    bitMask = bitMask or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // Both fields are required
        if (3 != (bitMask and 3)) {
            // Example: {"gate_id":5} leaves bitMask at 1, and 1 and 3 is 1, so this throws;
            // {"gate_id":null,"is_favorite":true} gives 3 and passes with a null gate id.
            throwMissingFieldException(bitMask, 3, descriptor)
        }
        return FavoriteGateRequest(
            gateId, isFavorite
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order matches element indices 0 and 1, and the nullable wrappers mirror the
        // properties' nullable types.
        return arrayOf(Int.serializer().nullable, Boolean.serializer().nullable)
    }
}
