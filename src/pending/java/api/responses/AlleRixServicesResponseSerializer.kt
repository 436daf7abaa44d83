/*
 * Reads and writes AlleRixServicesResponse as a structure with one element, "services", which is a
 * nullable list of Service2. The list serializer is not built here. Both directions fetch it
 * lazily from slot 0 of AlleRixServicesResponse.childSerializers, so that companion array and this
 * descriptor must agree on index 0. Decoding rejects input where the key is absent, although the
 * value under it may be null.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AlleRixServicesResponseSerializer : GeneratedSerializer<AlleRixServicesResponse> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.AlleRixServicesResponse",
        this,
        1
    ).apply {
        // The false flag marks "services" as required, and the check after decoding enforces it.
        addElement("services", false)
    }

    /**
     * Reuses the list serializer at index 0 of AlleRixServicesResponse.childSerializers, made
     * nullable. That slot must hold a Lazy, or this throws.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        (AlleRixServicesResponse.childSerializers[0].value as KSerializer<Any>).nullable
    )

    override fun deserialize(decoder: Decoder): AlleRixServicesResponse {
        val d = decoder.beginStructure(descriptor)
        val ts = AlleRixServicesResponse.childSerializers
        var services: List<Service2>? = null
        // seen becomes 1 once index 0 is decoded, even for an explicit "services": null, so only a
        // missing key triggers the missing-field error.
        var seen = 0
        var more = true
        while (more) {
            // decodeElementIndex returns -1 when the structure is exhausted. Any index other than
            // 0 is rejected with UnknownFieldException.
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> more = false
                0 -> {
                    services = d.decodeNullableSerializableElement(descriptor, 0, ts[0].value as KSerializer<*>, services)
                        as List<Service2>?
                    seen = 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // "services" is required
        if (seen != 1) throwMissingFieldException(seen, 1, descriptor)
        return AlleRixServicesResponse(services)
    }

    override fun serialize(encoder: Encoder, value: AlleRixServicesResponse) {
        val e = encoder.beginStructure(descriptor)
        // services is written unconditionally, null included, which matches its required flag in
        // the descriptor.
        e.encodeNullableSerializableElement(descriptor, 0, AlleRixServicesResponse.childSerializers[0].value as KSerializer<Any>, value.services)
        e.endStructure(descriptor)
    }
}
