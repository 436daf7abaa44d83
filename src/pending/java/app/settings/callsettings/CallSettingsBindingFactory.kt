/*
 * Builds the view binding for one of two call-settings layouts from a fragment's existing root
 * view. Type 0 gathers a list and a toolbar into a RecyclerBinding; any other type gathers two
 * cards, a progress indicator, a switch, a toolbar and a text view into a SettingsBinding. Each
 * required view is looked up in a fixed order and the chain stops at the first null result,
 * throwing a NullPointerException that names that view's resource.
 */
package app.settings.callsettings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding4.RecyclerBinding
import app.ui.binding4.SettingsBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.dalravel.intercom.R

class CallSettingsBindingFactory(private val type: Int) : Function1<Fragment, ViewBinding> {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this factory
        // can only be invoked after the fragment's view exists.
        val view = fragment.requireView()
        when (type) {
            0 -> {
                // id always holds the lookup in progress, so after a null result it names the
                // absent view; for example, a found list with a null toolbar leaves id at
                // R.id.toolbar and the message names the toolbar.
                var id = R.id.rvRingtone
                // The nullable cast lets an absent view fall through to the exception below, while
                // a view of some other type fails here with ClassCastException.
                val list = androidx.media3.common.audio.i.j(R.id.rvRingtone, view) as RecyclerView?
                if (list != null) {
                    id = R.id.toolbar
                    val toolbar = androidx.media3.common.audio.i.j(R.id.toolbar, view) as MaterialToolbar?
                    if (toolbar != null) {
                        // The root itself is cast to LinearLayout, so a layout with another root
                        // type fails with ClassCastException rather than the missing-view message.
                        return RecyclerBinding(view as LinearLayout, list, toolbar)
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns the numeric id
                // into its resource name for the message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Same pattern as type 0 with seven checks; when several views are absent, the
                // first one in this order is the one reported.
                var id = R.id.cardCallSettings
                val cardCallSettings =
                    androidx.media3.common.audio.i.j(R.id.cardCallSettings, view) as MaterialCardView?
                if (cardCallSettings != null) {
                    id = R.id.cardNotifications
                    val cardNotifications =
                        androidx.media3.common.audio.i.j(R.id.cardNotifications, view) as MaterialCardView?
                    if (cardNotifications != null) {
                        id = R.id.ivNotifications
                        // ivNotifications is only checked for presence and is not passed to
                        // SettingsBinding, yet a null result still aborts the build.
                        if ((androidx.media3.common.audio.i.j(R.id.ivNotifications, view) as ImageView?) != null) {
                            id = R.id.progressNotifications
                            val progressNotifications =
                                androidx.media3.common.audio.i.j(R.id.progressNotifications, view) as CircularProgressIndicator?
                            if (progressNotifications != null) {
                                id = R.id.switchNotifications
                                val switchNotifications =
                                    androidx.media3.common.audio.i.j(R.id.switchNotifications, view) as MaterialSwitch?
                                if (switchNotifications != null) {
                                    id = R.id.toolbar
                                    val toolbar =
                                        androidx.media3.common.audio.i.j(R.id.toolbar, view) as MaterialToolbar?
                                    if (toolbar != null) {
                                        id = R.id.tvCallSettings
                                        val tvCallSettings =
                                            androidx.media3.common.audio.i.j(R.id.tvCallSettings, view) as TextView?
                                        if (tvCallSettings != null) {
                                            return SettingsBinding(
                                                view as LinearLayout,
                                                cardCallSettings,
                                                cardNotifications,
                                                progressNotifications,
                                                switchNotifications,
                                                toolbar,
                                                tvCallSettings
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any failed check in the nested chain ends here with id still set to the view
                // whose lookup returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
