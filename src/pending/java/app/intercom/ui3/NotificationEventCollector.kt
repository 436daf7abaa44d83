/*
 * Receives values in a suspend callback for NotificationPermissionFragment, with kind choosing how
 * each value is read. For kind 0, the value is an action that runs only once notifications are
 * allowed; otherwise the fragment shows its denied dialog or requests the permission. Any other
 * kind treats the value as a NavigationEvent and moves the fragment's NavController to the
 * matching screen, or back.
 */
package app.intercom.ui3

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.intercom.ui.Dismiss
import model.NavigationEvent
import app.intercom.ui.RfidSelected
import app.intercom.ui.ToAlternative
import model.ToAlleRix
import app.intercom.ui.ToPassLog
import app.allerix.navigation.navigateToAlleRix
import app.navigation.safeNavigate
import app.passlog.navigateToPassLog
import util.ScreenIds

class NotificationEventCollector(
    val fragment: NotificationPermissionFragment,
    val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Runs the action only when notifications are allowed, otherwise asks for them
                @Suppress("UNCHECKED_CAST")
                val action = value as () -> Unit
                // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, the
                // app's notification switch is checked and there is no system prompt to launch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        action()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                        // The rationale flag is true after the user has already denied the
                        // permission once, so the dialog is shown instead of the system request.
                        fragment.showPermissionDeniedDialog()
                    } else {
                        // The outcome arrives through permissionLauncher's callback rather than
                        // here, so action does not run on this path.
                        fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    if (NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()) {
                        action()
                    } else {
                        fragment.showPermissionDeniedDialog()
                    }
                }
            }
            else -> {
                when (val event = value as NavigationEvent) {
                    is RfidSelected -> {
                        fragment.findNavController().safeNavigate(
                            ScreenIds.rfidEdit,
                            bundleOf("rfidId" to event.id, "rfidName" to event.name),
                        )
                    }
                    is ToPassLog -> {
                        // The event's onNavigate callback runs before the pass log for event.id is
                        // opened.
                        event.onNavigate()
                        fragment.findNavController().navigateToPassLog(event.id)
                    }
                    is ToAlternative -> {
                        fragment.findNavController().safeNavigate(
                            ScreenIds.alternative,
                            navOptions = NavOptions.Builder().build(),
                        )
                    }
                    is ToAlleRix -> fragment.findNavController().navigateToAlleRix()
                    // Dismiss is matched by equality rather than an is check, and it pops the
                    // current destination.
                    Dismiss -> fragment.findNavController().popBackStack()
                }
            }
        }
    }
}
