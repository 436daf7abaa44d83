/*
 * Serializer for ReviewConfigButtons with three required but nullable string elements: submit,
 * next and cancel. Decoding records each index it sees as a bit in a mask (1, 2 and 4). After the
 * structure ends, it throws a missing-field error for the absent elements unless the mask equals
 * 7. Encoding writes all three elements in index order, nulls included.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ReviewConfigButtonsSerializer : GeneratedSerializer<ReviewConfigButtons> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigButtons",
        this,
        3
    ).apply {
        // false marks each element as required. These flags and the bit check in deserialize must
        // agree.
        addElement("submit", false)
        addElement("next", false)
        addElement("cancel", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): ReviewConfigButtons {
        val d = decoder.beginStructure(descriptor)
        var submit: String? = null
        var next: String? = null
        var cancel: String? = null
        // Each element has its own bit: submit is 1, next is 2 and cancel is 4. For example, input
        // with only submit and cancel leaves seen = 5, so the check fails and reports next as
        // missing.
        var seen = 0
        var more = true
        while (more) {
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> more = false
                0 -> {
                    // A key present with a null value still sets its bit, so null is accepted but
                    // absence is not.
                    submit = d.decodeNullableSerializableElement(descriptor, 0, String.serializer(), submit)
                    seen = seen or 1
                }
                1 -> {
                    next = d.decodeNullableSerializableElement(descriptor, 1, String.serializer(), next)
                    seen = seen or 2
                }
                2 -> {
                    cancel = d.decodeNullableSerializableElement(descriptor, 2, String.serializer(), cancel)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // all three fields are required
        if (seen != 7) throwMissingFieldException(seen, 7, descriptor)
        // This point is reached only after all three keys appeared, but any of the values may
        // still be null.
        return ReviewConfigButtons(submit, next, cancel)
    }

    override fun serialize(encoder: Encoder, value: ReviewConfigButtons) {
        val e = encoder.beginStructure(descriptor)
        e.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.submit)
        e.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.next)
        e.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.cancel)
        e.endStructure(descriptor)
    }
}
