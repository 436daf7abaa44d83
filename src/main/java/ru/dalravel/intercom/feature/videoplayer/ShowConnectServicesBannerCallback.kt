/*
 * Function object that shows the fragment's connect-services banner each time it is invoked.
 */
package ru.dalravel.intercom.feature.videoplayer

internal class ShowConnectServicesBannerCallback(
  private val receiver: VideoPlayerFragment,
) : () -> Unit {
  override fun invoke() {
    receiver.showConnectServicesBanner()
  }
}
