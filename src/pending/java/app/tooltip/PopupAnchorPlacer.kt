package app.tooltip

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import app.popup.PopupParams

/**
 * Places the popup above the anchor. The horizontal offset can be centred over the anchor, and the
 * content is moved when the start would fall left of the screen edge.
 */
class PopupAnchorPlacer(
	private val centered: Boolean,
	private val xOffset: Int,
	private val params: PopupParams
) : Function2<View, PopupWindow, Unit> {

	override fun invoke(anchor: View, popup: PopupWindow) {
		// Combined height for the y offset. A drop-down normally opens below the anchor, so moving
		// up by both heights puts the popup's bottom at the anchor's top.
		val height = popup.contentView.measuredHeight + anchor.measuredHeight
		val popupWidth = popup.contentView.measuredWidth
		var correctXOffset = xOffset
		if (centered) {
			// For example, an anchor 100 wide and a popup 160 wide add (100 - 160) / 2 = -30.
			correctXOffset += (anchor.measuredWidth - popupWidth) / 2
		}
		val location = IntArray(2)
		anchor.getLocationOnScreen(location)
		val origin = location[0].toFloat()
		// Shift the content back on screen when the popup would start left of it
		if (-correctXOffset > origin) {
			// Runs only when origin + offset < 0. For example, origin 20 and offset -50 give
			// translationX -30.
			popup.contentView.translationX = origin + correctXOffset
		}
		val gravity = if (params.position == VerticalPlacement.TOP) Gravity.TOP else Gravity.BOTTOM
		// This is a bitwise OR, so params.gravity is combined with the TOP/BOTTOM choice
		// before it reaches the popup.
		popup.showAsDropDown(anchor, correctXOffset, -height, params.gravity or gravity)
	}
}
