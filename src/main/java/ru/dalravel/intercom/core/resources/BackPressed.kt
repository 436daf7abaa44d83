package ru.dalravel.intercom.core.resources

import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/** On a tab screen back leaves the app instead of returning to the tab before. */
fun Fragment.setExitAppActionForBackPressedCallback() {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { requireActivity().finish() }
}
