/*
 * Converts ServiceCodesResponse, which has an optional "success" Boolean and an optional "gates"
 * list. It borrows the list serializer from slot 1 of ServiceCodesResponse.serializers.
 * deserialize collects whichever keys appear and records them in a bit mask. It has no presence
 * check and hands the mask to the constructor along with the values. serialize omits "success"
 * when it is false and omits "gates" when it is null, unless the format asks for defaults to be
 * encoded.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package api.responses

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object ServiceCodesResponseSerializer2 : GeneratedSerializer<ServiceCodesResponse> {
  override val descriptor: SerialDescriptor

  /**
   * The order must match the descriptor indices. The !! needs slot 1 of the companion's
   * serializers array to be non-null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer().nullable,
      (ServiceCodesResponse.serializers[1]!!.value as KSerializer<List<GateItem>>).nullable)

  override fun deserialize(decoder: Decoder): ServiceCodesResponse {
    // Bit 1 is "success" and bit 2 is "gates". For example, only "gates" seen gives 2.
    var bitMask0: Int = 0
    var success: Boolean? = null
    var gates: List<GateItem>? = null
    var end: Boolean = false
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    while (!end) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        -1 -> end = true
        0 -> {
          // The value held so far is passed in as the previous value, in case the key appears more
          // than once.
          success = composite.decodeNullableSerializableElement(descriptor, 0,
              Boolean.serializer(), success)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          gates = composite.decodeNullableSerializableElement(descriptor, 1,
              ServiceCodesResponse.serializers[1]!!.value as KSerializer<List<GateItem>>, gates)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // The mask goes to the constructor with the values and records which keys were actually read.
    // "?: null" leaves each value unchanged.
    return ServiceCodesResponse(bitMask0, success ?: null, gates ?: null)
  }

  override fun serialize(encoder: Encoder, value: ServiceCodesResponse) {
    val composite: CompositeEncoder = encoder.beginStructure(descriptor)
    val field: Boolean? = value.success
    val field1: List<GateItem>? = value.gates
    // For example, success = false with no forced defaults writes nothing, while success = true or
    // null is written. The "gates" check below skips the field only when it is null.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || field != false) {
      composite.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), field)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 1) || field1 != null) {
      composite.encodeNullableSerializableElement(descriptor, 1,
          ServiceCodesResponse.serializers[1]!!.value as KSerializer<List<GateItem>>, field1)
    }
    composite.endStructure(descriptor)
  }

  init {
    val serialDesc: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.ServiceCodesResponse", this, 2)
    // true marks both elements optional, so an absent key is not an error here, unlike in
    // ArchiveDownloadStartResponseSerializer.
    serialDesc.addElement("success", true)
    serialDesc.addElement("gates", true)
    descriptor = serialDesc
  }
}
