package ru.dalravel.intercom.feature.player

import android.app.Activity
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import android.view.KeyEvent
import android.view.Window
import androidx.core.content.ContextCompat
import app.intercom.call.ConnectedDevicesListener
import app.intercom.call.ProximitySensorListener
import ru.dalravel.intercom.feature.player.impl.HeadsetChangeReceiver

/**
 * The phone's side of a call on the call screen: call audio mode, earpiece or speaker by the
 * proximity sensor (with the screen off while near, [ProximitySensorListener]), a Bluetooth headset
 * when one is connected ([HeadsetChangeReceiver] and [ConnectedDevicesListener]), and
 * the volume keys reported through [onVolumeKeyPressed] while they are held.
 */
class HardwareManager(
    private val activity: Activity,
    private val onVolumeKeyPressed: (Boolean) -> Unit,
) {

    @JvmField
    val context: Context = activity
    val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    @JvmField
    val bluetoothManager: BluetoothManager? = activity.getSystemService(BluetoothManager::class.java)
    val wakeLock: PowerManager.WakeLock = (activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "intercom:call")

    private var isStarted = false
    private var windowCallback: Window.Callback? = null

    private val proximityListener = ProximitySensorListener(this)

    // On every headset change a new profile proxy is asked for; the answer comes to setBluetoothConnected.
    private val headsetReceiver = HeadsetChangeReceiver(this)

    fun start() {
        if (isStarted) return
        isStarted = true
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.let {
            sensorManager.registerListener(proximityListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        ContextCompat.registerReceiver(
            activity,
            headsetReceiver,
            IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED,
        )
        requestHeadset()
        val callback = activity.window.callback
        windowCallback = callback
        activity.window.callback = object : Window.Callback by callback {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    onVolumeKeyPressed(event.action == KeyEvent.ACTION_DOWN)
                }
                return callback.dispatchKeyEvent(event)
            }
        }
    }

    fun stop() {
        if (!isStarted) return
        isStarted = false
        sensorManager.unregisterListener(proximityListener)
        activity.unregisterReceiver(headsetReceiver)
        windowCallback?.let { activity.window.callback = it }
        if (wakeLock.isHeld) wakeLock.release()
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    /** The proximity listener routes the audio and holds the wake lock itself; nothing else follows the distance. */
    fun onProximityChanged(nearby: Boolean) = Unit

    /** A headset connected when the call starts: the proxy is asked for once, as on a headset change. */
    private fun requestHeadset() {
        try {
            bluetoothManager?.adapter?.getProfileProxy(activity, ConnectedDevicesListener(this), BluetoothProfile.HEADSET)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /** While a headset is connected the call's audio goes to it, otherwise to the speaker. */
    @Suppress("DEPRECATION")
    fun setBluetoothConnected(connected: Boolean) {
        val targetType = if (connected) AudioDeviceInfo.TYPE_BLUETOOTH_SCO else AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            audioManager.isBluetoothScoOn = connected
            audioManager.isSpeakerphoneOn = !connected
        } else if (audioManager.communicationDevice?.type != targetType) {
            // With no device of that type the route stays as it is.
            audioManager.availableCommunicationDevices.firstOrNull { it.type == targetType }
                ?.let { audioManager.setCommunicationDevice(it) }
        }
    }
}
