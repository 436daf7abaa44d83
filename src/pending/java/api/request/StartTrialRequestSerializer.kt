/*
 * Serializer for StartTrialRequest, whose wire form is a structure with a single Int element named
 * id. serialize writes only that element. deserialize reads it and passes both the presence mask
 * and the value to a StartTrialRequest constructor, without a missing-field check of its own.
 */
package api.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object StartTrialRequestSerializer : GeneratedSerializer<StartTrialRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.StartTrialRequest") {
        element("id", Int.serializer().descriptor)
    }
    override fun serialize(encoder: Encoder, value: StartTrialRequest) {
        val serialDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        // id is a non-null Int and is always written as a primitive element.
        output.encodeIntElement(serialDesc, 0, value.id)
        output.endStructure(serialDesc)
    }
    
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
    )

    
    override fun deserialize(decoder: Decoder): StartTrialRequest {
        var seen0 = 0
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc) 
        // id starts at 0, so it has a value even when the element never appears; seen0 is what
        // records whether it was read.
        var id: Int = 0
        var loop = true
        
        while (loop) {
            // Any index other than 0 ends decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    id = input.decodeIntElement(serialDesc, 0)
                    seen0 = 0b1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(serialDesc) 
        // The mask goes to the constructor together with id, so for {} the constructor receives
        // seen0 = 0 and id = 0, and for {"id":5} it receives 1 and 5.
        return StartTrialRequest(seen0, id)
    }
}
