/*
 * Dialog button listener whose two untyped arguments are interpreted by the action number: for 0
 * they are the invited-users fragment and the guest to remove, otherwise a Context and the
 * settings fragment. Arguments of other types throw ClassCastException only when the button is
 * clicked.
 */
package telrorex

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.invite.state.GuestItem
import kotlinx.coroutines.launch
import app.events.AppSettingsFragment

class DialogActionListener(private val action: Int, private val partition: Any, private val arrayList: Any) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val guestItem = arrayList as GuestItem
                val viewModel = (partition as InvitedUsersFragment).viewModel
                viewModel.viewModelScope.launch {
                    viewModel.removeUser(guestItem)
                }
            }
            else -> {
                // Builds a package URI from the context's name to open this app's system details
                // page.
                val context = partition as Context
                val apartmenthelp = arrayList as AppSettingsFragment
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                }
                apartmenthelp.startActivity(intent)
            }
        }
    }
}
