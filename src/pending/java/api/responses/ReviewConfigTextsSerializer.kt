/*
 * Converts ReviewConfigTexts to and from six elements: four nullable strings, a comment
 * placeholder and a buttons block. The descriptor fixes each key's index, and childSerializers,
 * deserialize and serialize use the same order. The last two slots delegate to
 * ReviewConfigCommentPlaceholderSerializer and ReviewConfigButtonsSerializer. Every element is
 * marked required, so serialize writes all six each time, nulls included, while deserialize leaves
 * any missing key as null.
 */
package api.responses

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object ReviewConfigTextsSerializer : GeneratedSerializer<ReviewConfigTexts> {
    /**
     * All six flags are false, so no element counts as optional, and serialize makes no
     * shouldEncodeElementDefault checks.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigTexts", this, 6).apply {
        addElement("header_text", false)
        addElement("rating_title", false)
        addElement("improvement_question", false)
        addElement("comment_title", false)
        addElement("comment_placeholder", false)
        addElement("buttons", false)
    }

    /**
     * The entries line up with descriptor indexes 0 to 5, and each is nullable, matching the
     * nullable locals in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        ReviewConfigCommentPlaceholderSerializer.nullable,
        ReviewConfigButtonsSerializer.nullable)

    override fun deserialize(decoder: Decoder): ReviewConfigTexts {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var index: Int
        var headerText: String? = null
        var ratingTitle: String? = null
        var improvementQuestion: String? = null
        var commentTitle: String? = null
        var commentPlaceholder: ReviewConfigCommentPlaceholder? = null
        var buttons: ReviewConfigButtons? = null
        
        // Reads keys in the order the input gives until DECODE_DONE. A key never seen leaves its
        // local at null, and an index above 5 throws UnknownFieldException.
        loop@ while (true) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> break@loop
                
                0 -> headerText = composite.decodeNullableSerializableElement(descriptor, 0, serializer<String>(), headerText)
                1 -> ratingTitle = composite.decodeNullableSerializableElement(descriptor, 1, serializer<String>(), ratingTitle)
                2 -> improvementQuestion = composite.decodeNullableSerializableElement(descriptor, 2, serializer<String>(), improvementQuestion)
                3 -> commentTitle = composite.decodeNullableSerializableElement(descriptor, 3, serializer<String>(), commentTitle)
                4 -> commentPlaceholder = composite.decodeNullableSerializableElement(descriptor, 4, ReviewConfigCommentPlaceholderSerializer, commentPlaceholder)
                5 -> buttons = composite.decodeNullableSerializableElement(descriptor, 5, ReviewConfigButtonsSerializer, buttons)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Arguments are passed by position, so the constructor order must match the descriptor
        // indexes.
        return ReviewConfigTexts(headerText, ratingTitle, improvementQuestion, commentTitle, commentPlaceholder, buttons)
    }

    override fun serialize(encoder: Encoder, value: ReviewConfigTexts) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Each element is written even when null. A ReviewConfigTexts with only headerText set
        // still passes five null elements to the encoder.
        composite.encodeNullableSerializableElement(descriptor, 0, serializer<String>(), value.headerText)
        composite.encodeNullableSerializableElement(descriptor, 1, serializer<String>(), value.ratingTitle)
        composite.encodeNullableSerializableElement(descriptor, 2, serializer<String>(), value.improvementQuestion)
        composite.encodeNullableSerializableElement(descriptor, 3, serializer<String>(), value.commentTitle)
        composite.encodeNullableSerializableElement(descriptor, 4, ReviewConfigCommentPlaceholderSerializer, value.commentPlaceholder)
        composite.encodeNullableSerializableElement(descriptor, 5, ReviewConfigButtonsSerializer, value.buttons)
        composite.endStructure(descriptor)
    }

}
