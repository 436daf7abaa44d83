/*
 * Serializer that maps FavoriteStreamRequest to a two-element structure: a stream string at index
 * 0 and a boolean written as is_favorite at index 1. The descriptor, serialize, childSerializers
 * and deserialize share that index order. Deserialization gathers both elements in any order,
 * tracks them in a bitmask, and throws unless both were seen.
 */
package api.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FavoriteStreamRequestSerializer : GeneratedSerializer<FavoriteStreamRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.FavoriteStreamRequest") {
        element("stream", String.serializer().descriptor)
        // The isFavorite property appears on the wire as is_favorite.
        element("is_favorite", Boolean.serializer().descriptor)
    }
    override fun serialize(encoder: Encoder, value: FavoriteStreamRequest) {
        val serialDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, value.stream)
        // The flag is written as a primitive boolean element, so it is always present in the
        // output.
        output.encodeBooleanElement(serialDesc, 1, value.isFavorite)
        output.endStructure(serialDesc)
    }
    
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Boolean.serializer(),
    )

    
    override fun deserialize(decoder: Decoder): FavoriteStreamRequest {
        var seen0 = 0
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc) 
        var stream: String? = null
        // A Boolean cannot be null, so false is only a placeholder; the bitmask, not this value,
        // shows whether is_favorite was actually read.
        var isFavorite: Boolean = false
        var loop = true
        
        while (loop) {
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    stream = input.decodeStringElement(serialDesc, 0)
                    seen0 = seen0 or 0b1
                }
                1 -> {
                    isFavorite = input.decodeBooleanElement(serialDesc, 1)
                    seen0 = seen0 or 0b10
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(serialDesc) 
        // Each bit of seen0 marks a decoded field; both are required.
        if ((seen0 and 0b11) != 0b11) {
            // For example, {"stream":"x"} leaves seen0 at 0b01, so is_favorite is reported missing
            // instead of silently defaulting to false.
            throwMissingFieldException(seen0, 0b11, serialDesc)
        }
        // stream!! cannot fail after the mask check, since bit 0 is set only after a string is
        // decoded.
        return FavoriteStreamRequest(stream!!, isFavorite)
    }
}
