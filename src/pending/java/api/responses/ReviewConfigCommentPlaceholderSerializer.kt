/*
 * Converts ReviewConfigCommentPlaceholder to and from two nullable strings, optional and required,
 * both handled by one String serializer through nullable element calls. deserialize reads the two
 * in any order until DECODE_DONE and builds the object from their values. serialize writes both in
 * index order.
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

object ReviewConfigCommentPlaceholderSerializer : GeneratedSerializer<ReviewConfigCommentPlaceholder> {
    @Suppress("NULLABLE_CHECK", "IMPLICIT_NOTNULL", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigCommentPlaceholder", this, 2).apply {
        // Both flags are false, so the descriptor marks neither key optional; nullability comes
        // from the serializers instead.
        addElement("optional", false)
        addElement("required", false)
    }

    /**
     * Two nullable String serializers in descriptor order, so either element may decode to null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable)

    @Throws(kotlinx.serialization.SerializationException::class)
    override fun deserialize(decoder: Decoder): ReviewConfigCommentPlaceholder {
        val decoder_input = decoder.beginStructure(descriptor)
        // One String serializer serves both elements; the nullable decode and encode calls add the
        // null handling around it.
        val stringPlaceholder = String.serializer()
        var decodeFlag = true
        var index = 0
        var optionalPlaceholder: String? = null
        var requiredPlaceholder: String? = null

        while (decodeFlag) {
            when (val i = decoder_input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeFlag = false
                // A null in the input leaves the element null, and an absent key also leaves its
                // starting null, so the two cases look the same afterward.
                0 -> {
                    optionalPlaceholder = decoder_input.decodeNullableSerializableElement(
                        descriptor, 0, stringPlaceholder, optionalPlaceholder
                    )
                    index = index or 0b1
                }
                1 -> {
                    requiredPlaceholder = decoder_input.decodeNullableSerializableElement(
                        descriptor, 1, stringPlaceholder, requiredPlaceholder
                    )
                    index = index or 0b10
                }
                else -> throw UnknownFieldException(i)
            }
        }

        decoder_input.endStructure(descriptor)
        return ReviewConfigCommentPlaceholder(optionalPlaceholder, requiredPlaceholder)
    }

    override fun serialize(encoder: Encoder, value: ReviewConfigCommentPlaceholder) {
        val encoder_output = encoder.beginStructure(descriptor)
        val stringPlaceholder = String.serializer()
        // Each value is written even when null, as an explicit null, since no
        // shouldEncodeElementDefault check guards these calls.
        encoder_output.encodeNullableSerializableElement(descriptor, 0, stringPlaceholder, value.optional)
        encoder_output.encodeNullableSerializableElement(descriptor, 1, stringPlaceholder, value.required)
        encoder_output.endStructure(descriptor)
    }
}
