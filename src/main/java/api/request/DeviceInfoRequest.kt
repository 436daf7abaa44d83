/*
 * Describes the device and app for a JSON request body, each property written under its snake_case
 * key by the plugin-generated serializer. The secondary constructor fills the OS version, app
 * version name, build type, vendor and model itself, so callers pass only the values that vary per
 * call.
 */
package api.request

import android.os.Build
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceInfoRequest(
    @SerialName("device_os_version")
    val deviceOsVersion: String?,
    @SerialName("app_version_name")
    val appVersionName: String?,
    @SerialName("device_app_version_code")
    val deviceAppVersionData: DeviceInfo?,
    @SerialName("provider_name")
    val providerName: String?,
    @SerialName("device_name")
    val deviceName: String?,
    @SerialName("connection_type")
    val connectionType: String?,
    @SerialName("battery_level")
    val batteryLevel: String?,
    @SerialName("build_type")
    val buildType: String,
    @SerialName("device_vendor")
    val deviceVendor: String,
    @SerialName("device_model")
    val deviceModel: String,
    @SerialName("rom_version")
    val romVersion: String
) {
    /**
     * Build values are read when the object is constructed, so each instance reflects the device
     * it runs on, while the version name and build type are fixed strings.
     */
    constructor(
        deviceAppVersionData: DeviceInfo,
        providerName: String?,
        deviceName: String?,
        connectionType: String?,
        batteryLevel: String?,
        romVersion: String
    ) : this(
        Build.VERSION.RELEASE,
        "2.4.1",
        deviceAppVersionData,
        providerName,
        deviceName,
        connectionType,
        batteryLevel,
        "PlayMarket",
        Build.MANUFACTURER,
        Build.MODEL,
        romVersion
    )
}
