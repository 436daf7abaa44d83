/*
 * Hand-written kotlinx.serialization serializer for PassLogResponseItem that maps its properties
 * to snake_case keys. The descriptor fixes nine indexed elements, childSerializers gives the
 * serializer for each index, and deserialize and serialize both branch on those same indices, so
 * the order must stay aligned in all four places. Decoding starts from the item's constructor
 * defaults and overwrites only the keys that are present. Encoding skips a value equal to its
 * default unless the format asks for defaults.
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
 * The internal-API opt-in is required because the object implements GeneratedSerializer and builds
 * a PluginGeneratedSerialDescriptor directly.
 */
@OptIn(InternalSerializationApi::class)
object PassLogResponseItemSerializer : GeneratedSerializer<PassLogResponseItem> {
    /**
     * elementsCount must equal the number of addElement calls below; every element is optional, so
     * any key may be missing from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.dalravel.intercom.core.data.remote.model.responses.PassLogResponse.Item",
        generatedSerializer = this,
        elementsCount = 9
    ).apply {
        addElement("id", isOptional = true)
        addElement("type", isOptional = true)
        addElement("time", isOptional = true)
        addElement("intercom_id", isOptional = true)
        addElement("apartment_id", isOptional = true)
        addElement("snapshot", isOptional = true)
        // The last three keys differ from their property names: is_blurred fills
        // isStreamUnavailable, can_download fills isDownloadAvailable and can_delete fills
        // isRemoveAvailable.
        addElement("is_blurred", isOptional = true)
        addElement("can_download", isOptional = true)
        addElement("can_delete", isOptional = true)
    }

    /**
     * Returned in element-index order; the three flags use plain non-null Boolean serializers,
     * matching the decodeBooleanElement and encodeBooleanElement calls for indices 6 to 8.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            rp.d0_2.a.nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer()
        )
    }

    /**
     * Loops on decodeElementIndex until DECODE_DONE, so keys may arrive in any order, and a
     * repeated key overwrites the value decoded before it.
     */
    override fun deserialize(decoder: Decoder): PassLogResponseItem {
        val descriptor = descriptor
        var id: rp.c0_2? = null
        var type: String? = null
        var time: Long? = null
        var intercomId: Int? = null
        var apartmentId: Int? = null
        var snapshot: String? = null
        // A missing "is_blurred" element means the stream is unavailable
        var isStreamUnavailable = true
        var isDownloadAvailable = false
        var isRemoveAvailable = false
        // b1 is cleared only when the decoder reports DECODE_DONE, which ends the loop.
        var b1 = true
        val beginStructure = decoder.beginStructure(descriptor)
        while (b1) {
            when (val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> b1 = false
                // Each nullable element passes its current value as the previous value, so a
                // duplicate key is decoded with the earlier result available.
                0 -> id = beginStructure.decodeNullableSerializableElement(descriptor, 0, rp.d0_2.a, id)
                1 -> type = beginStructure.decodeNullableSerializableElement(descriptor, 1, String.serializer(), type)
                2 -> time = beginStructure.decodeNullableSerializableElement(descriptor, 2, Long.serializer(), time)
                3 -> intercomId = beginStructure.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), intercomId)
                4 -> apartmentId = beginStructure.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), apartmentId)
                5 -> snapshot = beginStructure.decodeNullableSerializableElement(descriptor, 5, String.serializer(), snapshot)
                // For example, input holding only "is_blurred": false yields isStreamUnavailable
                // false, while download and removal stay false.
                6 -> isStreamUnavailable = beginStructure.decodeBooleanElement(descriptor, 6)
                7 -> isDownloadAvailable = beginStructure.decodeBooleanElement(descriptor, 7)
                8 -> isRemoveAvailable = beginStructure.decodeBooleanElement(descriptor, 8)
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // Runs only after DECODE_DONE and closes the structure opened before the loop.
        beginStructure.endStructure(descriptor)
        // Arguments are positional and must follow the data class's parameter order.
        return PassLogResponseItem(id, type, time, intercomId, apartmentId, snapshot, isStreamUnavailable, isDownloadAvailable, isRemoveAvailable)
    }

    /**
     * An element is written only if shouldEncodeElementDefault allows it or its value differs from
     * the constructor default. With defaults off, an all-default item writes no elements.
     */
    override fun serialize(encoder: Encoder, value: PassLogResponseItem) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // Nullable elements default to null, so they are written whenever they are non-null.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.id != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 0, rp.d0_2.a, value.id)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.type != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.time != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 2, Long.serializer(), value.time)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.intercomId != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.intercomId)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.apartmentId != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.apartmentId)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || value.snapshot != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.snapshot)
        // The stream flag defaults to true, so unlike the other two flags it is written when it is
        // false.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || !value.isStreamUnavailable)
            beginStructure.encodeBooleanElement(descriptor, 6, value.isStreamUnavailable)
        // Download and removal default to false, so they are written only when true.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || value.isDownloadAvailable)
            beginStructure.encodeBooleanElement(descriptor, 7, value.isDownloadAvailable)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 8) || value.isRemoveAvailable)
            beginStructure.encodeBooleanElement(descriptor, 8, value.isRemoveAvailable)
        // Closes the structure after all nine checks, whether or not any element was written.
        beginStructure.endStructure(descriptor)
    }
}
