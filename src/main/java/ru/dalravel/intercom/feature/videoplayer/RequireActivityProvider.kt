/*
 * Returns the fragment's host activity on each invoke, and requireActivity throws if it is not
 * attached then.
 */
package ru.dalravel.intercom.feature.videoplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class RequireActivityProvider(
  private val fragment: Fragment,
) : Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity = fragment.requireActivity()
}
