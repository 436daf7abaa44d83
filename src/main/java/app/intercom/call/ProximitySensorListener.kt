/*
 * Reacts to proximity-sensor readings during a call. Each reading becomes a near/far flag, which
 * is passed to the HardwareManager, used to switch the audio output between earpiece and speaker,
 * and used to hold or release that manager's wake lock. A reading counts as near only when its
 * first value is exactly 0.0. A null event counts as far. Accuracy changes are ignored.
 */
package app.intercom.call

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.media.AudioDeviceInfo
import android.os.Build
import ru.dalravel.intercom.feature.player.HardwareManager

/**
 * [SensorEventListener] для сенсора приближения.
 */
class ProximitySensorListener(
    /** Контроллер аудио **/
    val callController: HardwareManager
) : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent?) {
        val nearby = event?.values?.get(0) == 0.0f
        callController.onProximityChanged(nearby)
        switchAudioRoute(nearby)
        val wakeLock = callController.wakeLock
        // При приближении экран гасится на время, при удалении блокировка снимается
        if (nearby) {
            if (!wakeLock.isHeld) {
                // The 120000 ms timeout lets the lock lapse by itself if no far reading arrives.
                // The isHeld check stops repeated near readings from acquiring it again while it
                // is held.
                wakeLock.acquire(120000L)
            }
        } else if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    /**
     * Переключение аудио-маршрута при приближении.
     */
    @Suppress("DEPRECATION")
    private fun switchAudioRoute(nearby: Boolean) {
        val am = callController.audioManager
        // Below API 31 the route is only the speakerphone flag: near turns it off and far turns it
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // API < 31 — переключаем speakerphone
            if (am.isSpeakerphoneOn == nearby) {
                // The setter runs only when the flag equals nearby, which means it differs from
                // the target value !nearby.
                am.isSpeakerphoneOn = !nearby
            }
        } else {
            // API 31+ — ищем нужное устройство
            val targetType = if (nearby)
                AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            else
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER

            val current = am.communicationDevice
            if (current?.type != targetType) {
                // If no available device has the target type, the current communication device
                // stays as it is.
                val device = am.availableCommunicationDevices.firstOrNull { it.type == targetType }
                device?.let { am.setCommunicationDevice(it) }
            }
        }
    }

}
