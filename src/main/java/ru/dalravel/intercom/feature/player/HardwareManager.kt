package ru.dalravel.intercom.feature.player

import android.app.Activity
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import android.view.KeyEvent
import android.view.Window
import androidx.core.content.ContextCompat

/**
 * The phone's side of a call on the call screen: call audio mode, earpiece or speaker by the
 * proximity sensor (with the screen off while near), a Bluetooth headset when one is connected,
 * and the volume keys reported through [onVolumeKeyPressed] while they are held.
 */
class HardwareManager(
    private val activity: Activity,
    private val onVolumeKeyPressed: (Boolean) -> Unit,
) : SensorEventListener {

    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val bluetoothManager = activity.getSystemService(BluetoothManager::class.java)
    private val wakeLock = (activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "intercom:call")

    private var isStarted = false
    private var isBluetoothConnected = false
    private var windowCallback: Window.Callback? = null

    // On every headset change a new profile proxy is asked for; the answer comes to devicesListener.
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = requestHeadset()
    }

    // A proxy with at least one connected device means a headset is connected.
    private val devicesListener = object : BluetoothProfile.ServiceListener {
        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
            isBluetoothConnected = try {
                proxy?.connectedDevices?.isNotEmpty() == true
            } catch (e: SecurityException) {
                false
            }
            switchAudioRoute(nearby = false)
        }

        override fun onServiceDisconnected(profile: Int) {}
    }

    fun start() {
        if (isStarted) return
        isStarted = true
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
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
        sensorManager.unregisterListener(this)
        activity.unregisterReceiver(headsetReceiver)
        windowCallback?.let { activity.window.callback = it }
        if (wakeLock.isHeld) wakeLock.release()
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent?) {
        // Only an exact 0 reading means near; the screen goes off for at most two minutes.
        val nearby = event?.values?.get(0) == 0.0f
        switchAudioRoute(nearby)
        if (nearby) {
            if (!wakeLock.isHeld) wakeLock.acquire(120000L)
        } else if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    private fun requestHeadset() {
        try {
            bluetoothManager?.adapter?.getProfileProxy(activity, devicesListener, BluetoothProfile.HEADSET)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    private fun switchAudioRoute(nearby: Boolean) {
        val targetType = when {
            isBluetoothConnected -> AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            nearby -> AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            else -> AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            audioManager.isBluetoothScoOn = isBluetoothConnected
            audioManager.isSpeakerphoneOn = targetType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
        } else if (audioManager.communicationDevice?.type != targetType) {
            // With no device of that type the route stays as it is.
            audioManager.availableCommunicationDevices.firstOrNull { it.type == targetType }
                ?.let { audioManager.setCommunicationDevice(it) }
        }
    }
}
