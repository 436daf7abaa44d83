/*
 * Converts a StatusResponse to and from a structure with one optional, nullable element, success,
 * at index 0. deserialize reads elements until the decoder reports -1 and throws
 * UnknownFieldException for any other index. It then builds the response from the value alone.
 * serialize omits a null success unless the format encodes defaults. childSerializers holds the
 * single matching nullable Boolean serializer.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object StatusResponseSerializer : GeneratedSerializer<StatusResponse> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse", this, 1).apply {
        addElement("success", true)
    }

    override fun deserialize(decoder: Decoder): StatusResponse {
        val dec = decoder.beginStructure(descriptor)
        var bitMask = 0
        var isSuccess: Boolean? = null
        var readFields = true
        while (readFields) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    bitMask = bitMask or (1 shl index)
                    // Using the nullable path means an explicit JSON null for success is accepted.
                    isSuccess = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), isSuccess)
                }

                -1 -> readFields = false
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // An absent success key and an explicit JSON null both give isSuccess null.
        return StatusResponse(isSuccess)
    }

    override fun serialize(encoder: Encoder, value: StatusResponse) {
        val result = value.isSuccess
        val enc = encoder.beginStructure(descriptor)
        // Here success is compared with null rather than false, so false is written and only null
        // is dropped.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || result != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), result)
        }
        enc.endStructure(descriptor)
    }

    /**
     * The single entry matches the one element, a nullable Boolean at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer().nullable
        )
    }
}
