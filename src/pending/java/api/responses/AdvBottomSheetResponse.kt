package api.responses

import kotlinx.serialization.Serializable

/**
 * The success key is required; a missing advData stays null.
 */
@Serializable
data class AdvBottomSheetResponse(
    val success: Boolean,
    val advData: DownloadCancelled? = null,
) {
    companion object {
    }
}
