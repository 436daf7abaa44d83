/*
 * Serves VideoPlayerFragment as its permission-result callback, window-insets listener and
 * menu-item click listener; type chooses which permission flow a result belongs to.
 */
package app.player.ui

import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import app.intercom.ui.DialogButtonListener
import app.tasks.ScopedTask
import kotlinx.coroutines.launch
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

class VideoPlayerListener(
    private val fragment: VideoPlayerFragment,
    private val type: Int
) : ActivityResultCallback<Map<String, Boolean>>, n.n2_2, OnApplyWindowInsetsListener {
    /**
     * For type 0 a full grant starts the download and any denial shows a dialog with settings and
     * cancel buttons; for other types only a denial does anything, with the same dialog but
     * listeners built with 1 and 7. An empty result counts as fully granted, since all on no
     * entries is true.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (type != 0) {
            val allGranted = result.entries.all { it.value }
            if (!allGranted) {
                pe.b_2(fragment.requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
                    .c(R.string.download_need_permission)
                    .e(R.string.settings, DialogClickListener(fragment, 1))
                    .d(R.string.cancel, DialogButtonListener(7))
                    .b()
            }
            return
        }
        val allGranted = result.entries.all { it.value }
        if (allGranted) {
            fragment.startDownload()
            return
        }
        pe.b_2(fragment.requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
            .c(R.string.download_need_permission)
            .e(R.string.settings, DialogClickListener(fragment, 0))
            .d(R.string.cancel, DialogButtonListener(6))
            .b()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(519)
        // The bar insets become the view's padding and are kept on the fragment, and the insets
        // are returned unconsumed.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        fragment.systemBarsInsets = systemBars
        return insets
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the add and remove items launch the same ScopedTask in the view model's scope
            // and report the click handled; any other item returns false.
            R.id.actionAddFavorite, R.id.actionRemoveFavorite -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = ScopedTask(viewModel, null))
                true
            }
            else -> false
        }
    }
}
