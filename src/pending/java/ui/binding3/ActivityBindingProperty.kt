/*
 * Builds an activity's view binding on first read and caches it; that first read also stores the
 * activity and registers an l_2 callback object, built with this delegate, on the application.
 */
package ui.binding3

import android.app.Activity
import app.core3.ApiDelegate
import com.google.firebase.messaging.l_2
import delegates.LazyDelegate
import kotlin.reflect.KProperty
import z8.a_2

class ActivityBindingProperty<in T : Activity, V : a_2>(
    viewBinder: (T) -> V
) : LazyDelegate<T, V>(8, viewBinder) {

    private var lifecycleCallbacks: l_2? = null

    private var activity: Activity? by ApiDelegate(null)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        var binding = cachedValue as V?
        if (binding == null) {
            binding = (initializer as (T) -> V)(thisRef)
            cachedValue = binding
        }

        // A set lifecycleCallbacks means registration has already happened, so returning here
        // stops every later read from registering another callback.
        if (lifecycleCallbacks != null)
            return binding

        activity = thisRef

        val callbacks = l_2(2, this)
        lifecycleCallbacks = callbacks
        thisRef.application.registerActivityLifecycleCallbacks(callbacks)

        return binding
    }
}
