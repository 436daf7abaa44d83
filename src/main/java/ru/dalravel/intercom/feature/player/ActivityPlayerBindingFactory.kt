/*
 * Builds the player screen's view binding from an activity by looking up the view with the given
 * root id and binding the generated ActivityPlayerBinding to it.
 */
package ru.dalravel.intercom.feature.player

import android.app.Activity
import android.view.View
import dev.androidbroadcast.vbpd.internal.requireViewByIdCompat
import ru.dalravel.intercom.feature.player.databinding.ActivityPlayerBinding

class ActivityPlayerBindingFactory(private val viewBindingRootId: Int) : (Activity) -> ActivityPlayerBinding {

    override fun invoke(activity: Activity): ActivityPlayerBinding {
        val rootView = activity.requireViewByIdCompat<View>(viewBindingRootId)
        return ActivityPlayerBinding.bind(rootView)
    }
}
