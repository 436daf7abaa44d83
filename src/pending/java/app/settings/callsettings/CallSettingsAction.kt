/*
 * Runs one of two call-settings commands against the fragment, chosen by the action code fixed at
 * construction: 0 opens the ringtone picker without any permission check, and any other value
 * stores the system default ringtone URI through the view model and then plays that same string.
 */
package app.settings.callsettings

import android.media.RingtoneManager

class CallSettingsAction(
    private val screen: CallSettingsFragment,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                // Launch ringtone picker
                screen.pickRingtone()
            }
            else -> {
                // Set default ringtone
                val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                val uriString = defaultUri.toString()
                screen.viewModel.setRingtone(uriString)
                screen.playRingtone(uriString)
            }
        }
    }
}
