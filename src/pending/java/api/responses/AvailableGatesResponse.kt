/*
 * Gates response with success and mute flags and optional apartment and gate lists. Every property
 * defaults to null, so any subset of keys decodes.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
public data class AvailableGatesResponse(
  public val isSuccess: Boolean? = null,
  public val areMuted: Boolean? = null,
  public val apartments: List<ApartmentItem>? = null,
  public val gates: List<GateItem>? = null,
) {
  public companion object {
    /**
     * Slots follow property order. The two Boolean slots are null, and the list serializers are
     * built lazily on first use.
     */
    public val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(null, null,
        lazy(LazyThreadSafetyMode.PUBLICATION) {
          ListSerializer(ApartmentItem.serializer())
        }, lazy(LazyThreadSafetyMode.PUBLICATION) {
          ListSerializer(GateItem.serializer())
        })
  }
}
