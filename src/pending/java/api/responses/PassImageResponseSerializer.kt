/*
 * Serializes PassImageResponse, which has a single optional image string, by hand through the
 * kotlinx.serialization structure API. The descriptor declares one element at index 0, which
 * deserialize reads into a local and serialize writes only when it has a value.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object PassImageResponseSerializer : GeneratedSerializer<PassImageResponse> {
    /**
     * The serial name is what formats report as the type; the lone element is optional, so input
     * without an image key still decodes.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.PassImageResponse") {
            element<String?>(
                elementName = "image",
                isOptional = true
            )
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): PassImageResponse {
        return decoder.decodeStructure(descriptor) {
            // Starts as null, so an object with no image key, such as an empty object, produces
            // PassImageResponse(null).
            var image: String? = null
            while (true) {
                // Any index other than 0 or DECODE_DONE raises UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> image = decodeNullableSerializableElement<String>(
                        descriptor,
                        0,
                        String.serializer(),
                        image
                    )

                    else -> throw UnknownFieldException(index)
                }
            }
            PassImageResponse(image)
        }
    }

    override fun serialize(encoder: Encoder, value: PassImageResponse) {
        encoder.encodeStructure(descriptor) {
            // A null image is left out entirely unless the format asks for default values to be
            // encoded.
            if (shouldEncodeElementDefault(descriptor, 0) || value.image != null) {
                encodeNullableSerializableElement<String>(
                    descriptor = descriptor,
                    index = 0,
                    serializer = String.serializer(),
                    value = value.image
                )
            }
        }
    }
}
