package api.responses

import kotlinx.serialization.Serializable

/**
 * ConfigDataSerializer maps fields by position: featRemoteLogging is 0 and openDoorLockTimeout is
 * 1.
 */
@Serializable(with = ConfigDataSerializer::class)
data class Data(
    /**
     * Включить ли удаленное логирование
     */
    val featRemoteLogging: Boolean? = null,

    /**
     * Таймаут запрета повторного открытия двери.
     */
    val openDoorLockTimeout: String? = null,
) {
    companion object {
    }
}
