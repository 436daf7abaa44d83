/*
 * Holds one log item: nullable id, type, time, intercom and apartment ids and snapshot, plus three
 * flags that default to stream unavailable, download not allowed and removal not allowed.
 * PassLogResponseItemSerializer maps these properties to snake_case keys.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable(with = PassLogResponseItemSerializer::class)
data class PassLogResponseItem(
    val id: rp.c0_2? = null,
    val type: String? = null,
    val time: Long? = null,
    val intercomId: Int? = null,
    val apartmentId: Int? = null,
    val snapshot: String? = null,
    val isStreamUnavailable: Boolean = true,
    val isDownloadAvailable: Boolean = false,
    val isRemoveAvailable: Boolean = false
) {
    /**
     * Prints as "Item(...)", not under the class name.
     */
    override fun toString(): String =
        "Item(id=$id, type=$type, time=$time, intercomId=$intercomId, apartmentId=$apartmentId, snapshot=$snapshot, " +
            "isStreamUnavailable=$isStreamUnavailable, isDownloadAvailable=$isDownloadAvailable, " +
            "isRemoveAvailable=$isRemoveAvailable)"
}
