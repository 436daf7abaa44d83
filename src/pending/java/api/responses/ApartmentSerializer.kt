/*
 * Converts Apartment to and from a structured format by hand through the kotlinx.serialization
 * decoder and encoder API. The descriptor fixes seven elements at indices 0 to 6, and
 * childSerializers, deserialize and serialize all rely on that same order, so adding or moving an
 * element means changing all four together. Decoding reads keys in whatever order the input gives,
 * keeps each one in a nullable local and builds the Apartment once the decoder reports the object
 * is done. Encoding always writes id and name, and writes the other five only when they are
 * non-null or the format asks for defaults.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * GeneratedSerializer is marked as internal serialization API, so implementing it needs this
 * opt-in, and it also requires childSerializers.
 */
@OptIn(InternalSerializationApi::class)
object ApartmentSerializer : GeneratedSerializer<Apartment> {
    /**
     * The serial name string is what formats see as the type name, and the order of the element
     * calls sets the indices that decodeElementIndex returns and the encode calls below use.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse.Apartment") {
            // id and name are declared non-optional, but deserialize adds no presence check of its
            // own for them.
            element<Int?>(
                elementName = "id",
                isOptional = false
            )
            element<String?>(
                elementName = "name",
                isOptional = false
            )
            element<String?>(
                elementName = "sip_login",
                isOptional = true
            )
            element<Int?>(
                elementName = "door_code",
                isOptional = true
            )
            element<Long?>(
                elementName = "door_code_updated_at",
                isOptional = true
            )
            element<Int?>(
                elementName = "hallway_id",
                isOptional = true
            )
            // The services element takes its descriptor from CustomServicesSerializer.value, made
            // nullable so that a null value fits the element.
            element(
                elementName = "services",
                descriptor = CustomServicesSerializer.value.nullable.descriptor,
                isOptional = true
            )
        }

    /**
     * One serializer per element in descriptor order, each nullable to match the nullable element
     * types.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Long.serializer().nullable,
        Int.serializer().nullable,
        CustomServicesSerializer.value.nullable
    )

    override fun deserialize(decoder: Decoder): Apartment {
        return decoder.decodeStructure(descriptor) {
            // Every local starts as null, so any key absent from the input reaches the Apartment
            // constructor as null.
            var idResponse: Int? = null
            var nameResponse: String? = null
            var sipLoginResponse: String? = null
            var doorCodeResponse: Int? = null
            var doorCodeUpdatedAtResponse: Long? = null
            var hallwayId: Int? = null
            var services: List<*>? = null
            // The decoder hands back element indices in input order and DECODE_DONE when the
            // object ends; a key seen twice overwrites the earlier local.
            while (true) {
                when (val decodeElementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> idResponse = decodeNullableSerializableElement<Int>(
                        descriptor,
                        0,
                        Int.serializer(),
                        idResponse
                    )

                    1 -> nameResponse = decodeNullableSerializableElement<String>(
                        descriptor,
                        1,
                        String.serializer(),
                        nameResponse
                    )

                    2 -> sipLoginResponse = decodeNullableSerializableElement<String>(
                        descriptor,
                        2,
                        String.serializer(),
                        sipLoginResponse
                    )

                    3 -> doorCodeResponse = decodeNullableSerializableElement<Int>(
                        descriptor,
                        3,
                        Int.serializer(),
                        doorCodeResponse
                    )

                    4 -> doorCodeUpdatedAtResponse = decodeNullableSerializableElement<Long>(
                        descriptor,
                        4,
                        Long.serializer(),
                        doorCodeUpdatedAtResponse
                    )

                    5 -> hallwayId = decodeNullableSerializableElement<Int>(
                        descriptor,
                        5,
                        Int.serializer(),
                        hallwayId
                    )

                    // services is decoded as List<*> with the non-null
                    // CustomServicesSerializer.value, and the nullable decode call handles an
                    // explicit null before that serializer is reached.
                    6 -> services = decodeNullableSerializableElement<List<*>>(
                        descriptor,
                        6,
                        CustomServicesSerializer.value,
                        services
                    )

                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // For example, input with only id 5 and name A yields an Apartment with those two
            // values and null in the other five properties.
            Apartment(
                id = idResponse,
                name = nameResponse,
                sipLogin = sipLoginResponse,
                doorCodeResponse = doorCodeResponse,
                doorCodeUpdatedAt = doorCodeUpdatedAtResponse,
                hallwayId = hallwayId,
                services = services
            )
        }
    }

    /**
     * Writes the elements in index order, using the same serializers that deserialize reads with.
     */
    override fun serialize(encoder: Encoder, value: Apartment) {
        encoder.encodeStructure(descriptor) {
            // id and name are written unconditionally, so a null id or name is emitted as an
            // explicit null.
            encodeNullableSerializableElement<Int>(
                descriptor = descriptor,
                index = 0,
                serializer = Int.serializer(),
                value = value.id
            )
            encodeNullableSerializableElement<String>(
                descriptor = descriptor,
                index = 1,
                serializer = String.serializer(),
                value = value.name
            )
            // Optional elements are skipped when null unless shouldEncodeElementDefault says the
            // format wants defaults written; with kotlinx Json that follows its encodeDefaults
            // setting, so by default a null sipLogin produces no key at all.
            if (shouldEncodeElementDefault(descriptor, 2) || value.sipLogin != null) {
                encodeNullableSerializableElement<String>(
                    descriptor = descriptor,
                    index = 2,
                    serializer = String.serializer(),
                    value = value.sipLogin
                )
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.doorCodeResponse != null) {
                encodeNullableSerializableElement<Int>(
                    descriptor = descriptor,
                    index = 3,
                    serializer = Int.serializer(),
                    value = value.doorCodeResponse
                )
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.doorCodeUpdatedAt != null) {
                encodeNullableSerializableElement<Long>(
                    descriptor = descriptor,
                    index = 4,
                    serializer = Long.serializer(),
                    value = value.doorCodeUpdatedAt
                )
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.hallwayId != null) {
                encodeNullableSerializableElement<Int>(
                    descriptor = descriptor,
                    index = 5,
                    serializer = Int.serializer(),
                    value = value.hallwayId
                )
            }
            // services follows the same rule and is encoded with CustomServicesSerializer.value
            // whenever it is present.
            if (shouldEncodeElementDefault(descriptor, 6) || value.services != null) {
                encodeNullableSerializableElement<List<*>>(
                    descriptor = descriptor,
                    index = 6,
                    serializer = CustomServicesSerializer.value,
                    value = value.services
                )
            }
        }
    }
}
