/*
 * Builds and caches a fragment's view binding on first read and registers a FragmentViewObserver
 * with the parent fragment manager; the observer later clears the cache and these fields, so the
 * next read builds a new binding and registers again.
 */
package ui.binding3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import delegates.LazyDelegate
import kotlin.reflect.KProperty
import z8.a_2

class FragmentBindingProperty<in T : Fragment, V : a_2>(
    id: Int,
    viewBinder: Any?
) : LazyDelegate<T, V>(id, viewBinder) {

    var fragmentManager: FragmentManager? = null
    var observer: FragmentViewObserver? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        var veb = cachedValue as V?
        if (veb == null) {
            veb = (initializer as (T) -> V)(thisRef)
            cachedValue = veb
        }

        // observer stays non-null while registered and is reset by FragmentViewObserver.
        if (observer != null)
            return veb

        // The manager is kept so the observer unregisters from the same instance it was registered
        // with.
        val fm = thisRef.parentFragmentManager
        fragmentManager = fm
        FragmentViewObserver(this, thisRef)
            .also {
                observer = it
                fm.registerFragmentLifecycleCallbacks(it, false)
            }

        return veb
    }
}
