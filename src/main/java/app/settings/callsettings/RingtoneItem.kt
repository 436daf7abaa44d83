/*
 * Value holding a ringtone's name, its path string and whether it is currently selected.
 */
package app.settings.callsettings

data class RingtoneItem(
    val name: String,
    val path: String,
    val isSelected: Boolean
)
