/*
 * Does nothing on a true result; on false, if the fragment still has a context, passes the
 * camera-access text, a Settings action and a Cancel action to a builder styled with the intercom
 * dialog overlay.
 */
package app.passlog2

import androidx.fragment.app.Fragment

import app.intercom.ui3.DialogActionListener
import app.permissions.SettingsClickListener

import ru.dalravel.intercom.R

class CameraPermissionListener(
    private val fragment: Fragment
) : f.b_2<Boolean> {

    override fun a(it: Boolean) {
        if (it) return

        // The context is null once the fragment is detached, and then no dialog is built.
        fragment.context?.run {
            val builder = pe.b_2(this, R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
            builder.c(R.string.allow_access_to_the_camera)
            builder.e(R.string.settings, SettingsClickListener(1, this, fragment))
                .d(R.string.cancel, DialogActionListener(fragment, 5))
                .b()
        }
    }

}
