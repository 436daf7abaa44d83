/*
 * Converts ArchiveDownloadStartResponse to and from a structure of two plain, required strings,
 * "type" and "location". The init block builds the descriptor once. Its element order fixes the
 * indices that deserialize and serialize use. deserialize reads elements in whatever order the
 * decoder yields them and records each one it sees in a bit mask. It then fails unless both are
 * present. serialize always writes both fields, in descriptor order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object ArchiveDownloadStartResponseSerializer :
    GeneratedSerializer<ArchiveDownloadStartResponse> {
  override val descriptor: SerialDescriptor

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      String.serializer())

  override fun deserialize(decoder: Decoder): ArchiveDownloadStartResponse {
    // Bit 1 marks "type" and bit 2 marks "location". For example, input with only "location"
    // leaves the mask at 2, and 2 and 3 is not 3, so decoding fails.
    var bitMask0: Int = 0
    var type: String? = null
    var location: String? = null
    var end: Boolean = false
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    while (!end) {
      // -1 is the decoder's end-of-structure signal. Indices 0 and 1 are the order of the
      // addElement calls in init.
      when (val index = composite.decodeElementIndex(descriptor)) {
        -1 -> end = true
        0 -> {
          type = composite.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          location = composite.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Both keys are required, so an absent key fails before the constructor gets the values.
    if ((bitMask0 and 3) != 3) throwMissingFieldException(bitMask0, 3, descriptor)
    // The mask check above has already proven that both values were assigned, so these !! cannot
    // throw here.
    return ArchiveDownloadStartResponse(type!!, location!!)
  }

  override fun serialize(encoder: Encoder, value: ArchiveDownloadStartResponse) {
    val composite: CompositeEncoder = encoder.beginStructure(descriptor)
    val field: String = value.type
    val field1: String = value.location
    composite.encodeStringElement(descriptor, 0, field)
    composite.encodeStringElement(descriptor, 1, field1)
    composite.endStructure(descriptor)
  }

  init {
    val serialDesc: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.ArchiveDownloadStartResponse",
        this, 2)
    // false marks the element as not optional, which matches the missing-field check in
    // deserialize.
    serialDesc.addElement("type", false)
    serialDesc.addElement("location", false)
    descriptor = serialDesc
  }
}
