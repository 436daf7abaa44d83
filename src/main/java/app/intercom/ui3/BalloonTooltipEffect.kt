package app.intercom.ui3

import androidx.compose.runtime.MutableState
import com.skydoves.balloon.compose.BalloonWindow
import keys.KeyItem
import keys.RfidTooltip
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the balloon chosen by the item's tooltip once both balloons are available.
 */
class BalloonTooltipEffect(
    private val firstBalloonState: MutableState<BalloonWindow?>,
    private val secondBalloonState: MutableState<BalloonWindow?>,
    private val tooltipState: KeyItem,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        // Nothing is shown until both states hold a balloon, even though only one of them is
        // shown.
        if (firstBalloonState.value == null) return
        if (secondBalloonState.value == null) return

        // Notifications shows the second balloon and rename the first. Any other value shows
        // neither.
        when (tooltipState.tooltip) {
            RfidTooltip.NOTIFICATIONS -> {
                secondBalloonState.value?.showAlignTop()
            }
            RfidTooltip.RENAME -> {
                firstBalloonState.value?.showAlignTop()
            }
            else -> Unit
        }
    }
}
