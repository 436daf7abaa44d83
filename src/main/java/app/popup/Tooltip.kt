/*
 * Shows text in a padded, accent-coloured PopupWindow below or above an anchor view. show sets the
 * outside-tap, dismiss and tap handlers, then posts placement to the anchor's queue so the anchor
 * has its size when the offset is worked out.
 */
package app.popup

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipPlacement
import ru.dalravel.intercom.R

/**
 * The builder's text in a popup on the chosen side of its anchor. With autoDismiss a tap on it
 * closes it; with dismissOnOutside a tap elsewhere does too.
 */
class Tooltip(private val builder: TooltipBuilder) {

    private val popup = PopupWindow(
        TextView(builder.context).apply {
            text = builder.text
            gravity = builder.textGravity
            setPadding(32, 24, 32, 24)
            setBackgroundResource(R.color.background_accent_themed)
            setTextColor(context.getColor(R.color.text_contrast_themed))
        },
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )

    val isShowing: Boolean
        get() = popup.isShowing

    fun show() {
        popup.isOutsideTouchable = builder.dismissOnOutside
        // onDismissed runs for any dismissal: a tap on the popup, a tap outside or a direct
        // dismiss call.
        popup.setOnDismissListener { builder.onDismissed() }
        if (builder.autoDismiss) popup.contentView.setOnClickListener { dismiss() }
        builder.anchorView.post {
            popup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // TOP lifts the popup by the anchor's height plus its own. For example, an anchor of
            // 48 px and a tooltip of 60 px give y = -108, which puts the tooltip just above the
            // anchor.
            val y = if (builder.placement == TooltipPlacement.TOP) {
                -(builder.anchorView.height + popup.contentView.measuredHeight)
            } else 0
            popup.showAsDropDown(builder.anchorView, 0, y, builder.contentGravity)
            builder.onShown()
        }
    }

    fun dismiss() = popup.dismiss()
}
