/*
 * Serializes ReviewConfigResponse by hand as a success flag and a ReviewConfigData object, handing
 * the object to ReviewConfigDataSerializer. Unlike the other serializers here, it writes both
 * elements unconditionally, nulls included.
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

object ReviewConfigResponseSerializer : GeneratedSerializer<ReviewConfigResponse> {
    /**
     * Both elements are declared non-optional, but deserialize keeps no record of which keys
     * arrived, so a missing key leaves its value null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigResponse", this, 2).apply {
        addElement("success", false)
        addElement("data", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BundleUtils.nullable(Boolean.serializer()),
            BundleUtils.nullable(ReviewConfigDataSerializer)
        )
    }

    override fun deserialize(decoder: Decoder): ReviewConfigResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        var success: Boolean? = null
        var data: ReviewConfigData? = null

        // Each index decodes into its own variable, passing the current value in as the previous
        // one; -1 ends the loop.
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == -1) break

            when (index) {
                0 -> success = composite.decodeNullableSerializableElement(
                    descriptor, 0, Boolean.serializer(), success
                )
                1 -> data = composite.decodeNullableSerializableElement(
                    descriptor, 1, ReviewConfigDataSerializer, data
                )
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // Values go to the constructor by position, success before data.
        return ReviewConfigResponse(success, data)
    }

    override fun serialize(encoder: Encoder, value: ReviewConfigResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // There is no shouldEncodeElementDefault check, so nulls are still written; for example,
        // ReviewConfigResponse(null, null) emits both keys as null.
        composite.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.success)
        composite.encodeNullableSerializableElement(descriptor, 1, ReviewConfigDataSerializer, value.data)

        composite.endStructure(descriptor)
    }

}
