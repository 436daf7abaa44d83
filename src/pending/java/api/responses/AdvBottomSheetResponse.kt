/*
 * Pairs a required success flag with an optional AdvBottomSheetData payload that is null when
 * absent.
 */
package api.responses

import kotlinx.serialization.Serializable
import ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetData

@Serializable
data class AdvBottomSheetResponse(
    val success: Boolean,
    val advData: AdvBottomSheetData? = null,
) {
    companion object {
    }
}
