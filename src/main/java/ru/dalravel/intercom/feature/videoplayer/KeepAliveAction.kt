/*
 * Sends one keep-alive for the stream's Axxon source through the interactor, logging any exception
 * instead of passing it to the caller.
 */
package ru.dalravel.intercom.feature.videoplayer

import android.util.Log
import app.dto.StreamSourceDto

internal suspend fun VideoPlayerViewModel.keepAliveAction(streamSource: StreamSourceDto) {
try {
    streamInteractor.keepAliveAxxon(streamSource.axxonDto)
} catch (e: Exception) {
    Log.e("Keep alive", e.message.toString())
}
}
