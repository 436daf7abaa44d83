/*
 * For trigger 0, collects the keys-sync clue-shown flow with state category 1; for any other
 * trigger, sends true once to the view model's clue channel.
 */
package app.intercom.ui3

import app.intercom.sync.ConfigRepository

internal class ClueShownSuspend(
    private val triggerType: Int,
    private val viewModel: RfidKeysViewModel,
) {
    suspend fun collect() {
        // The cast runs before the trigger check, so a repository of any other type throws even on
        // the send path.
        val configRepo = viewModel.repository as ConfigRepository
        if (triggerType == TRIGGER_CLUE) {
            val sync = configRepo.keysSync
            // Collect the clue-shown state
            sync.isClueShownFlow().collect(RfidStateCollector(viewModel, 1))
        } else {
            // Send `true` to the clue channel
            viewModel.clueChannel.send(true)
        }
    }

    companion object {
        private const val TRIGGER_CLUE = 0
    }
}
