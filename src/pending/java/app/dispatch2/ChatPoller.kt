/*
 * Waits, while the fragment is at least CREATED, for support contacts to finish loading. It polls
 * every 50 ms. It then opens the chat by clicking the chat button, but only if the chat item
 * reports itself available. The chatOpened flag on the shared view model makes this happen once.
 * The flag stops the loop, and stops later lifecycle restarts, from acting again.
 */
package app.dispatch2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import app.dto.ItemType
import app.dto.SupportContactDto
import supportutils.findByType

/**
 * Waits until the support contacts have loaded and opens the chat once, if it is available.
 */
internal suspend fun ProfileFragment.openChatWhenReady() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        delay(50L)
        while (!supportContactsViewModel.chatOpened) {
            // A null isLoading value counts as still loading.
            if (supportContactsViewModel.isLoading.value == false && !supportContactsViewModel.chatOpened) {
                // Set before the availability check, so an unavailable or missing chat also ends
                // polling for good.
                supportContactsViewModel.chatOpened = true
                var chatAvailable = false
                val contacts = supportContactsViewModel.contacts.value as SupportContactDto?
                if (contacts != null) {
                    val chatItem = contacts.items.findByType(ItemType.CHAT)
                    if (chatItem != null) {
                        val available = chatItem.isAvailable
                        // A null availability is treated as unavailable.
                        if (available != null) {
                            chatAvailable = available
                        }
                    }
                }
                if (chatAvailable) {
                    binding.supportContact.chatButton.performClick()
                }
                // Ends this run of the block. Because chatOpened is now true, later restarts skip
                // the loop.
                return@repeatOnLifecycle
            }
            delay(50L)
        }
    }
}
