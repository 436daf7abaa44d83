/*
 * Watches fragment-manager callbacks and, when onItemRemoved is called with the fragment it was
 * created for, drops the owner's cached binding and unregisters itself.
 */
package ui.binding3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core3.ApiDelegate
import app.textutil.TextViewHelper

class FragmentViewObserver(
    private val owner: FragmentBindingProperty<*, *>,
    fragment: Fragment
) : TextViewHelper() {

    private val fragment: Fragment? by ApiDelegate(fragment)


    override fun onItemRemoved(fragmentManager: FragmentManager, f: Fragment) {

        // Only the fragment this observer was created for releases the binding
        if (fragment == f) {

            owner.cachedValue = null
            // This must run before the manager field is nulled on the next line, since the call
            // needs that reference.
            owner.observer?.let { owner.fragmentManager?.unregisterFragmentLifecycleCallbacks(it) }
            owner.fragmentManager = null
            owner.observer = null
        }
    }
}
