/*
 * Holds the mutex value with a subscriber that stays null until assigned.
 */
package app.session

import hp.d_2
import xg.Subscriber

data class Dependency(
    val mutex: d_2,
    var subscriber: Subscriber? = null
)
