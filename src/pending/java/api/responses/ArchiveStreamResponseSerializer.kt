/*
 * Serializer for ArchiveStreamResponse with four optional elements: a Long keep-alive interval and
 * three URL strings. Decoding starts from fixed defaults (60 and empty strings) and overwrites
 * only the elements present, so an empty object yields ArchiveStreamResponse(60, "", "", "").
 * Encoding skips any element equal to that same default unless the format asks for defaults. The
 * default values in deserialize and the comparisons in serialize must therefore stay equal.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ArchiveStreamResponseSerializer : GeneratedSerializer<ArchiveStreamResponse> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.ArchiveStreamResponse",
        this,
        4
    ).apply {
        // Every element is flagged optional (true), so a missing key never raises an error here.
        addElement("keep_alive_seconds", true)
        addElement("keep_alive_url", true)
        addElement("stop_url", true)
        addElement("stream_url", true)
    }

    /**
     * Entries follow descriptor indices 0 to 3, and none of them is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): ArchiveStreamResponse {
        val d = decoder.beginStructure(descriptor)
        // absent fields keep their default values
        var keepAliveSeconds = 60L
        var keepAliveUrl = ""
        var stopUrl = ""
        var streamUrl = ""
        var more = true
        while (more) {
            // Elements may arrive in any order. A repeated key overwrites the earlier value.
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> more = false
                0 -> keepAliveSeconds = d.decodeLongElement(descriptor, 0)
                1 -> keepAliveUrl = d.decodeStringElement(descriptor, 1)
                2 -> stopUrl = d.decodeStringElement(descriptor, 2)
                3 -> streamUrl = d.decodeStringElement(descriptor, 3)
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        return ArchiveStreamResponse(keepAliveSeconds, keepAliveUrl, stopUrl, streamUrl)
    }

    override fun serialize(encoder: Encoder, value: ArchiveStreamResponse) {
        // Destructuring yields seconds, keep-alive URL, stop URL and stream URL, the same order in
        // which deserialize passes them to the constructor.
        val (ks, kaUrl, stopUrl, stsUrl) = value
        val e = encoder.beginStructure(descriptor)
        // With defaults off, ks = 60 is skipped and ks = 30 is written. A URL that equals "" is
        // likewise omitted.
        if (e.shouldEncodeElementDefault(descriptor, 0) || ks != 60L) e.encodeLongElement(descriptor, 0, ks)
        if (e.shouldEncodeElementDefault(descriptor, 1) || kaUrl != "") e.encodeStringElement(descriptor, 1, kaUrl)
        if (e.shouldEncodeElementDefault(descriptor, 2) || stopUrl != "") e.encodeStringElement(descriptor, 2, stopUrl)
        if (e.shouldEncodeElementDefault(descriptor, 3) || stsUrl != "") e.encodeStringElement(descriptor, 3, stsUrl)
        e.endStructure(descriptor)
    }
}
