/*
 * Serializes MoanaEventsResponse by hand as three indexed elements: a required success flag, an
 * optional analyticsEnabled flag that defaults to true, and an optional events list. The
 * serializer for the list comes from slot 2 of MoanaEventsResponse.childSerializers.
 * childSerializers, deserialize and serialize all read that slot, so it must stay non-null or the
 * !! throws.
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

object MoanaEventsResponseSerializer : GeneratedSerializer<MoanaEventsResponse> {
    /**
     * success is added as required and the other two as optional; the position of each addElement
     * call is the index used in the methods below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventsResponse", this, 3).apply {
        addElement("success", false)
        addElement("analyticsEnabled", true)
        addElement("events", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = MoanaEventsResponse.childSerializers

        return arrayOf<KSerializer<*>>(
            Boolean.serializer(),
            BundleUtils.nullable(Boolean.serializer()),
            BundleUtils.nullable(serializers[2]!!.value as KSerializer<*>)
        )
    }

    override fun deserialize(decoder: Decoder): MoanaEventsResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        val serializers = MoanaEventsResponse.childSerializers

        // These initial values act as defaults. With no analyticsEnabled key the flag stays true,
        // and with no success key success stays false, because nothing checks whether that key was
        // present.
        var analyticsEnabled: Boolean? = true
        var success = false
        var events: List<*>? = null

        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == -1) break

            when (index) {
                0 -> success = composite.decodeBooleanElement(descriptor, 0)
                1 -> analyticsEnabled = composite.decodeNullableSerializableElement(
                    descriptor, 1, Boolean.serializer(), analyticsEnabled
                )
                // Reading the lazy slot here forces the list serializer to be created on first
                // decode; the cast to List<*> is unchecked.
                2 -> events = composite.decodeNullableSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<*>>, events)
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        return MoanaEventsResponse(success, analyticsEnabled, events)
    }

    override fun serialize(encoder: Encoder, value: MoanaEventsResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        val serializers = MoanaEventsResponse.childSerializers

        composite.encodeBooleanElement(descriptor, 0, value.success)
        // Element 1 is skipped when it equals its default, true, so null and false are written;
        // for example, analyticsEnabled = null encodes as an explicit null.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.analyticsEnabled != true) {
            composite.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.analyticsEnabled)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.events != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<*>>, value.events)
        }

        composite.endStructure(descriptor)
    }

}
