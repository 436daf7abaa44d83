/*
 * Reads and writes PolicyResponse as an object with url and user_agreement_url, both nullable
 * strings. Decoding collects the two values by element index and passes them to the constructor in
 * that order. Encoding always writes both keys and emits null for an absent link, whereas the
 * other serializers here skip nulls.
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
object PolicyResponseSerializer : GeneratedSerializer<PolicyResponse> {
    /**
     * Both elements are flagged as required in the descriptor; deserialize leaves a key that never
     * appears as null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.PolicyResponse", this, 2).apply {
        addElement("url", false)
        addElement("user_agreement_url", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): PolicyResponse {
        val dec = decoder.beginStructure(descriptor)

        var bitField = 0

        var ib_url: String? = null
        var ib_userAgreementUrl: String? = null

        var notDoneReading = true

        // Each key's index selects its local; -1 ends the loop, and any other index throws
        // UnknownFieldException.
        while (notDoneReading) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                0 -> { bitField = bitField or 0x01; ib_url = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), ib_url) }
                1 -> { bitField = bitField or 0x02; ib_userAgreementUrl = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), ib_userAgreementUrl) }
                -1 -> notDoneReading = false
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        // Arguments follow descriptor order: url first, then the user agreement link.
        return PolicyResponse(ib_url, ib_userAgreementUrl)
    }

    override fun serialize(encoder: Encoder, value: PolicyResponse) {
        val stringSer = String.serializer()

        val enc = encoder.beginStructure(descriptor)

        // There is no null check, so url=null is written as "url":null rather than being dropped.
        enc.encodeNullableSerializableElement(descriptor, 0, stringSer, value.url)
        enc.encodeNullableSerializableElement(descriptor, 1, stringSer, value.userAgreementUrl)

        enc.endStructure(descriptor)
    }
}
