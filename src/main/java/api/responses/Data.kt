package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "data" part of ConfigResponse.
 */
@Serializable
data class Data(
    /**
     * Включить ли удаленное логирование
     */
    @SerialName("feat_remote_logging")
    val featRemoteLogging: Boolean? = null,

    /**
     * Таймаут запрета повторного открытия двери.
     */
    @SerialName("open_door_lock_timeout")
    val openDoorLockTimeout: String? = null,
) {
    companion object {
    }
}
