/*
 * Reports to its HardwareManager whether a Bluetooth profile proxy has any connected device once
 * the proxy's service connects. The answer reaches the owner as a single boolean through
 * setBluetoothConnected. Disconnecting the service reports nothing, so the owner keeps the state
 * it was last sent.
 */
package app.intercom.call;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.util.List;

import ru.dalravel.intercom.feature.player.HardwareManager;

public final class ConnectedDevicesListener implements BluetoothProfile.ServiceListener {
    public final HardwareManager owner;

    public ConnectedDevicesListener(HardwareManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(int profile) {
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile bluetooth) {
        // Stays false for a null proxy, so a missing proxy reads the same as having no device.
        boolean initialState = false;
        if (bluetooth != null) {
            List<BluetoothDevice> devices = bluetooth.getConnectedDevices();
            if (devices == null || devices.isEmpty()) {
                initialState = false;
            } else {
                initialState = true;
            }
        }
        this.owner.setBluetoothConnected(initialState);
    }
}
