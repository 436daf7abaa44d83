/*
 * Converts ApartmentsGuestsResponse to and from a structured format through one optional element,
 * apartments, which is a nullable list of ApartmentResponse. The descriptor fixes the element's
 * index. childSerializers, deserialize and serialize all take the list serializer from slot 0 of
 * ApartmentsGuestsResponse.serializers. A missing or null key gives a response with a null list.
 */
package api.responses

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * @see ApartmentsGuestsResponse
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object ApartmentsGuestsResponseSerializer : GeneratedSerializer<ApartmentsGuestsResponse> {
    /**
     * The true flag marks apartments as optional, so serialize may leave the key out entirely.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ApartmentsGuestsResponse", this, 1).apply {
        addElement("apartments", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ApartmentsGuestsResponse.serializers[0].value.nullable)

    override fun deserialize(decoder: Decoder): ApartmentsGuestsResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val apartmentsSerialDescriptors = ApartmentsGuestsResponse.serializers
        var index: Int
        var apartments: List<ApartmentResponse>? = null
        
        // Reads keys in whatever order the input gives until DECODE_DONE. A repeated key is
        // decoded again with the earlier value passed in, and any index other than 0 throws
        // UnknownFieldException.
        loop@ while (true) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> break@loop
                
                // The cast is unchecked. It holds as long as slot 0 serializes List<ApartmentResponse>.
                0 -> apartments = composite.decodeNullableSerializableElement(descriptor, 0, apartmentsSerialDescriptors[0].value as KSerializer<List<ApartmentResponse>>, apartments)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return ApartmentsGuestsResponse(apartments)
    }

    override fun serialize(encoder: Encoder, value: ApartmentsGuestsResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val apartmentsSerialDescriptors = ApartmentsGuestsResponse.serializers
        // With a format that omits defaults, a null list writes no key at all. A non-null list,
        // even an empty one, is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.apartments != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, apartmentsSerialDescriptors[0].value as KSerializer<List<ApartmentResponse>>, value.apartments)
        }
        composite.endStructure(descriptor)
    }

}
