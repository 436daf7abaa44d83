package app.tooltip

import android.content.Context
import android.view.Gravity
import android.view.View
import app.factory.FactorySupplier

/**
 * Mutable tooltip settings. The context comes from the anchor when the builder is constructed.
 */
class TooltipBuilder(
    val anchorView: View,
) {

    val context: Context = anchorView.context

    public var text: String = ""
    public var textStyle: () -> Any? = FactorySupplier(27)
    public var iconStyle: () -> Any? = FactorySupplier(27)
    /**
     * Defaults: below the anchor, start-aligned, closes by itself, not closed by outside touches.
     */
    public var placement: VerticalPlacement = VerticalPlacement.BOTTOM
    public var textGravity: Int = Gravity.START
    public var contentGravity: Int = Gravity.START
    public var autoDismiss: Boolean = true
    public var dismissOnOutside: Boolean = false
}
