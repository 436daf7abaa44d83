/*
 * Supplies the fragment's hosting activity on each call through requireActivity, which throws
 * IllegalStateException when the fragment is not attached.
 */
package app.player.ui

import androidx.fragment.app.FragmentActivity
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

// Both ordinals supply the hosting activity
internal class RequireActivityLambda(private val fragment: VideoPlayerFragment, ordinal: Int) : () -> FragmentActivity {
    private val ordinal: Int = ordinal

    override fun invoke(): FragmentActivity {
        val activity = fragment.requireActivity()
        return activity
    }
}
