/*
 * Forwards each emitted start time, null included, to the dialog's renderStartTime, one call per
 * emission.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedTimeCollector(
    private val dialog: DownloadDialog,
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        dialog.renderStartTime(value)
    }
}
