/*
 * Converts AlleRixRequest to and from kotlinx.serialization's structured form with four elements:
 * phone, name, service and data. serialize writes the elements in descriptor index order.
 * deserialize accepts them in whatever order the decoder yields, records each arrival in a bit
 * mask, and then builds the request. The descriptor, serialize, deserialize and childSerializers
 * all take the service serializer from AlleRixRequest.childSerializers, which keeps them
 * consistent. phone, name and service are required, while data may be absent or null.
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
object AlleRixRequestSerializer : GeneratedSerializer<AlleRixRequest> {


    /**
     * The "service" descriptor comes from the third entry of AlleRixRequest.childSerializers,
     * so its type is defined there; "data" is nullable.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.AlleRixRequest") {
        // Element indices follow declaration order here (phone 0, name 1, service 2, data 3), and
        // serialize and deserialize address elements by these numbers.
        element("phone", String.serializer().descriptor)
        element("name", String.serializer().descriptor)
        element("service", AlleRixRequest.childSerializers[2].value.descriptor)
        element("data", AlleRixRequestDataSerializer.nullable.descriptor)
    }
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: AlleRixRequest) {
        val serialDesc = descriptor
        // Every beginStructure must be matched by endStructure on the same descriptor once all
        // elements are written.
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        val serializers = AlleRixRequest.childSerializers
        output.encodeStringElement(serialDesc, 0, value.phone)
        output.encodeStringElement(serialDesc, 1, value.name)
        // The cast to KSerializer<List<*>> is unchecked and relies on
        // AlleRixRequest.childSerializers[2] handling a list.
        output.encodeSerializableElement(serialDesc, 2, serializers[2].value as KSerializer<List<*>>, value.service)
        // A null data is still emitted as an explicit null element rather than being skipped.
        output.encodeNullableSerializableElement(serialDesc, 3, AlleRixRequestDataSerializer, value.data)
        output.endStructure(serialDesc)
    }
    
    /**
     * Entry order and types must match the descriptor elements; index 2 shares its serializer with
     * serialize and deserialize through AlleRixRequest.childSerializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = AlleRixRequest.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            serializers[2].value,
            AlleRixRequestDataSerializer.nullable,
        )
    }

    
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AlleRixRequest {
        // Bit i is set when element i is decoded. For example, phone, name and data arriving
        // without service leave 0b1011.
        var seen0 = 0
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc) 
        val serializers = AlleRixRequest.childSerializers
        // The locals stay nullable until the mask check below proves the required ones were
        // assigned. A repeated phone or name key simply overwrites the earlier value.
        var phone: String? = null
        var name: String? = null
        var service: List<*>? = null
        var data: AlleRixRequestData? = null
        var loop = true
        
        while (loop) {
            // Indices outside 0..3 throw UnknownFieldException.
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    phone = input.decodeStringElement(serialDesc, 0)
                    seen0 = seen0 or 0b1
                }
                1 -> {
                    name = input.decodeStringElement(serialDesc, 1)
                    seen0 = seen0 or 0b10
                }
                2 -> {
                    // The previous service is passed as previousValue when the key repeats.
                    service = input.decodeSerializableElement(serialDesc, 2, serializers[2].value as KSerializer<List<*>>, service)
                    seen0 = seen0 or 0b100
                }
                3 -> {
                    data = input.decodeNullableSerializableElement(serialDesc, 3, AlleRixRequestDataSerializer, data)
                    // Bit 0b1000 lies outside the required mask 0b111, so data is optional and
                    // stays null when its key never appears.
                    seen0 = seen0 or 0b1000
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(serialDesc) 
        // A required element that never arrived fails here, e.g. 0b1011 means service is missing.
        if (seen0 and 0b111 != 0b111) throwMissingFieldException(seen0, 0b111, serialDesc)
        // After the mask check, phone and name are non-null, so the !! operators hold. The cast to
        // List<String> is unchecked, so element types are not verified at this point.
        return AlleRixRequest(phone!!, name!!, service as List<String>, data)
    }
    
}
