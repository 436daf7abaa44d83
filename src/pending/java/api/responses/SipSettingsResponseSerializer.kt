/*
 * Serializer for SipSettingsResponse, which carries a login, a password and a registration expiry
 * time, all optional and nullable. Decoding starts every value at null, overwrites those present
 * in any order and rejects unknown indices, so an empty object gives SipSettingsResponse(null,
 * null, null). Encoding skips null values unless the format asks for defaults, so null and an
 * absent key are treated the same. The index order (0 login, 1 password, 2 expiry) is shared by
 * every member and by the constructor call.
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
object SipSettingsResponseSerializer : GeneratedSerializer<SipSettingsResponse> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.SipSettingsResponse",
        this,
        3
    ).apply {
        addElement("sip_login", true)
        addElement("sip_password", true)
        // Index 2 is the only Int element. childSerializers, deserialize and serialize all use
        // Int.serializer() for it.
        addElement("reg_expire_time", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): SipSettingsResponse {
        val d = decoder.beginStructure(descriptor)
        var sipLogin: String? = null
        var sipPassword: String? = null
        var regExpireTime: Int? = null
        var more = true
        while (more) {
            // Any index other than -1, 0, 1 or 2 is rejected with UnknownFieldException.
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> more = false
                0 -> sipLogin = d.decodeNullableSerializableElement(descriptor, 0, String.serializer(), sipLogin)
                1 -> sipPassword = d.decodeNullableSerializableElement(descriptor, 1, String.serializer(), sipPassword)
                2 -> regExpireTime = d.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), regExpireTime)
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        return SipSettingsResponse(sipLogin, sipPassword, regExpireTime)
    }

    override fun serialize(encoder: Encoder, value: SipSettingsResponse) {
        // The third component, rt, is the expiry time and occupies the same position as in the
        // constructor call in deserialize.
        val (sipLogin, sipPassword, rt) = value
        val e = encoder.beginStructure(descriptor)
        // For example, with defaults off, SipSettingsResponse("a", null, 300) writes the login and
        // the expiry but omits the password.
        if (e.shouldEncodeElementDefault(descriptor, 0) || sipLogin != null) e.encodeNullableSerializableElement(descriptor, 0, String.serializer(), sipLogin)
        if (e.shouldEncodeElementDefault(descriptor, 1) || sipPassword != null) e.encodeNullableSerializableElement(descriptor, 1, String.serializer(), sipPassword)
        if (e.shouldEncodeElementDefault(descriptor, 2) || rt != null) e.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), rt)
        e.endStructure(descriptor)
    }
}
