package app.intercom.ui3

import com.skydoves.balloon.compose.BalloonWindow
import kotlinx.coroutines.CoroutineScope
import r0.t0_2
import model.RfidItem
import rfidmodel.RfidTooltip

/**
 * Shows the balloon chosen by the item's tooltip once both balloons are available.
 */
class BalloonTooltipEffect(
    private val firstBalloonState: t0_2<BalloonWindow?>,
    private val secondBalloonState: t0_2<BalloonWindow?>,
    private val tooltipState: RfidItem,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        // Nothing is shown until both states hold a balloon, even though only one of them is
        // shown.
        if (firstBalloonState.value == null) return
        if (secondBalloonState.value == null) return

        // First shows the second balloon and Second shows the first. Any other value shows
        // neither.
        when (tooltipState.tooltip) {
            RfidTooltip.First -> {
                secondBalloonState.value?.showAlignTop()
            }
            RfidTooltip.Second -> {
                firstBalloonState.value?.showAlignTop()
            }
            else -> Unit
        }
    }
}
