/*
 * Switches the bottom sheet between its settings panel and its info panel based on the ScreenState
 * from the view model. collectScreenState passes each emitted state to renderScreenState, which
 * toggles visibility and fills in the preparing texts.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import android.view.View
import androidx.core.content.res.ResourcesCompat
import ru.dalravel.intercom.feature.videoplayer.R

/**
 * Update UI when ScreenState has changed
 *
 * @param screenState current ScreenState
 */
internal fun DownloadDialog.renderScreenState(screenState: ScreenState) {
    when (screenState) {
        ScreenState.VideoDownloadSettings -> {
            binding.llDownloadSetting.visibility = View.VISIBLE
            binding.llDownloadInfo.visibility = View.GONE
        }
        ScreenState.VideoDownloadPreparing -> {
            binding.llDownloadSetting.visibility = View.GONE
            binding.llDownloadInfo.visibility = View.VISIBLE

            binding.tvInfoTitle.setText(R.string.video_download_preparing_title)
            binding.tvInfoContent.setText(R.string.video_download_preparing_body)
            binding.ivDownloadInfo.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_download_preparing,
                    null
                )
            )
            // Resets the bar and the percentage label to 0 so that the preparing screen starts at
            // 0% and does not show an earlier value.
            binding.pbDownload.progress = 0
            binding.tvDownloadProgress.text =
                resources.getString(R.string.video_download_percentage, 0)
        }
    }
}

/**
 * Collect the screen state
 */
internal suspend fun DownloadDialog.collectScreenState() {
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    downloadViewModel.screenState.collect { screenState -> renderScreenState(screenState) }
}
