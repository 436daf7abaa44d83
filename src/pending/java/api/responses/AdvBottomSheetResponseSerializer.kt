/*
 * Reads and writes an AdvBottomSheetResponse as a structure with a boolean success at index 0 and
 * a nullable data object at index 1. deserialize takes elements in whatever order the decoder
 * reports them until it returns -1. serialize writes them back by the same indices.
 * childSerializers lists the element serializers in that same index order, so the descriptor, both
 * methods and that list must change together.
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
import ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetData

@OptIn(InternalSerializationApi::class)
object AdvBottomSheetResponseSerializer : GeneratedSerializer<AdvBottomSheetResponse> {
    /**
     * success is added as not optional and data as optional. The count of 2 must equal the number
     * of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetResponse", this, 2).apply {
            addElement("success", false)
            addElement("data", true)
        }

    override fun deserialize(decoder: Decoder): AdvBottomSheetResponse {
        val dec = decoder.beginStructure(descriptor)
        var bitMask = 0
        var success = false
        var advData: AdvBottomSheetData? = null
        var readFields = true
        while (readFields) {
            // The loop ends when the decoder returns -1. Any index other than 0 or 1 throws
            // UnknownFieldException.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    bitMask = bitMask or (1 shl index)
                    success = dec.decodeBooleanElement(descriptor, index)
                }

                1 -> {
                    bitMask = bitMask or (1 shl index)
                    // A JSON null for data yields null, and an absent data key also leaves advData
                    // null.
                    advData = dec.decodeNullableSerializableElement(descriptor, index, AdvBottomSheetDataSerializer, advData)
                }

                -1 -> readFields = false
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // If the success key never appears, success keeps its initial value of false and no error
        // is raised here.
        return AdvBottomSheetResponse(success = success, advData = advData)
    }

    override fun serialize(encoder: Encoder, value: AdvBottomSheetResponse) {
        val enc = encoder.beginStructure(descriptor)
        val result = value.advData
        val result1 = value.success
        with(enc) {
            encodeBooleanElement(descriptor, 0, result1)
            // A null advData is left out of the output unless the format is set to encode
            // defaults. success, by contrast, is always written.
            if (shouldEncodeElementDefault(descriptor, 1) || result != null) {
                encodeNullableSerializableElement(descriptor, 1, AdvBottomSheetDataSerializer, result)
            }
        }
        enc.endStructure(descriptor)
    }

    /**
     * The entries must follow the element indices: a plain Boolean for 0 and the nullable data
     * serializer for 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            AdvBottomSheetDataSerializer.nullable
        )
    }
}
