/*
 * On each call, reads the current SdkConfig from the holder. When its client mode config reports
 * partial sync, it logs the change and calls onModeChanged(false) on the injected repository;
 * otherwise it does nothing.
 */
package app.coroutines2

import app.config.SdkConfig
import app.holder.TypedHolder
import com.vk.push.common.Logger
import markup.nodes.DownloadStatePreparing

internal class ClientModeSwitcher(
    private val clientSdkConfig: TypedHolder<SdkConfig>,
    private val modeRepository: DownloadStatePreparing,
    private val logger: Logger
) {

    suspend fun applyClientMode() {
        val shouldUsePart = clientSdkConfig.value.clientModeConfig.usePartialSync()
        if (shouldUsePart) {
            logger.info("client sdk mode changed")
            modeRepository.onModeChanged(false)
        }
    }
}
