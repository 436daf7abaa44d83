/*
 * Handles a dialog button click for several fragments, choosing the behaviour by kind and casting
 * target to the fragment type that kind expects. Kinds 0, 1 and 3 open system settings for this
 * app. Kind 2 starts a call. Kind 4 logs an analytics event and submits an order request. Every
 * other kind closes the dialog and leaves the screen. A kind paired with the wrong fragment makes
 * the cast throw ClassCastException.
 */
package app.intercom.ui3

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.dispatch2.DismissDialogAction
import app.events.AppSettingsFragment
import app.gate.adapters.TalraNexFragment
import requeststate.RequestStateFragment
import app.allerix.AlleRixFragment
import app.settings.callsettings.CallSettingsFragment
import util.ScreenIds
import kotlinx.coroutines.launch

class DialogActionListener(
    val target: Fragment,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val f = target as NotificationPermissionFragment
                // The per-app notification settings action and its package extra exist only from
                // API 26, so older versions fall back to the app details page, addressed by a
                // package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    intent.putExtra("android.provider.extra.APP_PACKAGE", f.requireContext().packageName)
                    f.startActivity(intent)
                } else {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", f.activity?.packageName, null)
                    f.startActivity(intent)
                }
            }
            1 -> {
                val f = target as TalraNexFragment
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", f.activity?.packageName, null)
                f.startActivity(intent)
            }
            2 -> {
                val f = target as RequestStateFragment
                // The dialog is not closed here; it is handed over inside DismissDialogAction with
                // kind 2.
                f.dialPhone("+75550000000", DismissDialogAction(dialog, 2))
            }
            3 -> {
                val f = target as CallSettingsFragment
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", f.activity?.packageName, null)
                f.startActivity(intent)
            }
            4 -> {
                val f = target as AlleRixFragment
                val viewModel = f.viewModel
                val params = LinkedHashMap<String, Any?>()
                // The analytics event depends on the screen the order was started from
                val eventCode = when (viewModel.sourceScreen) {
                    ScreenIds.intercoms -> 8
                    ScreenIds.services -> 13
                    ScreenIds.serviceDetails -> 13
                    // Cameras and passes use the view model's eventCode when it is set; for
                    // example, a passes order with a null eventCode logs 64, with params holding
                    // pass_type.
                    ScreenIds.cameras -> f.viewModel.eventCode ?: 88
                    ScreenIds.passes -> {
                        params["pass_type"] = f.viewModel.passType
                        f.viewModel.eventCode ?: 64
                    }
                    ScreenIds.advertisement -> {
                        params["adv_id"] = viewModel.advId
                        104
                    }
                    ScreenIds.profile -> 78
                    ScreenIds.payments -> 141
                    else -> 0
                }
                viewModel.analytics.logEvent(eventCode, params)
                val name = viewModel.nameState.value
                val phoneInput = viewModel.phoneState.value
                // Keeps only the digits and prefixes the country code
                val digits = Regex("[^0-9]").replace(phoneInput, "")
                val phone = "7" + digits
                val serviceIds = viewModel.servicesState.value?.map { it.id }
                // The check is on digits, not phone, because phone always has the prefix; for
                // example, input (999) 123-45-67 gives digits 9991234567 and phone 79991234567,
                // while an empty input sends nothing.
                if (digits.isNotEmpty() && !name.isNullOrEmpty() && !serviceIds.isNullOrEmpty()) {
                    // sendRequest is launched in viewModelScope, so the click returns at once and
                    // the request follows the view model's lifetime, not the dialog's.
                    viewModel.viewModelScope.launch {
                        viewModel.sendRequest(name, serviceIds, phone)
                    }
                }
            }
            else -> {
                val f = target as AppSettingsFragment
                // Cancels the dialog first, then pops the current destination off the fragment's
                // back stack.
                dialog.cancel()
                f.findNavController().popBackStack()
            }
        }
    }
}
