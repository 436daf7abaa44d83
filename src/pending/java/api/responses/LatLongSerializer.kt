/*
 * Converts OfficeResponse.LatLong, an optional latitude and longitude held as nullable doubles, to
 * and from a two-key structure. Decoding loops over the element indices the decoder reports, keeps
 * a bit mask of the keys seen and hands mask and values to the LatLong constructor. Encoding
 * writes each coordinate only when it is non-null or the format asks for default values.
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
object LatLongSerializer : GeneratedSerializer<OfficeResponse.LatLong> {
    /**
     * Both elements are marked optional, so input lacking lat or long still decodes; indices 0 and
     * 1 must match the when branches and childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.OfficeResponse.LatLong", this, 2).apply {
        addElement("lat", true)
        addElement("long", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Double.serializer().nullable,
        Double.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): OfficeResponse.LatLong {
        val dec = decoder.beginStructure(descriptor)

        // Bit 0x01 is set when lat is read and 0x02 when long is; input holding only long yields
        // 0x02.
        var bitField = 0

        var ib_lat: Double? = null
        var ib_longitude: Double? = null

        var notDoneReading = true

        while (notDoneReading) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                // A repeated key is decoded again, and the later value replaces the earlier one.
                0 -> { bitField = bitField or 0x01; ib_lat = dec.decodeNullableSerializableElement(descriptor, i, Double.serializer(), ib_lat) }
                1 -> { bitField = bitField or 0x02; ib_longitude = dec.decodeNullableSerializableElement(descriptor, i, Double.serializer(), ib_longitude) }
                -1 -> notDoneReading = false
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        return OfficeResponse.LatLong(bitField, ib_lat, ib_longitude)
    }

    override fun serialize(encoder: Encoder, value: OfficeResponse.LatLong) {
        val obj = value
        val ob_longitude = obj.longitude
        val ob_lat = obj.lat

        val enc = encoder.beginStructure(descriptor)

        // Under default Json settings null coordinates are skipped, so lat=null, long=1.5 is
        // written as {"long":1.5}; a format that encodes defaults writes the null as well.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || ob_lat != null) enc.encodeNullableSerializableElement(descriptor, 0, Double.serializer(), ob_lat)
        if (enc.shouldEncodeElementDefault(descriptor, 1) || ob_longitude != null) enc.encodeNullableSerializableElement(descriptor, 1, Double.serializer(), ob_longitude)

        enc.endStructure(descriptor)
    }
}
