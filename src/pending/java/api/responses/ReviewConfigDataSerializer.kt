/*
 * Converts ReviewConfigData to and from a six-element structure keyed rating_enabled through
 * texts, driving the kotlinx.serialization structure API by hand. deserialize asks the decoder for
 * element indices in a loop, stores each value in its own local, and builds the object once the
 * decoder reports the end. serialize writes the six values back in index order. The descriptor,
 * the index branches in both methods and childSerializers share one element order, so a change to
 * any of them must be made in all four places.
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

/**
 * All six elements are marked required, yet each one is decoded as nullable.
 */
@OptIn(InternalSerializationApi::class)
object ReviewConfigDataSerializer : GeneratedSerializer<ReviewConfigData> {
    /**
     * The count 6 must equal the number of addElement calls, and the position of each call fixes
     * the index used for that key everywhere else.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigData", this, 6).apply {
            addElement("rating_enabled", false)
            addElement("counter_threshold", false)
            addElement("randomizer_enabled", false)
            addElement("require_comment", false)
            addElement("rating_available", false)
            addElement("texts", false)
        }

    /**
     * Input keys may arrive in any order, because each branch is chosen by the index the decoder
     * reports, not by position.
     */
    override fun deserialize(decoder: Decoder): ReviewConfigData {
        val dec = decoder.beginStructure(descriptor)
        // Bit i is set for each element read. A complete object gives 0b111111 = 63, and one
        // without texts gives 31.
        var bitMask = 0
        // Any key absent from the input leaves its local null, and that null goes straight into
        // the constructor. For example, {"rating_enabled":true,"counter_threshold":5} ends with
        // bitMask 3 and the last four values null.
        var ratingEnabled: Boolean? = null
        var counterThreshold: Int? = null
        var randomizerEnabled: Boolean? = null
        var requireComment: Boolean? = null
        var ratingAvailable: Boolean? = null
        var texts: ReviewConfigTexts? = null
        var readFields = true
        while (readFields) {
            // Index -1 ends the object. Other indices outside 0..5 throw UnknownFieldException.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    bitMask = bitMask or (1 shl index)
                    // The current local is passed as the previous value, so a second occurrence of
                    // the key is decoded with the first one available to the decoder.
                    ratingEnabled = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), ratingEnabled)
                }

                1 -> {
                    bitMask = bitMask or (1 shl index)
                    // counter_threshold is the only Int element; a JSON 5 becomes 5, and a JSON
                    // null becomes null.
                    counterThreshold = dec.decodeNullableSerializableElement(descriptor, index, Int.serializer(), counterThreshold)
                }

                2 -> {
                    bitMask = bitMask or (1 shl index)
                    randomizerEnabled = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), randomizerEnabled)
                }

                3 -> {
                    bitMask = bitMask or (1 shl index)
                    requireComment = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), requireComment)
                }

                4 -> {
                    bitMask = bitMask or (1 shl index)
                    ratingAvailable = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), ratingAvailable)
                }

                5 -> {
                    bitMask = bitMask or (1 shl index)
                    // texts is decoded through ReviewConfigTextsSerializer. A repeated key decodes
                    // again, and the bit stays set.
                    texts = dec.decodeNullableSerializableElement(descriptor, index, ReviewConfigTextsSerializer, texts)
                }

                -1 -> readFields = false
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs only after index -1 has ended the loop, so the decoder sees the whole
        // object consumed.
        dec.endStructure(descriptor)
        // Arguments are positional, so they depend on the ReviewConfigData constructor listing its
        // parameters in this same order.
        return ReviewConfigData(
            ratingEnabled,
            counterThreshold,
            randomizerEnabled,
            requireComment,
            ratingAvailable,
            texts
        )
    }

    override fun serialize(encoder: Encoder, value: ReviewConfigData) {
        val enc = encoder.beginStructure(descriptor)
        enc.apply {
            // There is no shouldEncodeElementDefault check here. Because none of the elements is
            // optional, every one is handed to the encoder, including null values.
            encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.ratingEnabled)
            // The indices 0 to 5 here must match the addElement order.
            encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.counterThreshold)
            encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.randomizerEnabled)
            encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), value.requireComment)
            encodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), value.ratingAvailable)
            encodeNullableSerializableElement(descriptor, 5, ReviewConfigTextsSerializer, value.texts)
        }
        // Closes the structure opened by beginStructure above; skipping it would leave the output
        // object unfinished.
        enc.endStructure(descriptor)
    }

    /**
     * Order and nullability must match the addElement calls, because the descriptor takes its
     * element descriptors from here.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // The serializer for texts is the same one used in deserialize and serialize.
        return arrayOf(
            Boolean.serializer().nullable,
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            ReviewConfigTextsSerializer.nullable
        )
    }
}
