/*
 * Implements one Function1 whose behaviour is fixed by functionID at construction, so a single
 * class serves as several different callbacks for the video player fragment. invoke casts its
 * untyped argument to whatever the chosen branch expects: a URL, a list index, a back callback, a
 * scale factor, a download id, a bitmap or a mode. An argument of another type throws
 * ClassCastException. Branch 4 returns a formatted string and every other branch returns Unit. Ids
 * outside 0–6 reach the mode branch. PlayerControlClickListener2 builds one with id 6 to receive
 * snapshots.
 */
package app.player.ui

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import belverix.BackCallback
import kotlinx.coroutines.launch
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import ui.ModeKind
import ui.UiState
import kotlin.NoWhenBranchMatchedException

class PlayerResultCallback(
    val fragment: VideoPlayerFragment,
    val functionID: Int
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (functionID) {
            0 -> {
                // A null url does nothing at all, and userWantsToPlay is not written either.
                val playUrl = (param as String?)
                if (playUrl != null) {
                    fragment.player?.let {
                        it.O(j5.y_2.a(playUrl))
                        it.s0()
                        it.y0(true)
                        // hasStarted is set before startPosition is checked, so the first playback
                        // counts as started even when there is no start position to seek to.
                        if (!fragment.viewModel().hasStarted) {
                            fragment.viewModel().hasStarted = true
                            // return@let leaves only the let block, so the userWantsToPlay write
                            // below still runs.
                            val startPos = fragment.viewModel().startPosition ?: return@let
                            if (fragment.viewModel().source.state.value != VideoSource || fragment.viewModel().pendingSeek) {
                                it.J(5, startPos)
                            }
                        }
                    }
                    // This is written for any non-null url, even when the fragment has no player.
                    fragment.viewModel().savedState.put(true, "userWantsToPlay")
                }
                return Unit
            }

            1 -> {
                // The branch acts only in playbackMode 7 and only with a non-null index.
                val index = param as Int?
                if (fragment.viewModel().playbackMode != 7 || index == null) {
                    return Unit
                }

                // The index must lie in [0, itemCount). With 5 items, only 0 through 4 pass.
                val count = fragment.eventsAdapter.itemCount
                if (index < 0 || index >= count) {
                    return Unit
                }

                try {
                    val list = fragment.binding().eventsList
                    // The scroll request is skipped while the list is being dragged or is
                    // settling.
                    if (list != null && list.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The smooth scroll runs in the view lifecycle scope, so it is cancelled
                        // when the fragment's view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.binding().eventsList?.smoothScrollToPosition(index)
                        }
                    }
                    return Unit
                } catch (e: Exception) {
                    // Any failure is swallowed, so the caller always gets Unit.
                    return Unit
                }
            }

            // Applies the same checks as branch 1, but jumps straight to the position without
            // animation and without launching a coroutine.
            2 -> {
                val index = param as Int?
                if (fragment.viewModel().playbackMode != 7 || index == null) {
                    return Unit
                }
                val count = fragment.eventsAdapter.itemCount
                if (index < 0 || index >= count) {
                    return Unit
                }

                try {
                    val list = fragment.binding().eventsList
                    if (list != null && list.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        fragment.binding().eventsList?.scrollToPosition(index)
                    }
                    return Unit
                } catch (e: Exception) {
                    return Unit
                }
            }

            3 -> {
                // The cast only checks the argument's type, and the value is not used after it.
                param as BackCallback
                // All four placements are released before the controls toggle.
                fragment.verticalPlacementA?.release()
                fragment.verticalPlacementB?.release()
                fragment.verticalPlacementD?.release()
                fragment.verticalPlacementC?.release()
                fragment.toggleControls()
                return Unit
            }

            4 -> {
                val factor = param as Float
                // The factor fills the format argument of the scale_factor string, and that string
                // is returned instead of Unit.
                return fragment.getString(R.string.scale_factor, factor)
            }

            5 -> {
                val downloadId = param as Long
                val query = android.app.DownloadManager.Query().setFilterById(downloadId)
                // use closes the cursor even if reading a column throws.
                fragment.downloadManager.value.query(query).use { cursor ->
                    if (cursor.count > 0 && cursor.moveToFirst()) {
                        val downloaded =
                            cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val total =
                            cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        // Skipping a zero total avoids dividing by zero.
                        if (total != 0L) {
                            // Multiplying before dividing keeps the integer precision. For 512 of
                            // 2048 bytes, 51200 / 2048 gives 25, whereas 512 / 2048 first would
                            // give 0.
                            val percent = (100 * downloaded.toLong() / total).toInt()
                            fragment.viewModel().updateDownloadProgress(percent, downloadId)
                        }
                    }
                }
                return Unit
            }

            6 -> {
                // A null bitmap, as sent after a failed pixel copy, saves nothing.
                val bitmap = param as Bitmap?
                if (bitmap != null) {
                    fragment.viewModel().saveBitmapToGallery(
                        bitmap,
                        fragment.context?.applicationContext
                    )
                }
                return Unit
            }

            else -> {
                val state = param as ModeKind
                // The offline error is reported only when no stop is scheduled and the state is
                // not second. The states first, third and fourth trigger it, and any other state
                // throws.
                if (!fragment.viewModel().scheduledStop.value && state != UiState.second) {
                    when (state) {
                        UiState.first, UiState.third, UiState.fourth -> {
                            fragment.viewModel().deviceOfflineError()
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
        }
    }
}
