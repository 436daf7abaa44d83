/*
 * Converts a support-contact Item that has four nullable fields: name, description, value and
 * "is_enabled". The descriptor built in init fixes indices 0 to 3, which childSerializers,
 * deserialize and serialize all follow. deserialize reads whatever keys come in any order, records
 * them in a bit mask, and passes the mask and values to the Item constructor without checking
 * presence itself. serialize always writes all four fields, including nulls.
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

public object SupportContactsItemSerializer : GeneratedSerializer<Item> {
  override val descriptor: SerialDescriptor

  /**
   * Positions must match descriptor indices: three nullable strings, then a nullable Boolean for
   * "is_enabled".
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val stringResult = String.serializer().nullable
    val stringResult1 = String.serializer().nullable
    val stringResult2 = String.serializer().nullable
    val booleanResult = Boolean.serializer().nullable
    return arrayOf(stringResult, stringResult1, stringResult2, booleanResult)
  }

  override fun deserialize(decoder: Decoder): Item {
    // Bits are 1 for name, 2 for description, 4 for value and 8 for is_enabled. For example, input
    // with only "name" and "is_enabled" yields 1 or 8 = 9.
    var bitMask0: Int = 0
    var name: String? = null
    var description: String? = null
    var value: String? = null
    var isEnabled: Boolean? = null
    var end: Boolean = false
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    while (!end) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        -1 -> end = true
        0 -> {
          // The value held so far is passed as the previous value, so a repeated key goes through
          // the decoder again with that value.
          name = composite.decodeNullableSerializableElement(descriptor, 0,
              String.serializer(), name)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          description = composite.decodeNullableSerializableElement(descriptor, 1,
              String.serializer(), description)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          value = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(),
              value)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          isEnabled = composite.decodeNullableSerializableElement(descriptor, 3,
              Boolean.serializer(), isEnabled)
          bitMask0 = bitMask0 or 8
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Item receives the presence mask ahead of the four values. "?: null" does not change any
    // value.
    return Item(bitMask0, name ?: null, description ?: null, value ?: null, isEnabled ?: null)
  }

  override fun serialize(encoder: Encoder, value: Item) {
    val composite: CompositeEncoder = encoder.beginStructure(descriptor)
    val field: String? = value.name
    val field1: String? = value.description
    val field2: String? = value.value
    val field3: Boolean? = value.isEnabled
    // Unlike ServiceCodesResponseSerializer2, nothing is skipped here. Null fields are still
    // written as explicit nulls.
    composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), field)
    composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), field1)
    composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), field2)
    composite.encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), field3)
    composite.endStructure(descriptor)
  }

  init {
    val serialDesc: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.SupportContactsResponse.Item",
        this, 4)
    serialDesc.addElement("name", false)
    serialDesc.addElement("description", false)
    serialDesc.addElement("value", false)
    // The wire key "is_enabled" differs from the property name isEnabled. Renaming it changes
    // which input key fills index 3.
    serialDesc.addElement("is_enabled", false)
    descriptor = serialDesc
  }
}
