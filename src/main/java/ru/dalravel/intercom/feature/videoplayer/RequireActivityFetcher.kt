/*
 * Supplies the fragment's activity lazily, and requireActivity throws if the fragment is detached
 * when called.
 */
package ru.dalravel.intercom.feature.videoplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class RequireActivityFetcher(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
