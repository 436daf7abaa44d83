/*
 * Reads and writes a ConfigResponse as a structure of four optional, nullable elements: success,
 * data, subscriber and trial. The nested objects are handled by ConfigDataSerializer,
 * SubscriberSerializer and TrialSerializer at indices 1 to 3. deserialize collects the values and
 * a presence bit mask in any key order, then passes both to the ConfigResponse constructor.
 * serialize writes each element back unless the format lets it be skipped. childSerializers
 * repeats the same index order, so all members must stay aligned.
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

@OptIn(InternalSerializationApi::class)
object ConfigResponseSerializer: GeneratedSerializer<ConfigResponse>{

    /**
     * The count of 4 must equal the addElement calls below. All four elements are marked optional.
     */
    override val descriptor: SerialDescriptor =PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ConfigResponse", this, 4).apply {
        addElement("success", true)
        addElement("data", true)
        addElement("subscriber", true)
        addElement("trial", true)

    }

    override fun deserialize(decoder: Decoder): ConfigResponse {
        val dec = decoder.beginStructure(descriptor)
        var bitMask = 0
        var success: Boolean? = null
        var data: ConfigData? = null
        var subscriber: Subscriber? = null
        var trial: Trial? = null

        var readFields = true
        while (readFields) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // Bits 0 to 3 stand for success, data, subscriber and trial. For example,
                    // input with only success and trial gives bitMask 1 or 8, which is 9.
                    bitMask = bitMask or (1 shl index)
                    success = dec.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), success)
                }

                1 -> {
                    bitMask = bitMask or (1 shl index)
                    // Nested objects are decoded through the nullable path, so an explicit JSON
                    // null for data, subscriber or trial just leaves that value null.
                    data = dec.decodeNullableSerializableElement(descriptor, index, ConfigDataSerializer, data)
                }

                2 -> {
                    bitMask = bitMask or (1 shl index)
                    subscriber = dec.decodeNullableSerializableElement(descriptor, index, SubscriberSerializer, subscriber)
                }

                3 -> {
                    bitMask = bitMask or (1 shl index)
                    trial = dec.decodeNullableSerializableElement(descriptor, index, TrialSerializer, trial)
                }
                -1 -> readFields = false
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Elements that were never seen stay null. The mask passed ahead of them records which
        // keys the input contained.
        return ConfigResponse(bitMask, success, data, subscriber, trial)
    }

    override fun serialize(encoder: Encoder, value: ConfigResponse) {
        val result1 = value.trial
        val result2 = value.subscriber
        val result3 = value.data
        val result4 = value.success
        val enc = encoder.beginStructure(descriptor)
        // success is compared with false, not null. A false value is dropped unless defaults are
        // encoded, while true and null are both written.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || result4 != false) {
            enc.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), result4)
        }
        // Each nested object is written only when non-null, or when the format is set to encode
        // defaults.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || result3 != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, ConfigDataSerializer, result3)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || result2 != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, SubscriberSerializer, result2)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || result1 != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, TrialSerializer, result1)
        }
        enc.endStructure(descriptor)
    }

    /**
     * The index order must match the descriptor: a nullable Boolean, then the three nested
     * serializers made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer().nullable,
            ConfigDataSerializer.nullable,
            SubscriberSerializer.nullable,
            TrialSerializer.nullable
        )
    }
}
