/*
 * Serializes SupportContactsResponse: a nullable success flag, a non-null title string and a data
 * list. Both directions take the list serializer from slot 2 of
 * SupportContactsResponse.childSerializers, read through .value. Decoding collects values by
 * element index and then needs title and data to have been seen. Encoding writes all three
 * elements unconditionally.
 */
package api.responses

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SupportContactsResponseSerializer : GeneratedSerializer<SupportContactsResponse> {
    /**
     * All three keys are marked required; their order sets the indices 0 to 2 shared with
     * childSerializers and both methods.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.SupportContactsResponse", this, 3).apply {
        addElement("success", false)
        addElement("title", false)
        addElement("data", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer().nullable,
        String.serializer(),
        SupportContactsResponse.childSerializers[2]!!.value
    )

    override fun deserialize(decoder: Decoder): SupportContactsResponse {
        val dec = decoder.beginStructure(descriptor)
        val ser = SupportContactsResponse.childSerializers

        var bitField = 0

        var ib_success: Boolean? = null
        var ib_title: String? = null
        var ib_data: List<ButtonItem?>? = null

        var notDoneReading = true

        while (notDoneReading) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                0 -> { bitField = bitField or 0x01; ib_success = dec.decodeNullableSerializableElement(descriptor, i, Boolean.serializer(), ib_success) }
                // The title is decoded as a plain String element, with no null allowed.
                1 -> { bitField = bitField or 0x02; ib_title = dec.decodeStringElement(descriptor, i) }
                // The cast only changes the static type to List<ButtonItem?>?; the elements are
                // whatever the slot-2 serializer produced.
                2 -> { bitField = bitField or 0x04; ib_data = dec.decodeSerializableElement(descriptor, i, ser[i]!!.value, ib_data) as List<ButtonItem?>? }
                -1 -> notDoneReading = false
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        // A missing title or data key leaves its local null, so the !! here throws
        // NullPointerException; success may stay null.
        return SupportContactsResponse(ib_success, ib_title!!, ib_data!!)
    }

    override fun serialize(encoder: Encoder, value: SupportContactsResponse) {
        val enc = encoder.beginStructure(descriptor)
        val ser = SupportContactsResponse.childSerializers

        enc.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.success)
        enc.encodeStringElement(descriptor, 1, value.title)
        // The slot-2 serializer is cast to KSerializer<Any?> so that it accepts value.data without
        // a type check.
        enc.encodeSerializableElement(descriptor, 2, ser[2]!!.value as KSerializer<Any?>, value.data)

        enc.endStructure(descriptor)
    }
}
