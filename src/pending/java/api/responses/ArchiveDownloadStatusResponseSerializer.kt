/*
 * Reads and writes ArchiveDownloadStatusResponse as two required elements, url as a string and
 * loading as a double, at indexes 0 and 1. Deserialize loops until DECODE_DONE, marks each element
 * it sees in a bit mask, and throws unless both appeared. Serialize always writes both elements in
 * index order.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

object ArchiveDownloadStatusResponseSerializer : KSerializer<ArchiveDownloadStatusResponse> {

    override val descriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ArchiveDownloadStatusResponse") {
        element("url", String.serializer().descriptor)
        element("loading", Double.serializer().descriptor, isOptional = false)
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var url: String? = null
        // 0.0 only fills the variable until decoding; input without loading is rejected by the
        // mask check below.
        var loading = 0.0
        // Bit 1 marks url and bit 2 marks loading; both present gives 3.
        var seen = 0

        loop@ while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    url = decodeStringElement(descriptor, i)
                    seen = seen or 1
                }
                1 -> {
                    loading = decodeDoubleElement(descriptor, i)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }

        // Both fields are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)

        // url!! cannot throw here, because the mask check has already proven that element 0 was
        // decoded as a non-null string.
        ArchiveDownloadStatusResponse(url!!, loading)
    }

    override fun serialize(encoder: Encoder, value: ArchiveDownloadStatusResponse) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0,
            value.url)

        encodeDoubleElement(descriptor, 1, value.loading)
        Unit
    }
}
