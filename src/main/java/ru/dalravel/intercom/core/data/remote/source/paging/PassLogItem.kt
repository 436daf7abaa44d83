/*
 * Holds one pass log entry: id, time, optional pass type, stream URL, gate and address, a required
 * snapshot string, and flags defaulting to stream-only availability.
 */
package ru.dalravel.intercom.core.data.remote.source.paging

data class PassLogItem(
    val type: Int,

    val id: String,
    val time: Long,
    val passType: String? = null,
    val streamUrl: String?,
    val gate: String?,
    val address: String?,
    val snapshot: String,
    val isStreamAvailable: Boolean = true,
    val isDownloadAvailable: Boolean = false,
    val isRemoveAvailable: Boolean = false
) {
    /**
     * Named values for type; the class itself does not restrict type to these two.
     */
    companion object {
        const val TYPE_NULL = 0
        const val TYPE_PASS_LOG = 1
    }
}
