/*
 * Serializer that maps ReadAdvRequest to a structure with a single element, id, that may be null.
 * serialize writes that one element through the nullable path. deserialize reads it, records its
 * presence in a one-bit mask, and throws if the key never appeared.
 */
package api.request

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ReadAdvRequestSerializer : GeneratedSerializer<ReadAdvRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.ReadAdvRequest") {
            // The descriptor marks id as a nullable Long, so a null id is a valid wire value.
            element("id", Long.serializer().nullable.descriptor)
        }

    override fun serialize(encoder: Encoder, value: ReadAdvRequest) {
        val serialDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        // The Long serializer is used through the nullable element call, so a null id reaches the
        // encoder as null.
        output.encodeNullableSerializableElement(serialDesc, 0, Long.serializer(), value.id)
        output.endStructure(serialDesc)
    }
    
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer().nullable,
    )

    
    override fun deserialize(decoder: Decoder): ReadAdvRequest {
        var seen0 = 0
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc) 
        // null is both the starting value and a possible decoded value, which is why presence is
        // tracked in seen0 and not by checking id.
        var id: Long? = null
        var loop = true
        
        while (loop) {
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    id = input.decodeNullableSerializableElement(serialDesc, 0, Long.serializer(), id)
                    // With only one element, assigning 0b1 has the same effect as or-ing it in.
                    seen0 = 0b1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(serialDesc) 
        // The id field is required, even though its value may be null.
        if ((seen0 and 0b1) != 0b1) {
            throwMissingFieldException(seen0, 0b1, serialDesc)
        }
        // For example, {"id":null} passes the check and yields ReadAdvRequest(null), while {}
        // throws before this line.
        return ReadAdvRequest(id)
    }
}
