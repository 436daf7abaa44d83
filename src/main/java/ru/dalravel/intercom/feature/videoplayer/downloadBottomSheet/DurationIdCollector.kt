/*
 * Maps each selected duration index through the view model's durationlist and shows the result in
 * tvSelectDuration.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import kotlinx.coroutines.flow.FlowCollector

internal class DurationIdCollector(
    private val dialog: DownloadDialog,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        dialog.binding.tvSelectDuration.setText(dialog.downloadViewModel.durationlist[value])
    }
}
