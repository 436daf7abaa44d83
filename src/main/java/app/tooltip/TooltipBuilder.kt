/*
 * Holds the settings for a tooltip tied to one anchor view as mutable properties with defaults:
 * shown below the anchor, start gravity, auto-dismiss on and dismiss-on-outside off.
 */
package app.tooltip

import android.content.Context
import android.view.Gravity
import android.view.View

class TooltipBuilder(
    val anchorView: View,
) {

    /**
     * Read once at construction, from the anchor's context.
     */
    val context: Context = anchorView.context

    public var text: String = ""
    public var textStyle: () -> Any? = { null }
    public var iconStyle: () -> Any? = { null }
    public var placement: TooltipPlacement = TooltipPlacement.BOTTOM
    public var textGravity: Int = Gravity.START
    public var contentGravity: Int = Gravity.START
    public var autoDismiss: Boolean = true
    public var dismissOnOutside: Boolean = false
    public var onShown: () -> Unit = {}
    public var onDismissed: () -> Unit = {}
}

/** Which side of the anchor the tooltip shows on. */
enum class TooltipPlacement { TOP, BOTTOM }
