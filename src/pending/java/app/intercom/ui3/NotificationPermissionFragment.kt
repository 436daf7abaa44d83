package app.intercom.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.bootstrap.SwitchLambda
import app.intercom.ui.DelegateInitializer
import app.dispatch.Dispatcher
import app.flow.collectOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.dalravel.intercom.R

class NotificationPermissionFragment : Fragment() {
    /**
     * NONE skips synchronization, which holds only while viewModel is read on one thread. The view
     * model is resolved on its first read.
     */
    val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        DelegateInitializer(12, this, SwitchLambda(16, this)),
    )

    /**
     * This is registered in a field initializer because an activity result launcher must be
     * registered before the fragment reaches STARTED.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            Dispatcher(24, this),
        )

    val viewModel: SubscriptionViewModel
        get() = viewModelLazy.value as SubscriptionViewModel

    /**
     * The positive button opens system settings through DialogActionListener kind 0. The negative
     * button only dismisses.
     */
    fun showPermissionDeniedDialog() {
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog).apply {
            setMessage(R.string.notification_permission_denied)
            setPositiveButton(R.string.setting, DialogActionListener(this@NotificationPermissionFragment, 0))
            setNegativeButton(R.string.cancel, null)
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            // Composition is disposed with the view's lifecycle, not the fragment's, so it is
            // rebuilt when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                NotificationPermissionScreen(this@NotificationPermissionFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // renameFlow must carry NavigationEvent values (kind 1), and navigationFlow must carry ()
        // -> Unit actions (kind 0).
        collectOnLifecycle(viewModel.renameFlow, NotificationEventCollector(this, 1))
        collectOnLifecycle(viewModel.navigationFlow, NotificationEventCollector(this, 0))
    }
}
