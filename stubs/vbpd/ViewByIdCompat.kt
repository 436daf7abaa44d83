// Part of the ViewBindingPropertyDelegate stand-in (see ViewBindingDelegates.kt): the view lookup
// the activity bindings call.
package dev.androidbroadcast.vbpd.internal

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

/** The activity's view with this id; fails when the layout has none. */
fun <V : View> Activity.requireViewByIdCompat(@IdRes id: Int): V =
    requireNotNull(findViewById(id)) { "No view with id $id" }
