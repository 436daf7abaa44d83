/*
 * Serializes PassLogDeleteRequest as a structure of two strings, id and type. deserialize reads
 * element indices in whatever order the decoder reports them into nullable locals, and builds the
 * request only after DECODE_DONE. serialize writes both fields in descriptor order.
 */
package api.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object PassLogDeleteRequestSerializer : GeneratedSerializer<PassLogDeleteRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.PassLogDeleteRequest") {
        // Element positions here, id at 0 and type at 1, are the indices that deserialize,
        // serialize and childSerializers rely on.
        element<String>("id")
        element<String>("type")
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): PassLogDeleteRequest {
        val descriptor = this.descriptor;
        val composite = decoder.beginStructure(descriptor);
        var id: String?=null
        var type: String?=null
        var done = false

        while (!done) {
            // Each index goes to its own slot, so input order does not matter; any index other
            // than 0 or 1 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> id = composite.decodeStringElement(descriptor, 0)
                1 -> type = composite.decodeStringElement(descriptor, 1)
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor);
        // If id or type never appeared in the input, the !! throws NullPointerException here.
        return PassLogDeleteRequest(id!!, type!!)
    }

    override fun serialize(encoder: Encoder, value: PassLogDeleteRequest) {
        val descriptor = this.descriptor;
        val composite = encoder.beginStructure(descriptor);
        composite.encodeStringElement(descriptor, 0, value.id);
        composite.encodeStringElement(descriptor, 1, value.type);
        composite.endStructure(descriptor);
    }
}
