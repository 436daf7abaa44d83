/*
 * Returns the dialog's host activity as a no-argument function. Both action ids call
 * requireActivity(), so calling it throws IllegalStateException when the dialog is not attached to
 * an activity.
 */
package app.download

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda
import ru.dalravel.intercom.feature.video_player.impl.downloadBottomSheet.DownloadDialog

class DownloadDialogActivityProvider(
    val dialog: DownloadDialog,
    val actionId: Int
) : Lambda<FragmentActivity>(0), () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        when (actionId) {
            0 -> {
                val activity = dialog.requireActivity()
                return activity
            }
            else -> {
                val activity = dialog.requireActivity()
                return activity
            }
        }
    }
}
