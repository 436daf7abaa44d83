package app.gate

import ru.dalravel.intercom.R

/**
 * Only 0 shows the widget-create error. Every other value reports this_.window through
 * fallbackReporter.
 */
suspend fun errorToast(bottomNavigation: Int, this_: SelectGateViewModel) {
    when (bottomNavigation) {
        0 -> this_.errorReporter.d(R.string.widget_create_error)
        else -> this_.fallbackReporter.d(this_.window)
    }
}
