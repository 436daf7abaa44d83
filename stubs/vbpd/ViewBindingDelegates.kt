// Stand-in for the ViewBindingPropertyDelegate library (dev.androidbroadcast.vbpd), which no
// registry here serves: the view-binding delegates the screens call, nothing more.
package dev.androidbroadcast.vbpd

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's view binding, made on first use from the fragment's view and dropped with the
 * view, so a later view gets its own.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(viewBinder: (View) -> T): ReadOnlyProperty<F, T> =
    object : ReadOnlyProperty<F, T> {
        private var binding: T? = null

        override fun getValue(thisRef: F, property: KProperty<*>): T {
            binding?.let { return it }
            val owner = thisRef.viewLifecycleOwner
            // Asked for in onDestroyView, once the view's lifecycle has ended: made, not kept.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return viewBinder(thisRef.requireView())
            return viewBinder(thisRef.requireView()).also {
                binding = it
                owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        binding = null
                    }
                })
            }
        }
    }

/** The same delegate, under the name the dialog fragments call. */
fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(viewBinder: (View) -> T): ReadOnlyProperty<F, T> =
    viewBinding(viewBinder)

/** The same delegate, made from the fragment rather than its view. */
fun <F : Fragment, T : ViewBinding> F.fragmentViewBinding(viewBinder: (F) -> T): ReadOnlyProperty<F, T> =
    viewBinding { viewBinder(this) }

/** The activity's view binding, made on first use from its content, once the layout is set. */
fun <A : ComponentActivity, T : ViewBinding> A.viewBinding(viewBinder: (A) -> T): ReadOnlyProperty<A, T> =
    object : ReadOnlyProperty<A, T> {
        private var binding: T? = null

        override fun getValue(thisRef: A, property: KProperty<*>): T =
            binding ?: viewBinder(thisRef).also { binding = it }
    }
