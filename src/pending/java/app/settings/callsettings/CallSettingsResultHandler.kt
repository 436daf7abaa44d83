/*
 * Receives the call-settings fragment's activity results, with the action code choosing the
 * handling. Codes 0 and 1 take a Boolean permission result: when true, 0 stores and plays the
 * system default ringtone and 1 opens the picker. Any other code takes a picker ActivityResult and
 * stores and plays the chosen URI. A false permission result or a cancelled pick changes nothing,
 * and a result of the wrong type makes the cast throw.
 */
package app.settings.callsettings

import android.app.Activity
import android.media.RingtoneManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class CallSettingsResultHandler(
    private val screen: CallSettingsFragment,
    private val action: Int
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (action) {
            0 -> {
                // Handle permission result for default ringtone
                val granted = result as Boolean
                if (granted) {
                    // Permission granted, set default ringtone
                    val defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    screen.viewModel.setRingtone(defaultRingtoneUri.toString())
                    screen.playRingtone(defaultRingtoneUri.toString())
                }
            }
            1 -> {
                // Handle permission result for ringtone picker
                val granted = result as Boolean
                if (granted) {
                    // Permission granted, launch ringtone picker
                    screen.pickRingtone()
                }
            }
            else -> {
                // Handle ringtone picker result
                val activityResult = result as ActivityResult
                // resultCode, data and dataString must all pass their checks before anything is
                // stored, so a cancelled or empty pick leaves the current ringtone untouched.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val intent = activityResult.data
                    if (intent != null) {
                        val ringtoneUri = intent.dataString
                        if (ringtoneUri != null) {
                            screen.viewModel.setRingtone(ringtoneUri)
                            screen.playRingtone(ringtoneUri)
                        }
                    }
                }
            }
        }
    }
}
