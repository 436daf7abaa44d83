package app.download

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Arguments come from the saved state; a missing list or type stays null, and a missing position
 * becomes 0.
 */
class SelectItemViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The list of string values shown in the wheel picker. */
    val list: List<String>? = savedStateHandle["list"]

    /**
     * The kind of value being selected, e.g. `"duration"` or `"date"`.
     */
    val type: String? = savedStateHandle["type"]

    /** Zero-based index of the item that should be pre-selected when the picker opens. */
    val selectedPosition: Int = savedStateHandle["selected_position"] ?: 0
}
