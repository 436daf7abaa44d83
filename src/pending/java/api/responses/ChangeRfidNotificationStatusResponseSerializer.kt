/*
 * Converts ChangeRfidNotificationStatusResponse to and from two elements: a required Boolean
 * success and an optional, nullable failed_keys list. The descriptor fixes the indices and
 * childSerializers mirrors them. Both directions reach the list serializer through slot 1 of
 * ChangeRfidNotificationStatusResponse.serializers. Any element index beyond 1 raises
 * UnknownFieldException.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ChangeRfidNotificationStatusResponseSerializer : GeneratedSerializer<ChangeRfidNotificationStatusResponse> {
    /**
     * The false flag on success marks it required in the descriptor, while failed_keys is marked
     * optional.
     */
    @Suppress("NULLABLE_CHECK", "IMPLICIT_NOTNULL", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ChangeRfidNotificationStatusResponse", this, 2).apply {
        addElement("success", false)
        addElement("failed_keys", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // success uses the plain Boolean serializer, not a nullable one, because it is decoded and
        // encoded as a primitive Boolean.
        val failedKeysSerializer = ChangeRfidNotificationStatusResponse.serializers[1].value
        return arrayOf(Boolean.serializer(), failedKeysSerializer.nullable)
    }

    @Throws(kotlinx.serialization.SerializationException::class)
    override fun deserialize(decoder: Decoder): ChangeRfidNotificationStatusResponse {
        val decoder_input = decoder.beginStructure(descriptor)
        val seriallizers = ChangeRfidNotificationStatusResponse.serializers
        var decodeFlag = true
        var index = 0
        // If the input has no success key, isSuccess keeps this false.
        var isSuccess = false
        var failedKeys: List<*>? = null

        while (decodeFlag) {
            when (val i = decoder_input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeFlag = false
                0 -> {
                    // A null in the input for success makes decodeBooleanElement fail, unlike
                    // failed_keys, which accepts null.
                    isSuccess = decoder_input.decodeBooleanElement(descriptor, 0)
                    index = index or 0b1
                }
                1 -> {
                    failedKeys = decoder_input.decodeNullableSerializableElement(descriptor, 1, seriallizers[1].value, failedKeys)
                    index = index or 0b10
                }
                else -> throw UnknownFieldException(i)
            }
        }

        decoder_input.endStructure(descriptor)
        // The decoded values go to the constructor.
        return ChangeRfidNotificationStatusResponse(isSuccess, failedKeys)
    }

    override fun serialize(encoder: Encoder, value: ChangeRfidNotificationStatusResponse) {
        val isSuccess = value.isSuccess
        val failedKeys = value.failedKeys
        val encoder_output = encoder.beginStructure(descriptor)
        val seriallizers = ChangeRfidNotificationStatusResponse.serializers
        // success is written unconditionally. failed_keys, next, is skipped when null unless the
        // format asks for defaults.
        encoder_output.encodeBooleanElement(descriptor, 0, isSuccess)
        val encoderNeedDefault0 = encoder_output.shouldEncodeElementDefault(descriptor, 1)
        if (encoderNeedDefault0 || failedKeys != null) {
            encoder_output.encodeNullableSerializableElement(descriptor, 1, seriallizers[1].value, failedKeys)
        }
        encoder_output.endStructure(descriptor)
    }
}
