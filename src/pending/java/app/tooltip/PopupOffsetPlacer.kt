/*
 * Shows a popup above its anchor using measured sizes, so both views must be measured before this
 * runs; the popup can be centred horizontally on the anchor.
 */
package app.tooltip

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import app.popup.PopupParams

class PopupOffsetPlacer(
	private val baseOffset: Int,
	private val centered: Boolean,
	private val xOffset: Int,
	private val params: PopupParams
) : Function2<View, PopupWindow, Unit> {

	override fun invoke(anchor: View, popup: PopupWindow) {
		val popupHeight = popup.contentView.measuredHeight
		val anchorHeight = anchor.measuredHeight
		// Example: anchor 40 high, popup 100, baseOffset 8 gives 0 - 40 - 100 + 8 = -132, so from
		// the anchor's bottom edge the popup rises by both heights, less 8.
		val yOffset = 0 - anchorHeight - popupHeight + baseOffset
		val popupWidth = popup.contentView.measuredWidth
		var xOffsetCorrected = xOffset
		if (centered) {
			// Example: anchor 200 wide and popup 120 wide add 40, which centres the popup over the
			// anchor.
			xOffsetCorrected += (anchor.measuredWidth - popupWidth) / 2
		}
		val location = IntArray(2)
		anchor.getLocationOnScreen(location)
		val locationX = location[0].toFloat()
		// Shift the content back on screen when the popup would start left of it
		if (-xOffsetCorrected > locationX) {
			popup.contentView.translationX = locationX + xOffsetCorrected
		}
		popup.showAsDropDown(anchor, xOffsetCorrected, yOffset, params.gravity or Gravity.TOP)
	}
}
