/*
 * Decides, on each button use, whether the review bottom sheet is due, and shows it if so.
 * showReviewDialog defers to isDialogRequired, which reads the review config and a stored counter
 * through ConfigInteractor. It then adds a weight for buttonId to the counter and, past the
 * threshold, may flip a coin. Showing the sheet resets the counter to 0 and saves the config with
 * ratingAvailable false, so later calls return false.
 */
package ru.dalravel.intercom.feature.review_bottom

import androidx.fragment.app.FragmentManager
import kotlin.random.Random
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor

class ReviewHelper(
    private val configInteractor: ConfigInteractor,
    private val buttonId: Int
) {

    fun showReviewDialog(fragmentManager: FragmentManager): Boolean {
        return if (isDialogRequired()) {
            ReviewBottomSheet().show(fragmentManager, REVIEW_BOTTOM_SHEET)
            true
        } else {
            false
        }
    }

    private fun isDialogRequired(): Boolean {
        // With no stored config the sheet is not shown and the counter is not advanced.
        val config = configInteractor.getReviewConfig() ?: return false
        val lastOpenCount = configInteractor.getReviewCounter()
        val counterToShow = config.counterThreshold ?: 20
        // This local holds the inverse of config.ratingAvailable: it is true only when the config
        // says false, and a null config value counts as available.
        val ratingAvailable = config.ratingAvailable?.not() ?: false
        val randomizerEnabled = config.randomizerEnabled ?: true
        if (ratingAvailable) return false
        // Some buttons advance the counter faster than others
        val newOpenCount = lastOpenCount + if (buttonId != 15) {
            when (buttonId) {
                19, 37, 41 -> 2
                else -> 1
            }
        } else 1
        if (newOpenCount >= counterToShow) {
            // When the coin says no, the counter is not saved, so it stays below the threshold
            // value and the next call tries again.
            val showDialog = if (!randomizerEnabled) true else Random.nextBoolean()
            if (showDialog) {
                configInteractor.setReviewCounter(0)
                configInteractor.updateReviewConfigLocally(config.copy(ratingAvailable = false))
            }
            return showDialog
        } else {
            configInteractor.setReviewCounter(newOpenCount)
            return false
        }
    }

    companion object {
        private const val REVIEW_BOTTOM_SHEET = "REVIEW_BOTTOM"
    }
}
