/*
 * Serializes SmsConfirmResponse by hand through the kotlinx.serialization structure API, mapping
 * its single value to the access_token key. deserialize passes the decoded string positionally to
 * the constructor, while serialize reads it back through the token property.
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
object SmsConfirmResponseSerializer : GeneratedSerializer<SmsConfirmResponse> {
    /**
     * access_token is the only element, at index 0, and is optional, so a response without it
     * still decodes.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.SmsConfirmResponse") {
            element<String?>(
                elementName = "access_token",
                isOptional = true
            )
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): SmsConfirmResponse {
        return decoder.decodeStructure(descriptor) {
            // Stays null when the key is absent, giving SmsConfirmResponse(null); a repeated key
            // keeps the last value read.
            var accessToken: String? = null
            while (true) {
                // Any index besides 0 or DECODE_DONE throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> accessToken = decodeNullableSerializableElement<String>(
                        descriptor,
                        0,
                        String.serializer(),
                        accessToken
                    )

                    else -> throw UnknownFieldException(index)
                }
            }
            SmsConfirmResponse(accessToken)
        }
    }

    override fun serialize(encoder: Encoder, value: SmsConfirmResponse) {
        encoder.encodeStructure(descriptor) {
            // A null token is omitted rather than written as null unless the format requests
            // default values; with a token present, the output holds one access_token entry.
            if (shouldEncodeElementDefault(descriptor, 0) || value.token != null) {
                encodeNullableSerializableElement<String>(
                    descriptor = descriptor,
                    index = 0,
                    serializer = String.serializer(),
                    value = value.token
                )
            }
        }
    }
}
