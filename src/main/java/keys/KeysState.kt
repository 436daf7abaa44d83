package keys

import app.dto.RfidKeyDto

/**
 * The RFID keys screen as KeysScreenComponents draws it: keys is null until the first load ends.
 */
data class KeysState(
    val isLoading: Boolean,
    val isError: Boolean,
    val isTooltipHidden: Boolean,
    val keys: List<KeyItem>?,
)

/** A key with the tooltip its card shows (only the first key's card shows one). */
data class KeyItem(
    val key: RfidKeyDto,
    val tooltip: RfidTooltip?,
)

/** A section of the list that a toggle expands and collapses. */
data class ExpandableSection(
    val title: String,
    val isExpanded: Boolean,
)

/** The one-time tooltips of a key's card: rename first, then notifications. */
enum class RfidTooltip { RENAME, NOTIFICATIONS }

/** What the user does on the keys screen. */
sealed interface KeysAction {
    data object REFRESH : KeysAction
    data object CLOSE : KeysAction
    data object NAVIGATE_UP : KeysAction
    data object NOTIFICATIONS_INFO : KeysAction
    data class Rename(val item: KeyItem) : KeysAction
    data class ChangeNotifications(val item: KeyItem, val isEnabled: Boolean) : KeysAction
    data class CloseTooltip(val tooltip: RfidTooltip) : KeysAction
}
