/*
 * Prompts for an internet subscription. It first asks the fragment's view model to navigate with a
 * code chosen by kind: 136 for kind 0 and 137 for any other kind. It then shows a snackbar
 * offering to connect services. The snackbar holds the message, the connect label and bound
 * references to navigateToConnectServices and dismissSnackbarEvent. The snackbar is emitted from
 * viewModelScope, so invoke returns Unit without waiting for it.
 */
package app.intercom.ui3

import androidx.lifecycle.viewModelScope
import app.compose.lambdas.SnackbarEvent
import kotlinx.coroutines.launch
import ru.dalravel.intercom.R

class SubscriptionPromptAction(
    val fragment: NotificationPermissionFragment,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // navigateTo is called before the snackbar emission is launched.
                fragment.viewModel.navigateTo(136)
                val viewModel = fragment.viewModel
                val snackbarEvent = SnackbarEvent(
                    fragment.getString(R.string.msg_need_internet_subscription),
                    fragment.getString(R.string.connect),
                    fragment.viewModel::navigateToConnectServices,
                    fragment.viewModel::dismissSnackbarEvent,
                )
                viewModel.viewModelScope.launch {
                    viewModel.emitSnackbar(snackbarEvent)
                }
                return Unit
            }
            else -> {
                fragment.viewModel.navigateTo(137)
                val viewModel = fragment.viewModel
                val snackbarEvent = SnackbarEvent(
                    fragment.getString(R.string.msg_need_internet_subscription),
                    fragment.getString(R.string.connect),
                    fragment.viewModel::navigateToConnectServices,
                    fragment.viewModel::dismissSnackbarEvent,
                )
                viewModel.viewModelScope.launch {
                    viewModel.emitSnackbar(snackbarEvent)
                }
                return Unit
            }
        }
    }
}
