/*
 * Exposes the view model as a (Long, Boolean) function that passes archive time selections through
 * unchanged.
 */
package ru.dalravel.intercom.feature.videoplayer

internal class ArchiveTimeSelectedListener(
    private val receiver: VideoPlayerViewModel
) : Function2<Long, Boolean, Unit> {
    override fun invoke(
        time: Long,
        isUserAction: Boolean
    ) {
        receiver.onArchiveTimeSelected(time, isUserAction)
    }
}
