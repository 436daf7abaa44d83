/*
 * Config values; only openDoorLockTimeout is non-null, and trial nests a Trial.
 */
package app.dto

data class ConfigDto(
    val featRemoteLogging: Boolean?,
    val openDoorLockTimeout: Int,
    val isFirstEnter: Boolean?,
    val trial: Trial?
)
