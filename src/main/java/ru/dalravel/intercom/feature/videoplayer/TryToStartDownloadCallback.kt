package ru.dalravel.intercom.feature.videoplayer

/**
 * Passes both Long values and the String to tryToStartDownload.
 */
internal class TryToStartDownloadCallback(
  private val receiver: VideoPlayerFragment,
) : Function3<Long, Long, String, Unit> {
  override fun invoke(
    p1: Long,
    p2: Long,
    p3: String,
  ) {
    receiver.tryToStartDownload(p1, p2, p3)
  }
}
