/*
 * Shows each collected message as a short Snackbar on clRoot, with text taken from getMessageText.
 */
package ru.dalravel.feature.pass_log

import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.resources.getMessageText

internal class SnackMessageCollector(
    private val fragment: PassLogFragment
) : FlowCollector<String?> {
    /**
     * requireContext throws if the fragment is detached when a message arrives.
     */
    override suspend fun emit(message: String?) {
        Snackbar.make(
            fragment.binding.clRoot,
            message.getMessageText(fragment.requireContext()),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
