/*
 * Applies one boolean to the video player fragment, with the ordinal fixed at construction
 * choosing the effect: bookmark state, gesture handling with the open-door button, control
 * visibility, the progress view, or, for any other ordinal, the player.
 */
package app.player.ui

import menu.OptionsMenu
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

internal class VideoPlayerCoroutine(private val fragment: VideoPlayerFragment, private val ordinal: Int) {

    operator fun invoke(z: Boolean): Unit {
        when (ordinal) {
            0 -> {
                // True shows the checked bookmark icon, hides the add-favourite item and shows the
                // remove one; menu items change only when both the popup and its menu exist, and
                // any exception from the item lookup is swallowed.
                fragment.binding().bookmarkButton?.setImageResource(
                    if (z) R.drawable.ic_bookmark_checked else R.drawable.ic_bookmark_unchecked
                )
                val popupMenu = fragment.popupMenu
                if (popupMenu != null) {
                    val menu = popupMenu.b as OptionsMenu?
                    if (menu != null) {
                        try {
                            menu.findItem(R.id.actionAddFavorite).isVisible = !z
                            menu.findItem(R.id.actionRemoveFavorite).isVisible = z
                        } catch (e: Exception) {}
                    }
                }
            }
            1 -> {
                fragment.gestureDetector.handler.enabled = z
                val openDoorButton = fragment.binding().openDoorButton
                val isFullscreen = fragment.isFullscreen()
                val isFullscreen2 = fragment.isFullscreen()
                val isKiosk = isFullscreen2 == true
                // 8 is View.GONE and 0 View.VISIBLE: the button hides in fullscreen or when the
                // event filter's current value equals DefaultEvents.
                openDoorButton.visibility = if (isFullscreen == true || fragment.viewModel().eventFilter.state.value == DefaultEvents) 8 else 0
            }
            2 -> {
                val binding = fragment.binding()
                val animate = binding.controlsLayout.animate()
                // Visibility is set before the 300 ms fade so a fade-in can be seen; a fade-out
                // does not change visibility here.
                if (z) {
                    binding.controlsLayout.visibility = 0
                }
                val viewPropertyAnimator = animate.setDuration(300L)
                val alpha = if (z) 1.0f else 0.0f
                viewPropertyAnimator.alpha(alpha)
                viewPropertyAnimator.setListener(androidx.recyclerview.widget.b0_2(2, binding, z))
                fragment.onControlsVisibilityChanged()
                fragment.binding().extraControls.visibility = if (z) 0 else 8
            }
            3 -> {
                val progressView = fragment.binding().progressView
                val visibility = if (z) 0 else 8
                progressView.visibility = visibility
            }
            else -> {
                // Passes z to the player only when one exists.
                fragment.player?.y0(z)
            }
        }
    }
}
