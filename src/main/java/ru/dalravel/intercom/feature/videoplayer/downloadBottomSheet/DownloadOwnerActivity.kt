/*
 * Returns the hosting FragmentActivity; requireActivity throws when the fragment is detached.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal fun Fragment.downloadOwnerActivity(): FragmentActivity {
    return requireActivity()
}
