package app.gate

import ru.dalravel.intercom.R

/**
 * Only 0 sends the widget-create error through errorChannel. Every other value sends the widget id
 * through resultChannel.
 */
suspend fun errorToast(bottomNavigation: Int, this_: SelectGateViewModel) {
    when (bottomNavigation) {
        0 -> this_.errorChannel.d(R.string.widget_create_error)
        else -> this_.resultChannel.d(this_.widgetId)
    }
}
