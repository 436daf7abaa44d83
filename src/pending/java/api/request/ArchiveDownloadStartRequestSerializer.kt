/*
 * Serializer that turns ArchiveDownloadStartRequest into a four-element structure and back. The
 * descriptor fixes the element order and wire names, and serialize, childSerializers and
 * deserialize all depend on that same index order: 0 source, 1 type, 2 start_time, 3 length.
 * Deserialization accepts elements in whatever order the decoder reports them and records each one
 * in a bitmask. It builds the object only after all four have been seen, so changing a field means
 * updating all four members together.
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
object ArchiveDownloadStartRequestSerializer : GeneratedSerializer<ArchiveDownloadStartRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.ArchiveDownloadStartRequest") {
            element("source", String.serializer().nullable.descriptor)
            element("type", String.serializer().descriptor)
            // The startTime property is written as start_time and duration as length, so a JSON
            // body has the keys source, type, start_time and length.
            element("start_time", String.serializer().descriptor)
            element("length", String.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: ArchiveDownloadStartRequest) {
        val serialDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        // The source goes through the nullable path so that a null source is passed to the encoder
        // as null, while the other three are always plain strings.
        output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), value.source)
        output.encodeStringElement(serialDesc, 1, value.type)
        output.encodeStringElement(serialDesc, 2, value.startTime)
        output.encodeStringElement(serialDesc, 3, value.duration)
        output.endStructure(serialDesc)
    }
    
    /**
     * These element serializers are listed in descriptor index order and must stay aligned with
     * the descriptor if elements are added or reordered.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )

    
    override fun deserialize(decoder: Decoder): ArchiveDownloadStartRequest {
        // Bitmask of decoded elements: bit n is set once element n has been read, so 0b1111 means
        // all four arrived.
        var seen0 = 0
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc) 
        var source: String? = null
        var type: String? = null
        var startTime: String? = null
        var length: String? = null
        var loop = true
        
        while (loop) {
            // decodeElementIndex yields the index of the next element, or DECODE_DONE at the end
            // of the structure; any index outside 0..3 ends decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    source = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), source)
                    seen0 = seen0 or 0b1
                }
                1 -> { 
                    type = input.decodeStringElement(serialDesc, 1)
                    seen0 = seen0 or 0b10
                }
                2 -> {
                    startTime = input.decodeStringElement(serialDesc, 2)
                    seen0 = seen0 or 0b100
                }
                3 -> {
                    length = input.decodeStringElement(serialDesc, 3)
                    seen0 = seen0 or 0b1000
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure runs before the missing-field check, so the decoder finishes the object
        // even when that check then fails.
        input.endStructure(serialDesc) 
        // Each bit of seen0 marks a decoded field; all four are required.
        if ((seen0 and 0b1111) != 0b1111) {
            // For example, if start_time is absent, seen0 is 0b1011, and the missing bit 0b0100
            // names element 2 in the exception.
            throwMissingFieldException(seen0, 0b1111, serialDesc)
        }
        // The !! calls cannot fail here, because type, startTime and length only get their bits
        // after a non-null string is assigned; the decoded length fills the duration parameter.
        return ArchiveDownloadStartRequest(source, type!!, startTime!!, length!!)
    }
}
