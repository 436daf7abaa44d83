/*
 * Handles values emitted by the settings view model's flows, with the action code choosing how: 0
 * treats each value as the ringtone list for the fragment's adapter, and any other code treats it
 * as a string resource name shown in a short toast.
 */
package app.settings.callsettings

import android.widget.Toast
import app.textutil.TextViewHelper

class CallSettingsFlowCollector(
    private val screen: CallSettingsFragment,
    private val action: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // Submit ringtone options to adapter
                val ringtoneList = value as List<RingtoneItem>
                screen.mAdapter.submitList(ringtoneList)
            }
            else -> {
                // Show toast with string resource
                val context = screen.requireContext()
                // The name is resolved to a resource id through TextViewHelper, so the value must
                // be a String or the cast throws.
                val resId = TextViewHelper.getStringResourceByName(screen.requireContext(), value as String)
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
