/*
 * On any broadcast, asks the Bluetooth adapter for a proxy to the headset profile and hands the
 * answer to a ConnectedDevicesListener built around the same HardwareManager. The intent's
 * contents are never read. Because getProfileProxy answers asynchronously, the device check
 * happens later in that listener, not inside onReceive.
 */
package ru.dalravel.intercom.feature.player.impl;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.intercom.call.ConnectedDevicesListener;
import ru.dalravel.intercom.feature.player.HardwareManager;

public final class HeadsetChangeReceiver extends BroadcastReceiver {
    public final HardwareManager controller;

    public HeadsetChangeReceiver(HardwareManager callAudioController) {
        this.controller = callAudioController;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        HardwareManager callAudioController = this.controller;
        callAudioController.bluetoothManager.getAdapter().getProfileProxy(callAudioController.context, new ConnectedDevicesListener(callAudioController), BluetoothProfile.HEADSET);
    }
}
