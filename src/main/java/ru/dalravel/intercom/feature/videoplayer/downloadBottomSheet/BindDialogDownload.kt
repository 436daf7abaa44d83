/*
 * Wraps the fragment's current root view in DialogDownloadBinding; requireView throws when no view
 * exists.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import androidx.fragment.app.Fragment

import ru.dalravel.intercom.feature.videoplayer.databinding.DialogDownloadBinding

internal fun Fragment.bindDialogDownload(): DialogDownloadBinding {
    return DialogDownloadBinding.bind(requireView())
}
