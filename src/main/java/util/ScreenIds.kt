package util

import ru.dalravel.intercom.R

/**
 * The destination ids the screens compare against; the bottom bar's items carry the same ids.
 */
object ScreenIds {
    @JvmField val home = R.id.home
    @JvmField val favorites = R.id.favorites
    @JvmField val eventLog = R.id.eventLog
    @JvmField val profile = R.id.profile
}
