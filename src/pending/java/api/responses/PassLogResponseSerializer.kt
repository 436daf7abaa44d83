/*
 * Serializes PassLogResponse by hand as two optional elements, success and data, which map to the
 * properties isSuccess and passLogItems. All three methods take the serializer for data from slot
 * 1 of PassLogResponse.childSerializers, so that slot must be non-null. deserialize passes the
 * decoded values to the constructor in element order.
 */
package api.responses

import fd.BundleUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PassLogResponseSerializer : GeneratedSerializer<PassLogResponse> {
    /**
     * Both elements are optional, so an empty object decodes to PassLogResponse(null, null).
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.PassLogResponse", this, 2).apply {
        addElement("success", true)
        addElement("data", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = PassLogResponse.childSerializers

        return arrayOf<KSerializer<*>>(
            BundleUtils.nullable(Boolean.serializer()),
            BundleUtils.nullable(serializers[1]!!.value as KSerializer<*>)
        )
    }

    override fun deserialize(decoder: Decoder): PassLogResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        val serializers = PassLogResponse.childSerializers

        var success: Boolean? = null
        var data: List<*>? = null

        // Keys may arrive in any order; an index other than 0 or 1 throws UnknownFieldException,
        // and a returned -1 ends decoding.
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == -1) break

            when (index) {
                0 -> success = composite.decodeNullableSerializableElement(
                    descriptor, 0, Boolean.serializer(), success
                )
                1 -> data = composite.decodeNullableSerializableElement(
                    descriptor, 1, serializers[1]!!.value as KSerializer<List<*>>, data
                )
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // Arguments follow element order: the success flag first, then the list.
        return PassLogResponse(success, data)
    }

    override fun serialize(encoder: Encoder, value: PassLogResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        val serializers = PassLogResponse.childSerializers

        // Each field is written only when it is non-null or the encoder asks for defaults, so a
        // null passLogItems leaves out the data key.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.isSuccess != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.isSuccess)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.passLogItems != null) {
            composite.encodeNullableSerializableElement(
                descriptor, 1,
                serializers[1]!!.value as KSerializer<List<*>>,
                value.passLogItems
            )
        }

        composite.endStructure(descriptor)
    }


}
