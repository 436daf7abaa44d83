/*
 * Converts StatusWithMessageResponse to and from a keyed structure through kotlinx.serialization,
 * covering four optional, nullable elements. deserialize fills four locals that start at null from
 * whichever keys the decoder reports, then passes them to the constructor. serialize writes the
 * non-null fields in index order. childSerializers lists the element serializers in the same order
 * as the descriptor, and no mutable state is shared between calls.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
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

/**
 * Indices 0..3 must stay in the same order in the descriptor, childSerializers, deserialize and
 * serialize. Reordering one without the others swaps fields.
 */
@OptIn(InternalSerializationApi::class)
object StatusWithMessageResponseSerializer : GeneratedSerializer<StatusWithMessageResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.dalravel.intercom.core.data.remote.model.responses.StatusWithMessageResponse",
        generatedSerializer = this,
        elementsCount = 4
    ).apply {
        // Marking every element optional lets any key be missing without a decoding error.
        addElement("status", isOptional = true)
        // The key is success, while the property is isSuccess.
        addElement("success", isOptional = true)
        addElement("error_code", isOptional = true)
        addElement("error_text", isOptional = true)
    }

    /**
     * Every serializer is nullable, so an explicit null for any key is accepted and stored as
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable
        )
    }

    /**
     * Any key absent from the input leaves its field null, so an empty object decodes to all
     * nulls.
     */
    override fun deserialize(decoder: Decoder): StatusWithMessageResponse {
        val descriptor = descriptor
        var status: Int? = null
        var isSuccess: Boolean? = null
        var errorCode: Int? = null
        var errorText: String? = null
        var b1 = true
        val beginStructure = decoder.beginStructure(descriptor)
        // The loop ends only when the decoder returns DECODE_DONE, so every key present is read
        // before the object is built.
        while (b1) {
            // Indices outside 0..3 throw UnknownFieldException. A repeated key keeps its later
            // value.
            when (val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> b1 = false
                // The current local goes in as the previous value, and a plain Int serializer
                // simply replaces it with the decoded one.
                0 -> status = beginStructure.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), status)
                1 -> isSuccess = beginStructure.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), isSuccess)
                2 -> errorCode = beginStructure.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), errorCode)
                3 -> errorText = beginStructure.decodeNullableSerializableElement(descriptor, 3, String.serializer(), errorText)
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // Closing the structure after DECODE_DONE lets the decoder finish the object before the
        // result is built.
        beginStructure.endStructure(descriptor)
        return StatusWithMessageResponse(status, isSuccess, errorCode, errorText)
    }

    /**
     * For example, status = 200, isSuccess = true and both error fields null write only status and
     * success when defaults are not encoded, and decoding that output gives back the same four
     * values.
     */
    override fun serialize(encoder: Encoder, value: StatusWithMessageResponse) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // Null fields are omitted unless the format requests defaults, which matches decoding,
        // where an absent key yields null.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.status != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.status)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.isSuccess != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.isSuccess)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.errorCode != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.errorCode)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.errorText != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.errorText)
        // endStructure closes the structure opened by beginStructure, after all elements are
        // written.
        beginStructure.endStructure(descriptor)
    }
}
