package app.player.ui

import app.dto.DownloadDto

/**
 * Mode 0: maps the download list and the connection mode to the state of the downloads panel.
 * Other modes: keeps whichever of two hints takes priority.
 */
class DownloadListUpdater(
    private val target: Any?,
    private val mode: Int,
) {

    /**
     * The cast to List<DownloadDto> cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        return when (mode) {
            0 -> {
                val list = first as List<DownloadDto>?
                val connection = second as ConnectionMode
                if (connection == ConnectionMode.Live) {
                    val vm = target as VideoPlayerViewModel
                    // A null or empty list gives DownloadsUnavailable even in live mode.
                    if (vm.isReady && vm.isActive && !list.isNullOrEmpty()) {
                        DownloadsVisible(list)
                    } else {
                        DownloadsUnavailable
                    }
                } else {
                    // Outside live mode the panel is hidden whatever the list holds.
                    DownloadsHidden
                }
            }

            else -> select(first as w7.s_2, second as w7.s_2, target as w7.a0_2)
        }
    }

    /**
     * Returns [current] when its counter is higher than the one of [previous];
     * on equal counters the tie is decided by [loadType].
     */
    fun select(previous: w7.s_2, current: w7.s_2, loadType: w7.a0_2): w7.s_2 {
        val prefersCurrent = when {
            // The higher counter wins: current.a 3 over previous.a 2 keeps current; only equal
            // counters reach w7.r_2.c.
            current.a > previous.a -> true
            current.a < previous.a -> false
            else -> w7.r_2.c(current.b, previous.b, loadType)
        }
        return if (prefersCurrent) current else previous
    }
}
