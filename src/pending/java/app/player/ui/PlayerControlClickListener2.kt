/*
 * Routes clicks from many player controls through one listener type. Each instance gets a fixed
 * actionId at construction, and onClick picks a branch by that id. The branches act on the
 * fragment and its view model: they show or hide controls and menus, open dialogs, reload the
 * stream, take a snapshot, rotate the screen and toggle the volume. The snapshot branch hands its
 * bitmap, or null, to PlayerResultCallback with id 6. Any id outside 0–11 falls through to the
 * volume branch.
 */
package app.player.ui

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import archivedate.ArchiveDatePickerDialog
import kotlinx.coroutines.flow.update
import requeststate.flow.PlaybackSpeedDialog
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

/**
 * The same fragment can own several listeners that differ only in actionId, and the id is read
 * again on every click.
 */
class PlayerControlClickListener2(
    val fragment: VideoPlayerFragment,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                fragment.toggleControls()
            }

            1 -> {
                ArchiveDatePickerDialog().show(fragment.childFragmentManager, "archive_date")
            }

            2 -> {
                fragment.closeMenus()
            }

            3 -> {
                fragment.hideControls()
                fragment.closeMenus()
            }

            4 -> {
                fragment.hideControls()
                PlaybackSpeedDialog().show(fragment.childFragmentManager, "playback_speed")
            }

            5 -> {
                // Reloads the current stream and clears the error flag.
                val viewModel = fragment.viewModel()
                // The url is read before it is cleared, because the next line overwrites the
                // value.
                val url = viewModel.streamUrl.value as String?
                viewModel.updateStreamUrl(null)
                viewModel.updateStreamUrl(url)
                viewModel.hasError.update { false }
            }

            6 -> {
                fragment.viewModel().reportAction(107)
                fragment.viewModel().selectPosition(-1)
                val player = fragment.player
                if (player != null && !player.D()) {
                    fragment.viewModel().savedState.put(false, "userWantsToPlay")
                }
                // The play button stays unclickable after this branch, and this listener never
                // turns it back on.
                fragment.binding().playButton.isClickable = false
            }

            7 -> {
                fragment.viewModel().reportAction(10)
                fragment.prepareOptionsMenu()
                // The menu is anchored to the clicked view, so a null view throws here.
                fragment.showOptionsMenu(v!!)
            }

            8 -> {
                fragment.viewModel().openGate()
            }

            9 -> {
                fragment.hideControls()
                fragment.viewModel().reportAction(105)
                // Function id 6 saves a non-null bitmap to the gallery and ignores null.
                val callback = PlayerResultCallback(fragment, 6)
                val surfaceView = fragment.binding().playerView.videoSurfaceView as SurfaceView
                // The bitmap has the surface's current pixel size, so the copy fills it one to
                // one.
                val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
                // PixelCopy delivers its result on the handler passed to it, and this dedicated
                // thread supplies that handler's looper. The thread is handed to the result
                // listener together with the callback and bitmap.
                val thread = HandlerThread("PixelCopier")
                try {
                    thread.start()
                    PixelCopy.request(
                        surfaceView,
                        bitmap,
                        PixelCopyResultListener(callback, bitmap, thread),
                        Handler(thread.looper)
                    )
                } catch (e: Exception) {
                    // If start or request throws, the thread is quit here and the callback
                    // receives null, so nothing is saved.
                    thread.quit()
                    callback.invoke(null)
                }
            }

            10 -> {
                fragment.hideControls()
                fragment.viewModel().requestCameraInfo()
            }

            11 -> {
                fragment.hideControls()
                // isLandscape is nullable. On null, neither branch runs and the orientation is
                // left as it is.
                val landscape = fragment.isLandscape()
                if (landscape == true) {
                    fragment.screenOrientation = "PORTRAIT"
                    fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else if (landscape == false) {
                    fragment.screenOrientation = "LAND"
                    fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }

            else -> {
                // Runs for every id not matched above, including negative ones.
                fragment.hideControls()
                val player = fragment.player
                if (player != null) {
                    player.J0()
                    // Toggles between muted and full volume.
                    if (player.A0 == 0.0f) {
                        fragment.viewModel().savedState.put(1.0f, "volumeValue")
                    } else {
                        fragment.viewModel().savedState.put(0.0f, "volumeValue")
                    }
                }
            }
        }
    }
}
