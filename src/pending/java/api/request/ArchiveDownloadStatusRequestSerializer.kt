/*
 * Serializer that maps ArchiveDownloadStatusRequest to a two-element structure, with source at
 * index 0 and location at index 1. The descriptor, serialize, childSerializers and deserialize all
 * use that index order, so they must change together. Deserialization collects elements in any
 * order, marks each one in a bitmask, and throws if either element never appeared.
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
object ArchiveDownloadStatusRequestSerializer : GeneratedSerializer<ArchiveDownloadStatusRequest> {
    /**
     * Wire names match the property names here, so no renaming happens for this type.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.ArchiveDownloadStatusRequest") {
        element("source", String.serializer().nullable.descriptor)
        element("location", String.serializer().descriptor)
    }
    override fun serialize(encoder: Encoder, value: ArchiveDownloadStatusRequest) {
        val serialDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        // source may be null and is encoded through the nullable path, while location is always
        // written as a plain string.
        output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), value.source)
        output.encodeStringElement(serialDesc, 1, value.location)
        output.endStructure(serialDesc)
    }
    
    /**
     * The serializers are listed in descriptor index order, with the nullable one first to match
     * source.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer(),
    )

    
    override fun deserialize(decoder: Decoder): ArchiveDownloadStatusRequest {
        // Bit 0 marks source and bit 1 marks location, so 0b11 means both keys were present.
        var seen0 = 0
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc) 
        var source: String? = null
        var location: String? = null
        var loop = true
        
        while (loop) {
            // Indexes other than 0 and 1 end decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    source = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), source)
                    seen0 = seen0 or 0b1
                }
                1 -> {
                    location = input.decodeStringElement(serialDesc, 1)
                    seen0 = seen0 or 0b10
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(serialDesc) 
        // Each bit of seen0 marks a decoded field; both are required.
        if ((seen0 and 0b11) != 0b11) {
            // For example, a body with only location leaves seen0 at 0b10, so element 0, source,
            // is reported missing even though its value could be null.
            throwMissingFieldException(seen0, 0b11, serialDesc)
        }
        // location!! is safe after the mask check, because bit 1 is set only after a non-null
        // string has been assigned.
        return ArchiveDownloadStatusRequest(source, location!!)
    }
}
