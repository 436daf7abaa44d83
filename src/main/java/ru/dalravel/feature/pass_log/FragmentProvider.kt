/*
 * Wraps an existing Fragment as a function that returns that same instance.
 */
package ru.dalravel.feature.pass_log

import androidx.fragment.app.Fragment

public class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
