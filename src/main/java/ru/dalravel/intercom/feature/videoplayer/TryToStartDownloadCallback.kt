/*
 * Forwards start, length and name unchanged to the fragment's tryToStartDownload as a
 * three-argument function.
 */
package ru.dalravel.intercom.feature.videoplayer

internal class TryToStartDownloadCallback(
  private val receiver: VideoPlayerFragment,
) : Function3<Long, Long, String, Unit> {
  override fun invoke(
    start: Long,
    length: Long,
    name: String,
  ) {
    receiver.tryToStartDownload(start, length, name)
  }
}
