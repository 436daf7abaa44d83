package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Call function that request status and progress for downloading
 */
internal suspend fun DownloadDialog.observeDownloadChanges() {
    // The block restarts each time the dialog reaches CREATED and is cancelled when it drops below
    // it.
    this.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
        updateDownloadProgress()
    }
}
