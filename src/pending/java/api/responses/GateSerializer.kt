/*
 * Maps AvailableGatesResponse.Gate to and from sixteen named elements, from gate_id to
 * moana_analytics_enabled. The descriptor gives each key its index, and childSerializers,
 * deserialize and serialize must all use that same order, because the index is the only link
 * between a key and a constructor argument. deserialize collects each value into a local and then
 * builds the Gate in one constructor call. serialize writes the five elements flagged as required
 * every time, and the rest only when they hold a value other than their default. The two list
 * slots take their serializers from AvailableGatesResponse.Gate.serializers at indexes 3 and 13.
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

/**
 * @see AvailableGatesResponse.Gate
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object GateSerializer : GeneratedSerializer<AvailableGatesResponse.Gate> {
    /**
     * Reordering or inserting an addElement call shifts every later index, so the when branches,
     * the childSerializers array and the serialize calls would all need the same change.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse.Gate", this, 16).apply {
        addElement("gate_id", false)
        addElement("gate_name", false)
        addElement("gate_type_id", false)
        addElement("buildings", false)
        addElement("sip_login", true)
        addElement("is_favorite", false)
        addElement("keyreader_id", true)
        addElement("intercom_id", true)
        addElement("door_code", true)
        addElement("door_code_updated_at", true)
        addElement("mute", true)
        addElement("stream_url", true)
        addElement("stream_url_mpeg", true)
        addElement("hallways", true)
        addElement("moana_enabled", true)
        addElement("moana_analytics_enabled", true)
    }

    /**
     * Slot 0 is the only non-nullable entry, matching the plain Int that decodeIntElement reads
     * and encodeIntElement writes. Slots 3 and 13 wrap the list serializers from Gate.serializers
     * in nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val slotList = AvailableGatesResponse.Gate.serializers
        return arrayOf(Int.serializer(),
            String.serializer().nullable,
            Int.serializer().nullable,
            slotList[3].value.nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            Long.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            slotList[13].value.nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): AvailableGatesResponse.Gate {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val slotList = AvailableGatesResponse.Gate.serializers
        var index: Int
        // gateId starts at 0 and every other local at null, so a key missing from the input leaves
        // that starting value in the built Gate. For example, input without gate_id yields gateId
        // 0.
        var gateId = 0
        var gateName: String? = null
        var gateTypeId: Int? = null
        var buildings: List<Long>? = null
        var sipLogin: String? = null
        var isFavorite: Boolean? = null
        var keyReaderId: Int? = null
        var intercomId: Int? = null
        var doorCode: Int? = null
        var doorCodeUpdatedAt: Long? = null
        var isMuted: Boolean? = null
        var streamUrl: String? = null
        var streamUrlMpeg: String? = null
        var hallways: List<Int>? = null
        var moanaEnabled: Boolean? = null
        var isMoanaAnalyticsEnabled: Boolean? = null
        
        // Keys arrive in any order, and each index selects its local. An index outside 0 to 15
        // throws UnknownFieldException, and a key seen twice is decoded again with its earlier
        // value passed in.
        loop@ while (true) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> break@loop
                
                0 -> gateId = composite.decodeIntElement(descriptor, 0)
                1 -> gateName = composite.decodeNullableSerializableElement(descriptor, 1, serializer<String>(), gateName)
                2 -> gateTypeId = composite.decodeNullableSerializableElement(descriptor, 2, serializer<Int>(), gateTypeId)
                // The cast to KSerializer<List<Long>> is unchecked and holds only while slot 3 of
                // Gate.serializers serializes a list of Long. Slot 13 below likewise needs
                // List<Int>.
                3 -> buildings = composite.decodeNullableSerializableElement(descriptor, 3, slotList[3].value as KSerializer<List<Long>>, buildings)
                4 -> sipLogin = composite.decodeNullableSerializableElement(descriptor, 4, serializer<String>(), sipLogin)
                5 -> isFavorite = composite.decodeNullableSerializableElement(descriptor, 5, serializer<Boolean>(), isFavorite)
                6 -> keyReaderId = composite.decodeNullableSerializableElement(descriptor, 6, serializer<Int>(), keyReaderId)
                7 -> intercomId = composite.decodeNullableSerializableElement(descriptor, 7, serializer<Int>(), intercomId)
                8 -> doorCode = composite.decodeNullableSerializableElement(descriptor, 8, serializer<Int>(), doorCode)
                9 -> doorCodeUpdatedAt = composite.decodeNullableSerializableElement(descriptor, 9, serializer<Long>(), doorCodeUpdatedAt)
                10 -> isMuted = composite.decodeNullableSerializableElement(descriptor, 10, serializer<Boolean>(), isMuted)
                11 -> streamUrl = composite.decodeNullableSerializableElement(descriptor, 11, serializer<String>(), streamUrl)
                12 -> streamUrlMpeg = composite.decodeNullableSerializableElement(descriptor, 12, serializer<String>(), streamUrlMpeg)
                13 -> hallways = composite.decodeNullableSerializableElement(descriptor, 13, slotList[13].value as KSerializer<List<Int>>, hallways)
                14 -> moanaEnabled = composite.decodeNullableSerializableElement(descriptor, 14, serializer<Boolean>(), moanaEnabled)
                15 -> isMoanaAnalyticsEnabled = composite.decodeNullableSerializableElement(descriptor, 15, serializer<Boolean>(), isMoanaAnalyticsEnabled)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Arguments are passed by position in descriptor order, so the constructor's parameter
        // order must stay in step with the element indexes.
        return AvailableGatesResponse.Gate(gateId,
            gateName,
            gateTypeId,
            buildings,
            sipLogin,
            isFavorite,
            keyReaderId,
            intercomId,
            doorCode,
            doorCodeUpdatedAt,
            isMuted,
            streamUrl,
            streamUrlMpeg,
            hallways,
            moanaEnabled,
            isMoanaAnalyticsEnabled)
    }

    override fun serialize(encoder: Encoder, value: AvailableGatesResponse.Gate) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val slotList = AvailableGatesResponse.Gate.serializers
        // Slots 0 to 3 and 5 are written even when null, so a Gate with no name still passes
        // gate_name to the encoder as null.
        composite.encodeIntElement(descriptor, 0, value.id)
        composite.encodeNullableSerializableElement(descriptor, 1, serializer<String>(), value.name)
        composite.encodeNullableSerializableElement(descriptor, 2, serializer<Int>(), value.typeId)
        composite.encodeNullableSerializableElement(descriptor, 3, slotList[3].value as KSerializer<List<Long>>, value.buildings)
        // From here on, a null element is written only when shouldEncodeElementDefault returns
        // true, which for Json follows its encodeDefaults setting.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.sipLogin != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, serializer<String>(), value.sipLogin)
        }
        composite.encodeNullableSerializableElement(descriptor, 5, serializer<Boolean>(), value.isFavorite)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.keyReaderId != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, serializer<Int>(), value.keyReaderId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.intercomId != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, serializer<Int>(), value.intercomId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.doorCode != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, serializer<Int>(), value.doorCode)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.doorCodeUpdatedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, serializer<Long>(), value.doorCodeUpdatedAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.isMuted != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, serializer<Boolean>(), value.isMuted)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.streamUrl != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, serializer<String>(), value.streamUrl)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.streamUrlMpeg != null) {
            composite.encodeNullableSerializableElement(descriptor, 12, serializer<String>(), value.streamUrlMpeg)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.hallways != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, slotList[13].value as KSerializer<List<Int>>, value.hallways)
        }
        // The moana flags default to false, so they are written only when they differ from it
        if (composite.shouldEncodeElementDefault(descriptor, 14) || value.moanaEnabled != false) {
            composite.encodeNullableSerializableElement(descriptor, 14, serializer<Boolean>(), value.moanaEnabled)
        }
        // A null moanaAnalyticsEnabled still differs from false, so it is written. Only an exact
        // false is skipped, and the same holds for moanaEnabled above.
        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.moanaAnalyticsEnabled != false) {
            composite.encodeNullableSerializableElement(descriptor, 15, serializer<Boolean>(), value.moanaAnalyticsEnabled)
        }
        composite.endStructure(descriptor)
    }

}
