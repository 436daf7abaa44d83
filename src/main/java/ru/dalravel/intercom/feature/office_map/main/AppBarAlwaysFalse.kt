/*
 * A no-argument Boolean function object that returns false on every call.
 */
package ru.dalravel.intercom.feature.office_map.main

internal object AppBarAlwaysFalse : Function0<Boolean> {

    override fun invoke() = false
}
