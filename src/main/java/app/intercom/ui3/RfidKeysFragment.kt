/*
 * Hosts the RFID keys screen in Compose and turns each KeysAction from KeysScaffold into
 * navigation, a dialog or a view model call. Switching a key's notifications on goes through a
 * permission gate. On API 33 and above it runs at once when the permission is granted, and shows
 * the settings dialog when a rationale is due. Otherwise it parks the switch in pendingAction and
 * asks, and the launcher's callback runs the parked switch on a grant. Below API 33 the gate
 * checks only whether the app's notifications are enabled.
 */
package app.intercom.ui3

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dto.RfidKeyDto
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import keys.KeysAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.designsystem.theme.IntercomTheme
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe

/**
 * The subscriber's RFID keys: rename a key, switch its pass notifications (which need the
 * notification permission).
 */
class RfidKeysFragment : Fragment() {

    /**
     * Koin supplies the view model. The composition collects its keysState, so the screen redraws
     * on each new state.
     */
    val viewModel: RfidKeysViewModel by viewModel()

    /** The switch that waits for the permission's answer. */
    private var pendingAction: (() -> Unit)? = null

    /**
     * This is registered in a field initializer because an activity result launcher must be
     * registered before the fragment reaches STARTED.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // On a grant only the parked switch runs. With nothing parked (null), the grant
                // does nothing.
                pendingAction?.invoke()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                // A denial shows the settings dialog only when no rationale is due. A denial with
                // a rationale due is left silent.
                showPermissionDeniedDialog()
            }
            // Cleared after every answer, so a later answer can never rerun an earlier switch.
            pendingAction = null
        }

    /**
     * The positive button opens the app's notification settings. The negative button only
     * dismisses.
     */
    fun showPermissionDeniedDialog() {
        // Both the permission callback and onNotificationsChange open this dialog.
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog).apply {
            setMessage(R.string.notification_permission_denied)
            // The action and extra strings are the platform's values for the app notification
            // settings screen and its package extra. Together they open this app's page.
            setPositiveButton(R.string.setting) { _, _ ->
                startActivity(
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
                )
            }
            setNegativeButton(R.string.cancel, null)
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The whole screen is one ComposeView. The fragment has no layout file.
        return ComposeView(requireContext()).apply {
            // Composition is disposed with the view's lifecycle, not the fragment's, so it is
            // rebuilt when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                IntercomTheme {
                    KeysScaffold(
                        state = viewModel.keysState.collectAsState().value,
                        onAction = ::onAction,
                        snackbarHost = {},
                    )
                }
            }
        }
    }

    /**
     * The when is exhaustive over the sealed KeysAction, so a new action cannot compile until it
     * has a branch here.
     */
    private fun onAction(action: KeysAction) {
        when (action) {
            KeysAction.NAVIGATE_UP -> findNavController().navigateUp()
            KeysAction.REFRESH -> viewModel.refresh()
            KeysAction.CLOSE -> viewModel.onCloseClue()
            KeysAction.NOTIFICATIONS_INFO -> RfidNotificationsInfoDialog().show(childFragmentManager, null)
            is KeysAction.Rename -> openRename(action.item.key)
            is KeysAction.ChangeNotifications -> onNotificationsChange(action.item.key, action.isEnabled)
            is KeysAction.CloseTooltip -> viewModel.onCloseTooltip(action.tooltip)
        }
    }

    /**
     * The argument keys "rfidId" and "rfidName" are the ones RfidChangeNameViewModel reads from
     * its SavedStateHandle. Renaming either side alone leaves the rename screen without its key.
     */
    private fun openRename(key: RfidKeyDto) {
        findNavController().navigateSafe(
            NavGraphDestinations.Dest.rfidEdit,
            bundleOf("rfidId" to key.rfidId, "rfidName" to key.rfidName),
        )
    }

    /** Switching on runs only when notifications are allowed, otherwise it asks for them. */
    private fun onNotificationsChange(key: RfidKeyDto, isEnabled: Boolean) {
        // Wrapped in a lambda so the same switch can run now or wait in pendingAction for the
        // permission answer.
        val action = { viewModel.setNotifications(key, isEnabled) }
        // Switching off needs no permission, so it always runs at once.
        if (!isEnabled) {
            action()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                action()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                // When a rationale is due, no request is launched. The dialog sends the user to
                // settings instead.
                showPermissionDeniedDialog()
            } else {
                // Parked before launch so that the callback finds it when the answer arrives.
                pendingAction = action
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            // Below API 33 there is no runtime permission. The switch runs only if the user has
            // not turned off the app's notifications, and otherwise the settings dialog opens.
            action()
        } else {
            showPermissionDeniedDialog()
        }
    }
}
