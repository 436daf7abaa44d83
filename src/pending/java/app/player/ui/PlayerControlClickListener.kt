package app.player.ui

import android.view.View
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

/**
 * Click listener for a player option at [index]; modes 0 and 1 also update
 * the UI state and notify the fragment about the clicked view.
 */
class PlayerControlClickListener(
    private val fragment: VideoPlayerFragment,
    private val index: Int,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Modes 0 and 1 differ only in the UI code sent first; both require a non-null
                // view for onOptionClicked.
                fragment.viewModel.updateUi(9)
                fragment.viewModel.selectOption(index)
                fragment.onOptionClicked(view!!)
            }

            1 -> {
                fragment.viewModel.updateUi(11)
                fragment.viewModel.selectOption(index)
                fragment.onOptionClicked(view!!)
            }

            else -> {
                // Other modes only select the option, with no UI update or fragment callback.
                fragment.viewModel.selectOption(index)
            }
        }
    }
}
