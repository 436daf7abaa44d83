/*
 * Serializes Data by hand, mapping the two snake_case keys onto its properties, reading them in
 * any order and writing only those that are set. The descriptor fixes element indices 0 and 1,
 * which deserialize and serialize both rely on. The order of the addElement calls must therefore
 * match the when branches and the order of the Data constructor arguments.
 */
package api.responses

import fd.BundleUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ConfigDataSerializer : GeneratedSerializer<Data> {
    /**
     * Both elements are marked optional (second argument true), so input missing either key still
     * decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.ConfigResponse.Data", this, 2).apply {
        addElement("feat_remote_logging", true)
        addElement("open_door_lock_timeout", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(BundleUtils.nullable(Boolean.serializer()), BundleUtils.nullable(String.serializer()))
    }

    override fun deserialize(decoder: Decoder): Data {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        var featRemoteLogging: Boolean? = null
        var openDoorLockTimeout: String? = null

        // decodeElementIndex returns -1 once the object is exhausted, and keys absent from the
        // input leave their variable null.
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == -1) break

            when (index) {
                0 -> featRemoteLogging = composite.decodeNullableSerializableElement(
                    descriptor, 0, Boolean.serializer(), featRemoteLogging
                )
                1 -> openDoorLockTimeout = composite.decodeNullableSerializableElement(
                    descriptor, 1, String.serializer(), openDoorLockTimeout
                )
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure must follow the loop so the decoder finishes the object before Data is
        // built from the collected values.
        composite.endStructure(descriptor)
        return Data(featRemoteLogging, openDoorLockTimeout)
    }

    override fun serialize(encoder: Encoder, value: Data) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // With default encoding off, a null field is left out entirely; for example, Data(true,
        // null) writes only feat_remote_logging.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.featRemoteLogging != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.featRemoteLogging)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.openDoorLockTimeout != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.openDoorLockTimeout)
        }

        composite.endStructure(descriptor)
    }

}
